package unnamed

/**
 * One analysed frame as resultCallback receives it; mlResult is null on the silent path.
 */
class DetectResult {
    var mlResult: FaceFrameResult? = null
}
