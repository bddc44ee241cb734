// Stands in for CameraX's ImageAnalysis (androidx.camera.core): the Analyzer the camera feeds frames to.
package androidx.camera.core

class ImageAnalysis {
    fun interface Analyzer {
        fun analyze(image: ImageProxy)
    }
}
