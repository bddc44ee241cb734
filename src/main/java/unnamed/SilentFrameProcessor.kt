package unnamed

import android.content.Context
import com.megvii.lv5.sdk.SilentLivenessEngine

/**
 * Silent liveness check of the frames handed over by the ML Kit rules. When the engine judges the
 * face live, detection succeeds with the cached snapshot.
 */
class SilentFrameProcessor(
    context: Context,
    val session: DetectorSession,
    private val resultCallback: ((DetectResult) -> Unit)?,
    private val coreListener: DetectCallback
) {
    private val engine = SilentLivenessEngine()

    fun process(feed: ByteArray, imageWidth: Int, imageHeight: Int) {
        if (!DetectorExecutor.isRunning) {
            DetectorExecutor.isRunning = true
            DetectorExecutor.currentSession = session
            coreListener.onDetectStart(100)
        }
        val live = engine.detect(feed, imageWidth, imageHeight)
        resultCallback?.invoke(DetectResult())
        if (live) {
            coreListener.onBitmapCache(100, DetectorExecutor.cachedBitmap)
            DetectorExecutor.cachedBitmap = null
            coreListener.onDetectSuccess(100)
        }
    }

    fun release() {
        engine.release()
        session.reset()
    }
}
