/*
 * Runs ML Kit face detection on camera frames through the given executor and passes each detection
 * through a rule-based FaceResultProcessor. analyze hands the frame to FaceAnalyzer on the
 * executor. Its callback wraps the ML Kit output in a DetectResult, processes it and then passes
 * it to resultCallback. The processor is built lazily, with the shared listener attached.
 */
package app.face.mlkit

import android.content.Context
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetectorOptions
import java.util.concurrent.Executor
import unnamed.DebugLog
import unnamed.DetectCallback
import unnamed.DetectConfig
import unnamed.DetectResult
import unnamed.FaceAnalyzer
import unnamed.FaceResultProcessor
import unnamed.RuleBuilder

class MlKitFaceAnalyzer(
    context: Context,
    val detectConfig: DetectConfig,
    val executor: Executor,
    val resultCallback: ((DetectResult) -> Unit)?,
    val coreListener: DetectCallback
) : ImageAnalysis.Analyzer {

    /**
     * Written by FaceCoreAnalyzer's finish hook and checked only before queuing, so tasks already
     * on the executor still run.
     */
    var finished = false
    /**
     * Lazy, so the rules are built once on first access; FaceCoreAnalyzer reads processor.value
     * for routing, which can create it before any frame is detected.
     */
    val processor = lazy {
        FaceResultProcessor(detectConfig, RuleBuilder().build(detectConfig)).also {
            it.coreListener = coreListener
        }
    }

    /**
     * Faces narrower than 0.15 of the image width are ignored, and tracking keeps face ids stable
     * across frames.
     */
    private val faceDetector = FaceDetection.getClient(
        FaceDetectorOptions.Builder().run {
            setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_FAST)
            setClassificationMode(FaceDetectorOptions.CLASSIFICATION_MODE_ALL)
            setLandmarkMode(FaceDetectorOptions.LANDMARK_MODE_ALL)
            setContourMode(FaceDetectorOptions.CONTOUR_MODE_ALL)
            setMinFaceSize(0.15f)
            enableTracking()
            build()
        }
    )

    val faceAnalyzer = FaceAnalyzer(faceDetector) {
        val result = DetectResult()
        result.mlResult = it
        // The result reaches resultCallback only after processor.process has run on it; the
        // returned code is only logged.
        val code = processor.value.process(result)
        DebugLog.debug("MLKit", "process result:$code, 0, mlResult:$it")
        resultCallback?.invoke(result)
    }

    override fun analyze(imageProxy: ImageProxy) {
        if (DebugLog.isDebug) DebugLog.debug("MLKit", "analyze isFinish:$finished, $imageProxy, ${Thread.currentThread().name}, $executor")
        if (finished) return
        executor.execute {
            faceAnalyzer.analyze(imageProxy)
        }
    }

}
