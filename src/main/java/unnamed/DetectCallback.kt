package unnamed

import android.graphics.Bitmap

/**
 * What the analyzers report while detecting; taskType 100 is the whole detection.
 */
interface DetectCallback {
    fun onDetectStart(taskType: Int)
    fun onDetectProgress(progress: Int)
    fun onDetectSuccess(taskType: Int)
    fun onDetectFailed(taskType: Int, errorCode: Int)
    fun onTipUser(tipCode: Int, tipMsg: String?)
    fun onBitmapCache(taskType: Int, bitmap: Bitmap?)
}
