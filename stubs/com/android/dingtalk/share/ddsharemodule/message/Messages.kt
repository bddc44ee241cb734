// Stand-in for the DingTalk share SDK's messages: requests, responses and the web page share.
package com.android.dingtalk.share.ddsharemodule.message

import android.os.Bundle

open class BaseReq {
    @JvmField var mTransaction: String? = null

    open fun checkArgs(): Boolean = true

    open fun toBundle(bundle: Bundle) {
        bundle.putInt(KEY_TYPE, TYPE)
        bundle.putString(KEY_TRANSACTION, mTransaction)
    }

    open fun fromBundle(bundle: Bundle) {
        mTransaction = bundle.getString(KEY_TRANSACTION)
    }

    companion object {
        const val KEY_TYPE = "_dd_command_type"
        const val KEY_TRANSACTION = "_dd_transaction"
        const val TYPE = 1
    }
}

open class BaseResp {
    @JvmField var mErrCode = ErrCode.ERR_OK
    @JvmField var mErrStr: String? = null
    @JvmField var mTransaction: String? = null

    fun toBundle(bundle: Bundle) {
        bundle.putInt(BaseReq.KEY_TYPE, TYPE)
        bundle.putString(BaseReq.KEY_TRANSACTION, mTransaction)
        bundle.putInt("_dd_errcode", mErrCode)
        bundle.putString("_dd_errstr", mErrStr)
    }

    fun fromBundle(bundle: Bundle) {
        mTransaction = bundle.getString(BaseReq.KEY_TRANSACTION)
        mErrCode = bundle.getInt("_dd_errcode")
        mErrStr = bundle.getString("_dd_errstr")
    }

    object ErrCode {
        const val ERR_OK = 0
        const val ERR_SENT_FAILED = -3
    }

    companion object {
        const val TYPE = 2
    }
}

class SendMessageToDD {
    class Req : BaseReq() {
        @JvmField var mMediaMessage: DDMediaMessage? = null

        override fun checkArgs() = mMediaMessage?.mMediaObject?.checkArgs() == true
    }
}

class DDMediaMessage {
    @JvmField var mTitle: String? = null
    @JvmField var mContent: String? = null
    @JvmField var mThumbUrl: String? = null
    @JvmField var mMediaObject: IMediaObject? = null

    interface IMediaObject {
        fun checkArgs(): Boolean
    }
}

class DDWebpageMessage : DDMediaMessage.IMediaObject {
    @JvmField var mUrl: String? = null

    override fun checkArgs() = mUrl.orEmpty().matches(Regex("https?://.+"))
}
