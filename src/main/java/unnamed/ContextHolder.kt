package unnamed

import android.content.Context

/**
 * The application context, set by the app's start before anything else runs.
 */
object ContextHolder {
    @JvmStatic
    lateinit var context: Context
}
