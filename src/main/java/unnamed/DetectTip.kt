package unnamed

/**
 * Tips shown to the user; the last one refines a timeout's error code.
 */
enum class DetectTip(val code: Int, val msg: String?) {
    TIP_NO_ERROR(0, null),
    TIP_NO_FACE(1, "No face found"),
    TIP_MULTI_FACE(2, "Only one face, please"),
    TIP_NOT_CENTER(5, "Move your face to the centre"),
    TIP_BAD_POSE(6, "Look straight at the screen"),
    TIP_TOO_CLOSE(9, "Move back a little"),
    TIP_TOO_FAR(10, "Move closer"),
}
