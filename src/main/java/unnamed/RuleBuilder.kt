package unnamed

/**
 * Builds the rules an ML Kit result must pass, in the order they are checked; each gives
 * TIP_NO_ERROR when the result passes.
 */
class RuleBuilder {
    fun build(config: DetectConfig): List<(FaceFrameResult) -> DetectTip> = listOf(
        {
            when {
                it.faces.isEmpty() -> DetectTip.TIP_NO_FACE
                it.faces.size > 1 -> DetectTip.TIP_MULTI_FACE
                else -> DetectTip.TIP_NO_ERROR
            }
        },
        {
            val center = FaceUtils.isFaceInCenter(it.faces[0].boundingBox, it.frameWidth, it.frameHeight, config.centerAreaRatio)
            if (center) DetectTip.TIP_NO_ERROR else DetectTip.TIP_NOT_CENTER
        },
        {
            val ratio = it.faces[0].boundingBox.width().toFloat() / it.frameWidth
            when {
                ratio < config.minFaceRatio -> DetectTip.TIP_TOO_FAR
                ratio > config.maxFaceRatio -> DetectTip.TIP_TOO_CLOSE
                else -> DetectTip.TIP_NO_ERROR
            }
        },
        { if (FaceUtils.isHeadPoseValid(it.faces[0])) DetectTip.TIP_NO_ERROR else DetectTip.TIP_BAD_POSE },
    )
}
