// Stands in for ML Kit's FaceDetector (com.google.mlkit.vision.face). It finds faces as the bright
// regions of the frame's luminance: each connected region above the mid level, at least
// minFaceSize of the upright width wide, is a face; its head angles come from the region's shape.
package com.google.mlkit.vision.face

import android.graphics.Rect
import com.google.android.gms.tasks.Task
import com.google.mlkit.vision.common.InputImage
import kotlin.math.atan2

class FaceDetector internal constructor(private val options: FaceDetectorOptions) {
    private companion object {
        const val STEP = 4
        const val MIN_CONTRAST = 40
    }

    fun process(image: InputImage): Task<List<Face>> = try {
        Task(detect(image), null)
    } catch (e: Exception) {
        Task(null, e)
    }

    /** Nothing is held between frames, so there is nothing to free. */
    fun close() {}

    private fun detect(input: InputImage): List<Face> {
        val image = input.mediaImage
        val rotation = input.rotationDegrees
        // Luminance sampled every STEP pixels in upright coordinates
        val w = if (rotation % 180 == 0) image.width else image.height
        val h = if (rotation % 180 == 0) image.height else image.width
        val gw = w / STEP
        val gh = h / STEP
        val plane = image.planes[0]
        val luma = IntArray(gw * gh) { i ->
            val x = i % gw * STEP
            val y = i / gw * STEP
            val (bx, by) = when (rotation) {
                90 -> y to image.height - 1 - x
                180 -> image.width - 1 - x to image.height - 1 - y
                270 -> image.width - 1 - y to x
                else -> x to y
            }
            plane.buffer.get(by * plane.rowStride + bx * plane.pixelStride).toInt() and 0xff
        }
        val min = luma.min()
        val max = luma.max()
        if (max - min < MIN_CONTRAST) return emptyList()
        val level = (min + max) / 2
        val seen = BooleanArray(luma.size)
        val stack = IntArray(luma.size)
        val faces = mutableListOf<Face>()
        for (start in luma.indices) {
            if (luma[start] <= level || seen[start]) continue
            var top = 0
            fun push(i: Int) {
                if (luma[i] > level && !seen[i]) {
                    seen[i] = true
                    stack[top++] = i
                }
            }
            push(start)
            var n = 0
            var sx = 0.0; var sy = 0.0; var sxx = 0.0; var syy = 0.0; var sxy = 0.0
            var left = gw; var right = 0; var upper = gh; var lower = 0
            while (top > 0) {
                val i = stack[--top]
                val x = i % gw
                val y = i / gw
                n++; sx += x; sy += y; sxx += x * x; syy += y * y; sxy += x * y
                left = minOf(left, x); right = maxOf(right, x); upper = minOf(upper, y); lower = maxOf(lower, y)
                if (x > 0) push(i - 1)
                if (x < gw - 1) push(i + 1)
                if (y > 0) push(i - gw)
                if (y < gh - 1) push(i + gw)
            }
            val box = Rect(left * STEP, upper * STEP, (right + 1) * STEP, (lower + 1) * STEP)
            if (box.width() < options.minFaceSize * w) continue
            // A face turned or tilted shifts the bright mass off the box centre and skews its axis
            val cx = sx / n
            val cy = sy / n
            val yaw = (cx - (left + right) / 2.0) / (right - left + 1) * 180
            val pitch = (cy - (upper + lower) / 2.0) / (lower - upper + 1) * 180
            val roll = Math.toDegrees(0.5 * atan2(2 * (sxy / n - cx * cy), (syy / n - cy * cy) - (sxx / n - cx * cx)))
            faces += Face(box, pitch.toFloat(), yaw.toFloat(), roll.toFloat())
        }
        return faces
    }
}
