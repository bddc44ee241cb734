package unnamed

import android.util.Log

/**
 * The app's log: errors and plain messages, written to the platform log.
 */
object LogUtil {
    private const val TAG = "LogUtil"

    @JvmStatic
    fun e(t: Throwable?) {
        Log.e(TAG, t?.message, t)
    }

    @JvmStatic
    fun error(tag: String, message: String?, t: Throwable?) {
        Log.e(tag, message, t)
    }

    @JvmStatic
    fun log(tag: String, message: String) {
        Log.i(tag, message)
    }
}
