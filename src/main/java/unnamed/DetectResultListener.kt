package unnamed

/**
 * The caller's side of a detection; FaceDetectCallback calls it on the main thread, except
 * onBitmapSaved, which comes from the thread that wrote the file.
 */
interface DetectResultListener {
    fun onDetectStart(taskType: Int)
    fun onDetectProgress(progress: Int)
    fun onDetectSuccess(taskType: Int)
    /** [tipMsg] is the text of the tip that refined [errorCode], null when none did. */
    fun onDetectFailed(taskType: Int, errorCode: Int, tipMsg: String?)
    fun onTipUser(tipCode: Int, tipMsg: String?)
    fun onBitmapSaved(taskType: Int, path: String)
}
