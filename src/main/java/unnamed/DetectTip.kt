package unnamed

/**
 * Tips shown to the user; the last one refines a timeout's error code.
 */
enum class DetectTip(val code: Int, val msg: String?) {
    TIP_NO_ERROR(0, null),
    TIP_NO_FACE(1, "未检测到人脸"),
    TIP_MULTI_FACE(2, "请确保画面中只有一张人脸"),
    TIP_NOT_CENTER(5, "请将脸部移到画面中央"),
    TIP_BAD_POSE(6, "请正视屏幕"),
    TIP_TOO_CLOSE(9, "请离远一点"),
    TIP_TOO_FAR(10, "请靠近一点"),
}
