/*
 * Acts as the CameraX analyzer that owns one ML Kit analyzer and one silent analyzer, enforces an
 * overall time limit, and routes each frame to one of them. Construction wires a shared
 * FaceDetectCallback into both analyzers. Its finish hook is guarded by the finished flag, so it
 * releases only once: it closes the ML Kit detector and releases the silent processor. Each
 * analyze call first stops on finish or timeout. It then may fill DetectorExecutor's cached bitmap
 * from the frame. Finally it forwards the frame to the silent analyzer when the ML Kit processor's
 * useSilent is true, and otherwise to ML Kit.
 */
package app.face.core

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.YuvImage
import android.os.Looper
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import app.face.mlkit.MlKitFaceAnalyzer
import app.face.silent.SilentFaceAnalyzer
import java.io.ByteArrayOutputStream
import unnamed.DebugLog
import unnamed.DetectConfig
import unnamed.DetectResult
import unnamed.DetectResultListener
import unnamed.DetectState
import unnamed.DetectorExecutor
import unnamed.FaceDetectCallback
import unnamed.yuvBuffer

/**
 * 推理结果处理
 * 包括超时判断, 算法之间的结果合并, 线程的分发,
 */
class FaceCoreAnalyzer(
    context: Context,
    val detectConfig: DetectConfig,
    val resultCallback: ((DetectResult) -> Unit)?,
    callbackListener: DetectResultListener
) : ImageAnalysis.Analyzer {

    /**
     * Set only by the finish hook in init; once true, analyze returns at once and later finish
     * calls do nothing.
     */
    private var finished = false
    private val coreListener: FaceDetectCallback
    private var mlKitFaceAnalyzer: MlKitFaceAnalyzer? = null
    private var silentFaceAnalyzer : SilentFaceAnalyzer? = null

    /**
     * Reference point for the timeout check in analyze; it is set during construction, so the
     * limit counts from when this analyzer is built, not from the first frame.
     */
    private var startTime = 0L

    init {
        // The trailing lambda is the finish hook; the analyzer fields it touches are assigned
        // further down in init, so it reads whatever they hold when it actually runs.
        coreListener = FaceDetectCallback(context, detectConfig, callbackListener) {
            DebugLog.debug(
                "FaceCore",
                "FaceAnalyzer -> onDetectFinish: $finished"
            )
            // Makes the release steps run once even if finish is reported more than once through
            // the shared listener.
            if (!finished) {
                finished = true
                // Each release step has its own runCatching, so an exception while closing the ML
                // Kit detector does not skip releasing the silent processor.
                kotlin.runCatching {
                    // Setting the ML Kit analyzer's own flag stops its analyze from queuing new
                    // work on its executor.
                    mlKitFaceAnalyzer?.finished = true
                    mlKitFaceAnalyzer?.apply {
                        faceAnalyzer.run {
                            detector.close()
                            closed = true
                        }
                    }
                }.onFailure { DebugLog.error(err = it) }
                runCatching {
                    silentFaceAnalyzer?.apply {
                        DebugLog.debug(
                            "Silent",
                            "SilentFaceAnalyzer -> release: "
                        )
                        finished = true
                        // Zero is the value SilentFaceAnalyzer.analyze treats as no frame seen
                        // yet.
                        firstFrameTime = 0
                        processor.release()
                    }
                }.onFailure { DebugLog.error(err = it) }
            }
        }
        startTime = System.currentTimeMillis()

        // Each analyzer gets its own executor, a single-thread pool shared by all detections.
        mlKitFaceAnalyzer = MlKitFaceAnalyzer(context, detectConfig, DetectorExecutor.mlKitExecutor(), resultCallback, coreListener)

        silentFaceAnalyzer = SilentFaceAnalyzer(context, detectConfig, DetectorExecutor.silentExecutor(), resultCallback, coreListener)

        // Reports the IDLE state once, before any frame has been analyzed.
        coreListener.onDetectProgress(DetectState.IDLE.code())
    }

    override fun analyze(imageProxy: ImageProxy) {
        if (DebugLog.isDebug) {
            DebugLog.debug("FaceCore", "------------------>【start analyze】" +
                    ": imageProxy:$imageProxy,w:h=${imageProxy.width}:${imageProxy.height}" +
                    ", rotationDegrees:" + imageProxy.imageInfo.rotationDegrees +
                    ", time:${System.currentTimeMillis() - startTime}" +
                    ", imgT:" + imageProxy.imageInfo.timestamp +
                            Thread.currentThread().name +
                    ", isMain:${Looper.getMainLooper() == Looper.myLooper()}" +
                    ", mlKitFaceAnalyzer:$mlKitFaceAnalyzer" +
                    ", haveMoreMlKit:${mlKitFaceAnalyzer?.processor?.value?.useSilent != true}" +
                    ", isFinish:$finished")
        }
        if (finished) return

        // Example: with timeoutMs 10000, a frame arriving 10001 ms after construction fails with
        // code 41007, while one at exactly 10000 ms still proceeds because the check is strictly
        // greater.
        val costTime = System.currentTimeMillis() - startTime
        if (costTime > detectConfig.timeoutMs) { // 超时, 终止
            DebugLog.debug("FaceCore", "-> analyze: 超时 failed")
            // Closed here because neither analyzer receives this frame.
            imageProxy.close()
            coreListener.onDetectFailed(0, 41007)
            return
        }
        // Convert one frame into a rotated bitmap when a cached snapshot was requested
        if (DetectorExecutor.cacheRequested && DetectorExecutor.cachedBitmap == null) {
            DetectorExecutor.cacheRequested = false
            val frameWidth = imageProxy.width
            val frameHeight = imageProxy.height
            val rotation = imageProxy.imageInfo.rotationDegrees
            // YuvImage below reads these bytes as NV21 at the frame's own width and height, so the packed
            // buffer must have that layout and size.
            val yuvBuffer = yuvBuffer(imageProxy.image!!.planes, imageProxy.width, imageProxy.height)
            // Rewinding makes the copy start at position 0, and the array is sized from the limit,
            // so the whole packed frame is copied.
            yuvBuffer.rewind()
            val buffer = ByteArray(yuvBuffer.limit())
            yuvBuffer.get(buffer, 0, buffer.size)
            var rotatedBitmap: Bitmap? = null
            try {
                val yuv = YuvImage(
                    buffer,
                    ImageFormat.NV21,
                    frameWidth,
                    frameHeight,
                    null
                )
                val stream = ByteArrayOutputStream()
                val crop = Rect(0, 0, frameWidth, frameHeight)
                // The whole frame is encoded as JPEG at quality 80 and then decoded back, which
                // yields a Bitmap from the NV21 data.
                yuv.compressToJpeg(crop, 80, stream)
                val originBitmap = BitmapFactory.decodeByteArray(stream.toByteArray(), 0, stream.size())
                stream.close()
                val matrix = Matrix()
                // Rotating by rotationDegrees turns the frame upright; for example, a 640x480
                // frame with rotation 90 becomes a 480x640 bitmap. The scale of 1 leaves the size
                // unchanged.
                matrix.postRotate(rotation.toFloat())
                matrix.postScale(1f, 1f)
                rotatedBitmap = Bitmap.createBitmap(
                    originBitmap,
                    0,
                    0,
                    originBitmap.width,
                    originBitmap.height,
                    matrix,
                    true
                )
                // createBitmap can return the source bitmap itself when the matrix changes nothing
                // (rotation 0), so the original is recycled only when a new bitmap was made.
                if (rotatedBitmap != originBitmap) {
                    originBitmap.recycle()
                }
            } catch (err: Exception) {
                DebugLog.error(err = err)
                // On failure the cache stays null, and because the request flag was already
                // cleared, no new attempt is made until the flag is set again.
                rotatedBitmap = null
            }
            DetectorExecutor.cachedBitmap = rotatedBitmap
            DebugLog.debug(null, "analyze cachedBitmap:" + DetectorExecutor.cachedBitmap + ", rotationDegrees:" + imageProxy.imageInfo.rotationDegrees)
        }

        // Frames go to the silent analyzer once the ML Kit rules hand over to it
        if (mlKitFaceAnalyzer?.processor?.value?.useSilent == true) {
            silentFaceAnalyzer?.analyze(imageProxy)
            imageProxy.close()
        } else {
            mlKitFaceAnalyzer?.analyze(imageProxy)
        }
    }
}
