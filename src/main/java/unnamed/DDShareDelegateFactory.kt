package unnamed

import android.app.Activity
import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory

/**
 * Makes the delegate of each DDShareActivity, with a DingTalk API of its own.
 */
class DDShareDelegateFactory {
    fun create(activity: Activity) = DDShareDelegate(DDShareApiFactory.createDDShareApi(activity))
}
