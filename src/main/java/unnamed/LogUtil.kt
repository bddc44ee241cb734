package unnamed

import android.util.Log

/**
 * The app's log: errors and plain messages, written to the platform log.
 */
object LogUtil {
    private const val TAG = "LogUtil"

    @JvmStatic
    fun e(throwable: Throwable?) {
        Log.e(TAG, throwable?.message, throwable)
    }

    @JvmStatic
    fun error(tag: String, message: String?, throwable: Throwable?) {
        Log.e(tag, message, throwable)
    }

    @JvmStatic
    fun log(tag: String, message: String) {
        Log.i(tag, message)
    }
}
