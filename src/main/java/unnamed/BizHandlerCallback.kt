package unnamed

import android.os.Handler
import android.os.Looper
import android.os.Message

/**
 * Shows the tip that FaceDetectCallback delayed, the latest one received.
 */
class BizHandlerCallback(private val callback: FaceDetectCallback, looper: Looper) : Handler(looper) {
    override fun handleMessage(msg: Message) {
        callback.showTip(callback.finalTip, callback.tipMsg)
    }
}
