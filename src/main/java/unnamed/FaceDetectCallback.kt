package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.os.Looper
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.ConcurrentHashMap

/**
 * Face detection callback handler
 *
 * Manages detection callbacks and tip display
 */
class FaceDetectCallback(
    private val context: Context,
    private val detectConfig: DetectConfig,
    private val callbackListener: DetectResultListener,
    private val onFinish: () -> Unit
) : DetectCallback {

    companion object {
        private const val TAG = "FaceCallback"
        private const val MSG_DELAY_TIP = 1
        /**
         * Minimum gap in ms between shown non-blocking tips; a faster tip is deferred, not
         * dropped.
         */
        private const val MSG_DELAY_TIME = 400
    }

    private val mainHandler by lazy {
        BizHandlerCallback(this, Looper.getMainLooper())
    }

    /**
     * finalTip is the latest tip received and drives error mapping; lastTip and lastTipTime
     * describe the last tip actually shown.
     */
    var lastTip = DetectTip.TIP_NO_ERROR.code
    var finalTip = DetectTip.TIP_NO_ERROR.code
    var tipMsg: String? = null
    var lastTipTime: Long = 0

    // Cache for verification images (taskType -> Bitmap)
    private val imageCache = ConcurrentHashMap<Int, Bitmap>()

    override fun onDetectSuccess(taskType: Int) {
        DebugLog.debug(TAG, "-> onDetectSuccess: taskType:$taskType")

        when (taskType) {
            100 -> {
                // onFinish runs on the calling thread, before any listener call is posted.
                onFinish()

                // Save the verification image (or null if not available)
                val bitmap = imageCache[taskType]
                // With no cached image next runs at once, otherwise after the file is written;
                // either way progress 100 precedes success.
                saveBitmap(taskType, bitmap) { type ->
                    TaskExecutor.post {
                        callbackListener.onDetectProgress(100)
                        callbackListener.onDetectSuccess(type)
                    }
                }
            }

            else -> {
                TaskExecutor.post { callBackProgress80() }

                // Save intermediate image
                val bitmap = imageCache[taskType] ?: return
                saveBitmap(taskType, bitmap, null)
            }
        }
    }

    override fun onDetectFailed(taskType: Int, errorCode: Int) {
        var finalErrorCode = errorCode

        // Map detector error codes to business error codes according to the current tip
        when (errorCode) {
            // Only these two codes are refined by the latest tip, e.g. 1103 with tip 10 becomes
            // 41009; all other codes pass through.
            41007,
            1103 -> {
                finalErrorCode = when (finalTip) {
                    DetectTip.TIP_TOO_FAR.code -> 41009
                    DetectTip.TIP_BAD_POSE.code, 7, 8, DetectTip.TIP_TOO_CLOSE.code -> 41005
                    DetectTip.TIP_NO_FACE.code -> 1101
                    DetectTip.TIP_NOT_CENTER.code -> 1102
                    DetectTip.TIP_MULTI_FACE.code -> 41008
                    12 -> 1104
                    else -> errorCode
                }
            }
        }

        DebugLog.debug(TAG, "-> onDetectFailed: taskType:$taskType, errorCode:$errorCode->$finalErrorCode")

        // The message is the text of the tip that refined the code; an unrefined code has none.
        val msg = if (finalErrorCode != errorCode) tipMsg else null
        onFinish()
        TaskExecutor.post { notifyDetectFailed(taskType, finalErrorCode, msg) }
    }

    override fun onTipUser(tipCode: Int, tipMsg: String?) {
        DebugLog.debug(TAG, "-> onTipUser: code:$tipCode, msg:$tipMsg, " +
                "changeErrorCode:$tipCode -> $finalTip")

        // Repeats of the current tip are dropped unless blocking; blocking tips always pass and
        // are never delayed.
        if (tipCode != finalTip || isBlockingTips(tipCode)) {
            finalTip = tipCode
            this.tipMsg = tipMsg

            // Within 400 ms of the last shown tip, the tip is deferred; removing first keeps at
            // most one delayed message pending.
            if (System.currentTimeMillis() < (lastTipTime + MSG_DELAY_TIME)
                && !isBlockingTips(tipCode)) {
                DebugLog.debug(null, "ignore or delay tip $tipCode, $tipMsg")
                mainHandler.removeMessages(MSG_DELAY_TIP)
                mainHandler.sendEmptyMessageDelayed(MSG_DELAY_TIP, MSG_DELAY_TIME.toLong())
            } else {
                showTip(tipCode, tipMsg)
            }
        }
    }

    override fun onDetectStart(taskType: Int) {
        DebugLog.debug(TAG, "-> onDetectStart: taskType:$taskType")
        TaskExecutor.post { notifyDetectStart(taskType) }
    }

    override fun onDetectProgress(progress: Int) {
        TaskExecutor.post { notifyDetectProgress(progress) }
    }

    override fun onBitmapCache(taskType: Int, bitmap: Bitmap?) {
        DebugLog.debug(TAG, "-> onBitmapCached: taskType:$taskType, bitmap:$bitmap")
        // A null bitmap is ignored, so an earlier image for the same taskType stays cached.
        bitmap?.let { imageCache[taskType] = it }
    }

    /**
     * Show tip now; onTipUser decides whether to delay it
     */
    fun showTip(tipCode: Int, tipMsg: String?) {
        // Don't show tip = 0
        if (tipCode != DetectTip.TIP_NO_ERROR.code) {
            // Tip 0 is never shown and does not restart the 400 ms window.
            lastTip = tipCode
            lastTipTime = System.currentTimeMillis()

            TaskExecutor.post { notifyTipUser(tipCode, tipMsg) }
        }
    }

    /**
     * Check if tip is blocking (should always show)
     */
    fun isBlockingTips(tip: Int): Boolean {
        return tip == -1 || tip == 12 || tip == -3
    }

    /**
     * Save bitmap to cache and notify listener
     */
    fun saveBitmap(taskType: Int, bitmap: Bitmap?, next: ((Int) -> Unit)?) {
        try {
            if (bitmap == null) {
                next?.invoke(taskType)
                return
            }

            // Remove from cache to free memory
            imageCache.remove(taskType)

            // Save async to avoid blocking UI
            TaskExecutor.executor?.execute {
                saveBitmapTask(taskType, bitmap, next)
            }
        } catch (e: Throwable) {
            DebugLog.error(null, null, e)
        }
    }

    /**
     * Save bitmap to file
     */
    private fun saveBitmapTask(taskType: Int, bitmap: Bitmap, next: ((Int) -> Unit)?) {
        val cacheDir = File(context.cacheDir, "det_img_c")
        if (!cacheDir.exists()) {
            cacheDir.mkdirs()
        }

        // Name is millis plus taskType, e.g. "123456-100.jpg".
        val file = File(cacheDir, "${System.currentTimeMillis()}-$taskType.jpg")
        FileOutputStream(file).use { fos ->
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
        }

        // Bitmap is recycled last, after the listener and next have run; it must not be used
        // afterwards.
        callbackListener.onBitmapSaved(taskType, file.absolutePath)
        next?.invoke(taskType)
        bitmap.recycle()
    }

    private fun callBackProgress80() {
        callbackListener.onDetectProgress(80)
    }

    private fun notifyDetectStart(taskType: Int) {
        callbackListener.onDetectStart(taskType)
    }

    private fun notifyDetectFailed(taskType: Int, errorCode: Int, msg: String?) {
        // Progress is reset to 0 before the failure is reported.
        callbackListener.onDetectProgress(0)
        callbackListener.onDetectFailed(taskType, errorCode, msg)
    }

    private fun notifyTipUser(tipCode: Int, message: String?) {
        callbackListener.onTipUser(tipCode, message)
    }

    private fun notifyDetectProgress(progress: Int) {
        callbackListener.onDetectProgress(progress)
    }
}
