package unnamed

import android.annotation.SuppressLint
import android.util.Size
import androidx.camera.core.ImageProxy
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceDetector

/**
 * Runs ML Kit face detection on CameraX frames and reports the results to [resultCallback].
 */
class FaceAnalyzer(
        val detector: FaceDetector,
        private val resultCallback: (FaceFrameResult) -> Unit
) {
    /**
     * Checked both before detection starts and before results are delivered, because detection
     * finishes asynchronously.
     */
    var closed: Boolean = false

    @SuppressLint("UnsafeExperimentalUsageError")
    fun analyze(image: ImageProxy) {
        // Frame metadata is read up front so the callbacks never need the ImageProxy, which is
        // closed on completion.
        val timestamp = image.imageInfo.timestamp
        // Exit early if closed to not initiate new tasks.
        if (closed) return
        //确保 mediaImage与空值不同
        @SuppressLint("UnsafeOptInUsageError") val mediaImage = image.image ?: return
        val inputImage = InputImage.fromMediaImage(mediaImage, image.imageInfo.rotationDegrees)
        // Frame size with the longer side as height.
        val longerSide = image.width.coerceAtLeast(image.height)
        // A 640x480 frame becomes Size(480, 640). A 480x640 frame, or a square one, is kept
        // unchanged.
        val frameSize = when (longerSide) {
            image.height -> Size(image.width, image.height)
            else -> Size(image.height, image.width)
        }

        //得到相机的角度
        val frameRotation = image.imageInfo.rotationDegrees

        // Process Image
        val task = detector.process(inputImage)

        // Register callbacks
        task.addOnSuccessListener { faces: List<Face> ->
            deliverResults(timestamp, frameSize, frameRotation, faces)
        }.addOnFailureListener { e: Exception ->
            DebugLog.d(e)
        }.addOnCompleteListener {
            // Release the frame once processing is done.
            image.close()
        }
    }

    /**
     * The closed check is repeated here because close may happen while detection is still running.
     */
    private fun deliverResults(timestamp: Long, frameSize: Size, frameRotation: Int, faces: List<Face>) {
        // Only deliver results if not closed.
        if (closed) return
        // Invoke callback.
        resultCallback(
                FaceFrameResult(
                        faces = faces,
                        frameTimestampNanos = timestamp,
                        frameWidth = frameSize.width,
                        frameHeight = frameSize.height,
                        frameRotationDegrees = frameRotation,
                )
        )
    }
}
