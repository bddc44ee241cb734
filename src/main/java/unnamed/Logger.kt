package unnamed

import android.util.Log

/**
 * Logging interface
 * Messages are written to android.util.Log only when debug output is enabled
 */
internal interface Logger {
    /**
     * Returns Log's result when enabled; -1 means the message was not written.
     */
    fun e(tag: String, msg: String): Int {
        return if (DebugFlags.isEnabled()) {
            Log.e(tag, msg)
        } else {
            -1
        }
    }
    
    fun i(tag: String, msg: String): Int {
        return if (DebugFlags.isEnabled()) {
            Log.i(tag, msg)
        } else {
            -1
        }
    }
}
