package unnamed

import org.json.JSONObject

class ShareDispatcher {

    @JvmOverloads
    fun dispatch(shareFrom: ShareFrom, content: String?, callback: ((String) -> Unit)? = null) {
        if (content == null) return
        runCatching {
            val json = JSONObject(content)
            when (shareFrom) {
                ShareFrom.FROM_H5, ShareFrom.FROM_AJX -> ShareHandler(shareFrom).share(json, callback)
                else -> {}
            }
        }.onFailure {
            ShareReporter.report(shareFrom, -101, it.message.toString())
            LogUtil.error("ShareBridge", "dispatch share exception ", it)
        }
    }
}
