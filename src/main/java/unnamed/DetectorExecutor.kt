package unnamed

import android.graphics.Bitmap
import java.util.concurrent.Executor
import java.util.concurrent.ThreadPoolExecutor

/**
 * State shared by the analyzers of the running detection.
 */
object DetectorExecutor {
    /** Executors for the ML Kit and silent analyzers; null gives the shared single-thread pools below. */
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

    private val mlKitPool = pool("face-mlkit")
    private val silentPool = pool("face-silent")

    /** ThreadPoolConfig's defaults: one thread and an unbounded queue. */
    private fun pool(name: String): ThreadPoolExecutor =
        ManagedThreadPool.create(ThreadPoolConfig.Builder().setThreadName(name).build()).executor

    fun mlKitExecutor() = mlKit ?: mlKitPool

    fun silentExecutor() = silent ?: silentPool
}
