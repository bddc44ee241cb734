package unnamed

import android.app.Activity
import android.os.Bundle
import com.android.dingtalk.share.ddsharemodule.IDDAPIEventHandler
import com.android.dingtalk.share.ddsharemodule.IDDShareApi
import com.android.dingtalk.share.ddsharemodule.message.BaseReq
import com.android.dingtalk.share.ddsharemodule.message.BaseResp

/**
 * Does the work of DDShareActivity: hands its intent to the DingTalk API, turns an answer into the
 * share's result and closes the screen.
 */
class DDShareDelegate(private val api: IDDShareApi) {

    fun onCreate(savedInstanceState: Bundle?, activity: Activity, handler: IDDAPIEventHandler) {
        if (!api.handleIntent(activity.intent, handler)) activity.finish()
    }

    fun onReq(req: BaseReq, activity: Activity) {
        activity.finish()
    }

    fun onResp(resp: BaseResp, activity: Activity) {
        ShareHandler.onResult(resp.mTransaction, resp.mErrCode, resp.mErrStr)
        activity.finish()
    }

    @Suppress("DEPRECATION")
    fun finish(activity: Activity) {
        // The screen shows nothing, so it closes without an animation.
        activity.overridePendingTransition(0, 0)
    }
}
