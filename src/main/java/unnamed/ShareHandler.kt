package unnamed

import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory
import com.android.dingtalk.share.ddsharemodule.message.DDMediaMessage
import com.android.dingtalk.share.ddsharemodule.message.DDWebpageMessage
import com.android.dingtalk.share.ddsharemodule.message.SendMessageToDD
import org.json.JSONObject
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * Sends a page's share to DingTalk as a web page message. The answer comes back to DDShareActivity,
 * whose delegate hands it to [onResult] by the share's transaction.
 */
class ShareHandler(private val shareFrom: ShareFrom) {
    private var callback: ((String) -> Unit)? = null

    fun share(json: JSONObject, callback: ((String) -> Unit)?) {
        val req = SendMessageToDD.Req()
        req.mTransaction = UUID.randomUUID().toString()
        req.mMediaMessage = DDMediaMessage().apply {
            mTitle = json.optString("title")
            mContent = json.optString("content")
            mThumbUrl = json.optString("imageUrl")
            mMediaObject = DDWebpageMessage().apply { mUrl = json.optString("url") }
        }
        this.callback = callback
        pending[req.mTransaction!!] = this
        DDShareApiFactory.createDDShareApi(ContextHolder.context).sendReq(req)
    }

    companion object {
        private val pending = ConcurrentHashMap<String, ShareHandler>()

        /** Reports the answer to a share and passes it to the share's callback; unknown shares are ignored. */
        fun onResult(transaction: String?, code: Int, message: String?) {
            val handler = pending.remove(transaction ?: return) ?: return
            ShareReporter.report(handler.shareFrom, code, message.orEmpty())
            handler.callback?.invoke(JSONObject().put("code", code).put("message", message.orEmpty()).toString())
        }
    }
}
