package unnamed

import android.graphics.Bitmap
import java.util.concurrent.Executor

/**
 * State shared by the analyzers of the running detection.
 */
object DetectorExecutor {
    /** Executors for the ML Kit and silent analyzers; null lets each make its own. */
    @Volatile
    var mlKit: Executor? = null
    @Volatile
    var silent: Executor? = null

    /** Set by the rules to have the next frame kept as cachedBitmap. */
    @Volatile
    var cacheRequested = false
    @Volatile
    var cachedBitmap: Bitmap? = null

    @Volatile
    var isRunning = false
    @Volatile
    var currentSession: DetectorSession? = null

    fun mlKitExecutor() = mlKit

    fun silentExecutor() = silent
}
