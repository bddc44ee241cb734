// Stands in for ML Kit's Face (com.google.mlkit.vision.face): a face's box in the upright image and
// its head angles in degrees.
package com.google.mlkit.vision.face

import android.graphics.Rect

class Face(val boundingBox: Rect, val headEulerAngleX: Float, val headEulerAngleY: Float, val headEulerAngleZ: Float)
