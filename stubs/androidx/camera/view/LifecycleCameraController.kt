// Stands in for CameraX's LifecycleCameraController (androidx.camera.view) and the camera device
// behind it: once bound, it hands the frames of its frame source to the image-analysis analyzer,
// about 30 a second, dropping those that come while one is still being analysed (CameraX's
// keep-only-latest), until it is unbound, its owner is destroyed or the source runs dry.
// Without AndroidX Lifecycle here, its lifecycle owner is the Activity.
package androidx.camera.view

import android.app.Activity
import android.content.Context
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.concurrent.thread

class LifecycleCameraController(context: Context) {
    companion object {
        /** What the camera sees, one frame a call, null when it has no more; a run or a test sets it. */
        @JvmStatic
        @Volatile
        var frameSource: (() -> ImageProxy?)? = null
    }

    private var executor: Executor? = null
    private var analyzer: ImageAnalysis.Analyzer? = null
    @Volatile
    private var bound = false

    fun setImageAnalysisAnalyzer(executor: Executor, analyzer: ImageAnalysis.Analyzer) {
        this.executor = executor
        this.analyzer = analyzer
    }

    fun bindToLifecycle(owner: Activity) {
        bound = true
        val busy = AtomicBoolean()
        thread(isDaemon = true, name = "camera") {
            while (bound && !owner.isDestroyed) {
                val frame = frameSource?.invoke() ?: break
                val target = analyzer
                if (target != null && busy.compareAndSet(false, true)) {
                    executor!!.execute {
                        try {
                            target.analyze(frame)
                        } finally {
                            busy.set(false)
                        }
                    }
                } else {
                    frame.close()
                }
                Thread.sleep(33)
            }
        }
    }

    fun unbind() {
        bound = false
    }
}
