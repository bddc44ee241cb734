package unnamed

import android.util.Log

/**
 * Debug output of the face and liveness code: debug messages only while [enabled], errors always.
 */
object DebugLog {
    private const val TAG = "DebugLog"

    @JvmStatic
    var enabled = false

    val isDebug: Boolean get() = enabled

    fun debug(tag: String?, message: String?) {
        if (enabled) Log.d(tag ?: TAG, message ?: "")
    }

    fun log(tag: String?, message: String?) = debug(tag, message)

    fun log(message: String?) = debug(null, message)

    fun d(t: Throwable) = debug(null, Log.getStackTraceString(t))

    fun error(tag: String? = null, message: String? = null, err: Throwable? = null) {
        Log.e(tag ?: TAG, message ?: err?.message ?: "", err)
    }

    fun logThrowable(tag: String?, message: String?, t: Throwable) = error(tag, message, t)
}
