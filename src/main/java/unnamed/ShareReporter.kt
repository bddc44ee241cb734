package unnamed

/**
 * Reports the outcome of a share: its source, code and message.
 */
object ShareReporter {
    private const val TAG = "ShareReporter"

    @JvmStatic
    fun report(shareFrom: ShareFrom, code: Int, message: String) {
        LogUtil.log(TAG, "share from $shareFrom: code=$code message=$message")
    }
}
