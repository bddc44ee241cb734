// Stand-in for the DingTalk share SDK's API (IDDAPIEventHandler, IDDShareApi, DDShareApiFactory) and for the
// DingTalk app, the host that answers a sent share by starting the sender's ddshare.DDShareActivity.
package com.android.dingtalk.share.ddsharemodule

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.android.dingtalk.share.ddsharemodule.message.BaseReq
import com.android.dingtalk.share.ddsharemodule.message.BaseResp

interface IDDAPIEventHandler {
    fun onReq(req: BaseReq)
    fun onResp(resp: BaseResp)
}

interface IDDShareApi {
    fun sendReq(req: BaseReq): Boolean
    fun handleIntent(intent: Intent?, handler: IDDAPIEventHandler?): Boolean
}

object DDShareApiFactory {
    @JvmStatic
    fun createDDShareApi(context: Context): IDDShareApi = DDShareApi(context)
}

private class DDShareApi(private val context: Context) : IDDShareApi {

    override fun sendReq(req: BaseReq): Boolean {
        val resp = BaseResp()
        resp.mTransaction = req.mTransaction
        if (!req.checkArgs()) {
            resp.mErrCode = BaseResp.ErrCode.ERR_SENT_FAILED
            resp.mErrStr = "invalid message"
        }
        val extras = Bundle()
        resp.toBundle(extras)
        context.startActivity(Intent().setClassName(context, context.packageName + ".ddshare.DDShareActivity")
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtras(extras))
        return true
    }

    override fun handleIntent(intent: Intent?, handler: IDDAPIEventHandler?): Boolean {
        val extras = intent?.extras ?: return false
        when (extras.getInt(BaseReq.KEY_TYPE)) {
            BaseReq.TYPE -> handler?.onReq(BaseReq().apply { fromBundle(extras) })
            BaseResp.TYPE -> handler?.onResp(BaseResp().apply { fromBundle(extras) })
            else -> return false
        }
        return true
    }
}
