/*
 * Feeds camera frames to a SilentFrameProcessor on a background executor, copying each frame's YUV
 * bytes on the calling thread first. A DetectorSession built from the config and listener backs
 * the processor. Its startTime and eventCount are reset on the first frame seen while
 * firstFrameTime is zero. Frames are dropped while a task is already waiting in the executor
 * queue.
 */
package app.face.silent

import android.annotation.SuppressLint
import android.content.Context
import android.util.Size
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import java.util.concurrent.Executor
import java.util.concurrent.ThreadPoolExecutor
import kotlin.math.max
import unnamed.DebugLog
import unnamed.DetectCallback
import unnamed.DetectConfig
import unnamed.DetectResult
import unnamed.DetectorSession
import unnamed.SilentFrameProcessor
import unnamed.yuvBuffer

class SilentFaceAnalyzer(
    context: Context,
    private val detectConfig: DetectConfig,
    val executor: Executor,
    private val resultCallback: ((DetectResult) -> Unit)?,
    coreListener: DetectCallback,
) : ImageAnalysis.Analyzer {
    var finished = false
    /**
     * Zero means no frame has been seen yet; FaceCoreAnalyzer's finish hook writes 0 here.
     */
    var firstFrameTime = 0L
    val processor: SilentFrameProcessor

    init {
        val session = DetectorSession(detectConfig, coreListener)
        processor = SilentFrameProcessor(context, session, resultCallback, coreListener)
    }

    @SuppressLint("UnsafeExperimentalUsageError")
    override fun analyze(imageProxy: ImageProxy) {
        if (DebugLog.isDebug) DebugLog.debug("Silent", "analyze isFinish:$finished, $imageProxy ${Thread.currentThread().name}, $executor")
        // Session timing starts at the first frame this analyzer receives, which FaceCoreAnalyzer
        // sends only after the hand-over from ML Kit, not at construction.
        if (firstFrameTime == 0L) {
            firstFrameTime = System.currentTimeMillis()
            processor.session.apply {
                startTime = System.currentTimeMillis()
                eventCount = 0
            }
        }
        if (finished) return

        // The bytes and the frame size are read before this method returns, so the caller may
        // close the proxy afterwards.
        val frameWidth = imageProxy.width
        val frameHeight = imageProxy.height
        val data = yuvBuffer(imageProxy.image?.planes, 640, 480)
        val imgData = ByteArray(data.remaining())
        data.get(imgData)
        // Stays 0 when the executor is not a ThreadPoolExecutor, so no frame is dropped in that
        // case.
        var waitNum = 0
        (executor as? ThreadPoolExecutor)?.let {
            waitNum = it.queue?.size ?: 0
        }
        // Drop the frame while an earlier one is still waiting in the queue
        if (waitNum >= 1) {
            DebugLog.debug("Silent", "ignore frame $imageProxy, wait:$waitNum ... ")
            return
        }
        if (DebugLog.isDebug) DebugLog.debug("Silent", "analyze $imageProxy, data:$imgData" +
                " before executor")
        executor.execute {
            runCatching {
                // Checked again inside the task, because finish can happen while the task waits in
                // the queue.
                if (finished) return@execute
                // 是否有旋转角度?
                val longerSide = max(frameWidth, frameHeight)
                var shorterSide = frameWidth
                if (longerSide != frameHeight) {
                    shorterSide = frameHeight
                }

                val imageSize = Size(shorterSide, longerSide)
                processor.process(
                    feed = imgData,
                    imageWidth = imageSize.width,
                    imageHeight = imageSize.height
                )
            }.onFailure { DebugLog.error(err = it) }
        }
    }

}
