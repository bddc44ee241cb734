/*
 * Receives the detection outcome as a result code plus a Bundle and hands it to the callback.
 * Because ResultReceiver posts onReceiveResult to the supplied handler, the callback runs on that
 * handler's thread.
 */
package com.valdevia.liveness.detect.api

import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver
import unnamed.DebugLog

/**
 * 负责接收检测结果，拿到检测结果之后，通过 [callback] 将检测结果抛出给调用者
 */
class DetectResultReceiver(
    private val callback: (LivenessResult?) -> Unit,
    handler: Handler
) : ResultReceiver(handler) {

    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        super.onReceiveResult(resultCode, resultData)
        DebugLog.log(
            "YYFace",
            "-> onReceiveResult: " +
                    "resultCode:$resultCode, " +
                    "resultData:$resultData, " +
                    "${resultData?.getParcelable<LivenessResult>("detect_result_data")}"
        )
        // A missing bundle or key yields null rather than an exception.
        val result: LivenessResult? = resultData?.getParcelable("detect_result_data")
        // Only result code 1 forwards the parsed result. Any other code delivers null even when
        // the bundle holds data.
        if (resultCode == 1) {
            callback(result)
        } else {
            callback(null)
        }
    }
}
