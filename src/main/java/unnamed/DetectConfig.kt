package unnamed

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Settings of one liveness detection; travels to the detection screen as an intent extra.
 */
@Parcelize
data class DetectConfig(
    /** A frame arriving this long after start fails detection with 41007. */
    val timeoutMs: Long = 20000,
    /** ML Kit results in a row that must pass the rules before the silent check takes over. */
    val passFrames: Int = 3,
    /** Share of the frame, around its centre, that must hold the face centre. */
    val centerAreaRatio: Float = 0.75f,
    /** Bounds of the face width as a share of the frame width. */
    val minFaceRatio: Float = 0.3f,
    val maxFaceRatio: Float = 0.8f,
) : Parcelable
