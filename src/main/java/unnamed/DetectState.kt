package unnamed

/**
 * Progress in percent reported on the ML Kit path; FaceDetectCallback reports 80 and 100 itself.
 */
enum class DetectState(private val code: Int) {
    IDLE(0),
    FACE_FOUND(40);

    fun code() = code
}
