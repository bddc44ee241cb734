package unnamed

import android.graphics.PointF
import android.graphics.Rect
import com.google.mlkit.vision.face.Face

/**
 * Face Utility Functions
 *
 * Common utility functions for face detection processing
 */
object FaceUtils {
    /**
     * Check if face rectangle is at the center of the image
     *
     * @param faceRect Face bounding box rectangle
     * @param imageWidth Image width
     * @param imageHeight Image height
     * @param centerAreaRatio Center area ratio (0.75 means 75% of center area)
     * @return true if face center is within the center area
     */
    fun isFaceInCenter(
        faceRect: Rect?,
        imageWidth: Int,
        imageHeight: Int,
        centerAreaRatio: Float
    ): Boolean {
        faceRect ?: return false

        // The face box must lie fully inside the image; touching the edge is allowed.
        if (faceRect.left < 0 || faceRect.top < 0 || faceRect.right > imageWidth || faceRect.bottom > imageHeight) {
            if (DebugLog.enabled) {
                DebugLog.debug(null, "wh:($imageWidth,$imageHeight), fRect:$faceRect out range ...")
            }
            return false
        }

        val centerX = faceRect.centerX()
        val centerY = faceRect.centerY()

        // Grid cell size of an 8x8 grid over the image
        val cellWidth = imageWidth / 8
        // Integer division: imageWidth = 100 gives cellWidth = 12, so the grid spans 96 px, not 100.
        val cellHeight = imageHeight / 8

        // Convert ratio to minimum grid number (e.g., 0.75 -> 1.0)
        val minGridNumber = 8 * (1 - centerAreaRatio) / 2

        // Debug logging
        if (DebugLog.enabled) {
            DebugLog.debug(null, "-> isFaceInCenter: imgXY:($imageWidth,$imageHeight), faceCenter($centerX, $centerY), fRect:$faceRect, centerAreaRatio:$centerAreaRatio, minGridNumber:$minGridNumber")
        }

        // Check if face center is within center area
        // Center area is defined on the 8x8 grid, (1, 1) to (7, 7) for 0.75 ratio
        if (centerX < cellWidth * minGridNumber ||
            centerX > cellWidth * (8 - minGridNumber) ||
            centerY < cellHeight * minGridNumber ||
            centerY > cellHeight * (8 - minGridNumber)) {
            DebugLog.debug(null, "face center point is out of rect: ($centerX, $centerY)")
            return false
        }

        return true
    }

    /**
     * Calculate distance squared between two points
     */
    fun distanceSquared(p1: PointF, p2: PointF): Float {
        val dx = p1.x - p2.x
        val dy = p1.y - p2.y
        return dx * dx + dy * dy
    }

    /**
     * Check if head pose is valid (not extreme angles)
     */
    fun isHeadPoseValid(face: Face): Boolean {
        val yaw = face.headEulerAngleY
        val pitch = face.headEulerAngleX
        val roll = face.headEulerAngleZ

        // Allow reasonable angles
        return roll < 7.78f && roll > -7.78f &&
               yaw < 11.8f && yaw > -11.8f &&
               pitch < 19.8f && pitch > -19.8f
    }
}
