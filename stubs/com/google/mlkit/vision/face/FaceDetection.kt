// Stands in for ML Kit's FaceDetection (com.google.mlkit.vision.face): hands out detectors.
package com.google.mlkit.vision.face

object FaceDetection {
    @JvmStatic
    fun getClient(options: FaceDetectorOptions) = FaceDetector(options)
}
