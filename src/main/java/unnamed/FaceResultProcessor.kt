package unnamed

/**
 * Applies the rules to each ML Kit result and tips the user with the first that fails. Once
 * passFrames results in a row pass, it asks for a snapshot and hands over to the silent path.
 */
class FaceResultProcessor(private val config: DetectConfig, private val rules: List<(FaceFrameResult) -> DetectTip>) {

    companion object {
        const val TASK_TYPE = 1
    }

    lateinit var coreListener: DetectCallback
    @Volatile
    var useSilent = false
    private var passed = 0

    /**
     * Returns the tip code of the result, 0 when every rule passes.
     */
    fun process(result: DetectResult): Int {
        val frame = result.mlResult ?: return DetectTip.TIP_NO_FACE.code
        val tip = rules.asSequence().map { it(frame) }.firstOrNull { it != DetectTip.TIP_NO_ERROR }
            ?: DetectTip.TIP_NO_ERROR
        coreListener.onTipUser(tip.code, tip.msg)
        passed = if (tip == DetectTip.TIP_NO_ERROR) passed + 1 else 0
        if (passed == 1) coreListener.onDetectProgress(DetectState.FACE_FOUND.code())
        if (passed >= config.passFrames && !useSilent) {
            DetectorExecutor.cacheRequested = true
            useSilent = true
            coreListener.onDetectSuccess(TASK_TYPE)
        }
        return tip.code
    }
}
