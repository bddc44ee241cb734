// Stands in for the silent-liveness engine of the liveness SDK (outside code). It judges a face live
// from the slight motion between consecutive frames, which a still picture lacks.
package com.megvii.lv5.sdk

import kotlin.math.abs

class SilentLivenessEngine {
    private companion object {
        const val LIVE_FRAMES = 3
        const val MIN_CHANGE = 16
    }

    private var last: ByteArray? = null
    private var moving = 0

    /**
     * True once LIVE_FRAMES frames in a row changed slightly from the frame before: more than
     * 1/2000 of the luminance, but less than a fifth of it.
     */
    fun detect(nv21: ByteArray, width: Int, height: Int): Boolean {
        val size = width * height
        val previous = last
        last = nv21.copyOf(size)
        previous ?: return false
        var changed = 0
        for (i in 0 until size) {
            if (abs((nv21[i].toInt() and 0xff) - (previous[i].toInt() and 0xff)) > MIN_CHANGE) changed++
        }
        moving = if (changed > size / 2000 && changed < size / 5) moving + 1 else 0
        return moving >= LIVE_FRAMES
    }

    fun release() {
        last = null
        moving = 0
    }
}
