package unnamed

import android.os.Handler
import android.os.Looper

import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.RejectedExecutionHandler
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

import kotlin.math.max
import kotlin.math.min

class ThreadPoolManager {

    private val rejectHandler = RejectedTaskHandler
    var executorService: ExecutorService
    var mainExecutor: Executor

    init {
        val executor = ThreadPoolExecutor(
            corePoolSize, maxPoolSize, 5, TimeUnit.SECONDS,
            LinkedBlockingDeque(), Executors.defaultThreadFactory(), rejectHandler)
        // Core threads also end after 5 idle seconds, so the pool can shrink to zero.
        executor.allowCoreThreadTimeOut(true)
        executorService = Executors.newCachedThreadPool(Executors.defaultThreadFactory())
        mainExecutor = MainThreadExecutor()
    }

    companion object {
        /**
         * lazy is synchronized by default, so one instance exists. It is built only on first call,
         * after the pool sizes below are initialised.
         */
        private val lazyInstance = lazy { ThreadPoolManager() }

        fun getInstance(): ThreadPoolManager {
            return lazyInstance.value
        }

        private val cpuCount = Runtime.getRuntime().availableProcessors()
        /**
         * CPUs minus one, clamped to 2..5: up to 3 CPUs give 2, 4 give 3, 6 or more give 5.
         */
        private val corePoolSize = max(2, min(cpuCount - 1, 5))
        private val maxPoolSize = corePoolSize
    }

    /**
     * Commands are always posted to the main looper, never run inline, even when called on the
     * main thread.
     */
    class MainThreadExecutor : Executor {
        private val handler = Handler(Looper.getMainLooper())

        override fun execute(command: Runnable) {
            handler.post(command)
        }
    }

    object RejectedTaskHandler : RejectedExecutionHandler {

        override fun rejectedExecution(runnable: Runnable, executor: ThreadPoolExecutor) {
            // Only opens a new cached pool; the rejected task is not resubmitted
            Executors.newCachedThreadPool(Executors.defaultThreadFactory())
        }
    }
}
