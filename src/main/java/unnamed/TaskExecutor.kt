package unnamed

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Runs the app's small tasks: [post] and [mainThread] on the main thread, [executor] in the
 * background on a cached pool that [cached] holds until it is reset.
 */
object TaskExecutor {
    private val mainHandler = Handler(Looper.getMainLooper())
    private val mainExecutor = Executor { mainHandler.post(it) }

    @Volatile
    var cached: ExecutorService? = null

    val executor: Executor?
        @Synchronized get() = cached ?: Executors.newCachedThreadPool().also { cached = it }

    @JvmStatic
    fun mainThread(): Executor = mainExecutor

    fun post(task: () -> Unit) {
        mainHandler.post(task)
    }
}
