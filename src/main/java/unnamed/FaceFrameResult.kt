package unnamed

import com.google.mlkit.vision.face.Face

/**
 * ML Kit faces of one frame; the frame size has its longer side as the height.
 */
data class FaceFrameResult(
    val faces: List<Face>,
    val frameTimestampNanos: Long,
    val frameWidth: Int,
    val frameHeight: Int,
    val frameRotationDegrees: Int,
)
