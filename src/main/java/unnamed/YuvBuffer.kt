package unnamed

import android.media.Image
import java.nio.ByteBuffer

/**
 * Packs a YUV_420_888 frame's planes as NV21 (all Y rows, then V and U interleaved), the layout
 * YuvImage reads. Missing planes give a black frame.
 */
fun yuvBuffer(planes: Array<Image.Plane>?, width: Int, height: Int): ByteBuffer {
    val out = ByteBuffer.allocate(width * height * 3 / 2)
    planes ?: return out
    copyPlane(planes[0], width, height, out, 0, 1)
    copyPlane(planes[2], width / 2, height / 2, out, width * height, 2)
    copyPlane(planes[1], width / 2, height / 2, out, width * height + 1, 2)
    return out
}

private fun copyPlane(plane: Image.Plane, width: Int, height: Int, out: ByteBuffer, offset: Int, step: Int) {
    val buffer = plane.buffer
    for (y in 0 until height) for (x in 0 until width) {
        out.put(offset + (y * width + x) * step, buffer.get(y * plane.rowStride + x * plane.pixelStride))
    }
}
