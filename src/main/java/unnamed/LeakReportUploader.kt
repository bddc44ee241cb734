package unnamed

import java.io.File
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/** HTTP code, headers, body and failure message of an upload. */
typealias UploadCallback = (Int, Map<String?, List<String>>?, String?, String?) -> Unit

/**
 * Posts leak reports and heap dumps to the upload service at [uploadUrl], each under its file id.
 * The upload blocks: call it off the main thread. The callback gets the HTTP code (-1 when the
 * request failed), the headers, the body and the failure's message.
 */
class LeakReportUploader {
    enum class Type { JAVA_LEAK }

    fun uploadContent(type: Type?, fileId: String, content: String, callback: UploadCallback) {
        upload(type, fileId, callback) { it.write(content.toByteArray()) }
    }

    fun uploadFile(type: Type?, file: File, fileId: String, callback: UploadCallback) {
        upload(type, fileId, callback) { out -> file.inputStream().use { it.copyTo(out) } }
    }

    private fun upload(type: Type?, fileId: String, callback: UploadCallback, body: (OutputStream) -> Unit) {
        try {
            val query = "fileId=" + URLEncoder.encode(fileId, "UTF-8") + (type?.let { "&type=$it" } ?: "")
            val connection = URL("$uploadUrl?$query").openConnection() as HttpURLConnection
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setChunkedStreamingMode(64 * 1024)
            connection.outputStream.use(body)
            val code = connection.responseCode
            val text = (if (code < 400) connection.inputStream else connection.errorStream)?.bufferedReader()?.use { it.readText() }
            callback(code, connection.headerFields, text, null)
        } catch (e: Exception) {
            callback(-1, null, null, e.toString())
        }
    }

    companion object {
        /** The upload service's URL, a setting; the stand-in serves it on loopback. */
        @JvmStatic
        var uploadUrl = "http://127.0.0.1:8091/upload"
    }
}
