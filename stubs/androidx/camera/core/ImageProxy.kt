// Stands in for CameraX's ImageProxy and ImageInfo (androidx.camera.core): a camera frame whose
// YUV_420_888 image is built from NV21 bytes, as a camera delivers them.
package androidx.camera.core

import android.graphics.ImageFormat
import android.media.Image
import java.nio.ByteBuffer

class ImageInfo(val rotationDegrees: Int, val timestamp: Long)

class ImageProxy(
    width: Int,
    height: Int,
    nv21: ByteArray,
    rotationDegrees: Int,
    timestamp: Long = System.nanoTime()
) : AutoCloseable {
    val imageInfo = ImageInfo(rotationDegrees, timestamp)

    /** Null once the frame is closed. */
    var image: Image? = Nv21Image(width, height, timestamp, nv21)
        private set

    /** The frame's size; reading it once the frame is closed throws, as a closed camera image does. */
    val width: Int get() = checkNotNull(image) { "Image is already closed" }.width
    val height: Int get() = checkNotNull(image) { "Image is already closed" }.height

    override fun close() {
        image = null
    }
}

/** Y plane, then U and V planes that read NV21's interleaved V/U bytes with a pixel stride of 2. */
private class Nv21Image(private val w: Int, private val h: Int, private val time: Long, nv21: ByteArray) : Image() {
    private val planes = arrayOf(plane(nv21, 0, w * h, 1), plane(nv21, w * h + 1, w * h / 2 - 1, 2), plane(nv21, w * h, w * h / 2 - 1, 2))

    private fun plane(data: ByteArray, offset: Int, length: Int, stride: Int): Plane = object : Plane() {
        override fun getRowStride() = w
        override fun getPixelStride() = stride
        override fun getBuffer(): ByteBuffer = ByteBuffer.wrap(data, offset, length).slice()
    }

    override fun getFormat() = ImageFormat.YUV_420_888
    override fun getWidth() = w
    override fun getHeight() = h
    override fun getTimestamp() = time
    override fun getTransform() = 0
    override fun getScalingMode() = 0
    override fun getPlanes(): Array<Plane> = planes
    override fun close() {}
}
