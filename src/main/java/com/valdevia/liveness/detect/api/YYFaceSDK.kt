/*
 * Entry point that starts LivenessActivity with a detection config and a result receiver. The
 * outcome later arrives through the callback on the main thread.
 */
package com.valdevia.liveness.detect.api

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.annotation.Keep
import com.valdevia.liveness.detect.ui.LivenessActivity
import unnamed.DebugLog
import unnamed.DetectConfigFactory

@Keep
object YYFaceSDK {

    @Keep
    fun startDetect(
        context: Context,
        bizToken: String? = null,
        callback: (LivenessResult?) -> Unit
    ) {
        // The config is built outside the try block, so a failure in the factory reaches the
        // caller instead of the callback.
        val config = DetectConfigFactory.create(bizToken)
        try {
            // The main-looper handler makes the callback run on the main thread, whatever thread
            // called startDetect.
            val receiver = DetectResultReceiver(callback, Handler(Looper.getMainLooper()))
            val intent = Intent(context, LivenessActivity::class.java).apply {
                putExtra("input_detect_config", config)
                putExtra("detect_result_receiver", receiver)
                // Starting an activity from a non-Activity context such as an Application requires
                // NEW_TASK.
                if (context !is Activity) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            }
            context.startActivity(intent)
        } catch (t: Throwable) {
            // Any failure while building the intent or starting the activity is reported
            // synchronously on the caller's thread, with the fixed code 41013.
            callback(LivenessResult(41013, "初始化 SDK 异常"))
            DebugLog.logThrowable(null, null, t)
        }
    }
}
