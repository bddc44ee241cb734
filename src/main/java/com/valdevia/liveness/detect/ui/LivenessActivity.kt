package com.valdevia.liveness.detect.ui

import android.app.Activity
import android.os.Bundle
import android.os.ResultReceiver
import android.widget.TextView
import androidx.camera.view.LifecycleCameraController
import app.face.core.FaceCoreAnalyzer
import com.valdevia.liveness.detect.api.LivenessResult
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import unnamed.DetectConfig
import unnamed.DetectResultListener

/**
 * Liveness detection screen: feeds camera frames to [FaceCoreAnalyzer], shows its tips and hands the
 * outcome to the "detect_result_receiver" of the intent: code 1 with a [LivenessResult] under
 * "detect_result_data" when detection ends, 0 when the screen closes before that.
 */
class LivenessActivity : Activity(), DetectResultListener {

    private lateinit var tipView: TextView
    private lateinit var camera: LifecycleCameraController
    private val analysisExecutor: ExecutorService = Executors.newSingleThreadExecutor()
    private var receiver: ResultReceiver? = null
    private val imgPaths = CopyOnWriteArrayList<String>()
    private var startTime = 0L
    private var ended = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tipView = TextView(this)
        setContentView(tipView)
        receiver = intent.getParcelableExtra("detect_result_receiver")
        val config = intent.getParcelableExtra<DetectConfig>("input_detect_config")!!
        startTime = System.currentTimeMillis()
        camera = LifecycleCameraController(this)
        camera.setImageAnalysisAnalyzer(analysisExecutor, FaceCoreAnalyzer(this, config, null, this))
        camera.bindToLifecycle(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        camera.unbind()
        analysisExecutor.shutdown()
        if (!ended) receiver?.send(0, null)
    }

    private fun end(code: Int, msg: String?) {
        ended = true
        camera.unbind()
        val result = LivenessResult(code, msg, imgPaths.toList(), System.currentTimeMillis() - startTime)
        receiver?.send(1, Bundle().apply { putParcelable("detect_result_data", result) })
        finish()
    }

    override fun onDetectSuccess(taskType: Int) = end(0, "检测成功")

    override fun onDetectFailed(taskType: Int, errorCode: Int, tipMsg: String?) = end(errorCode, tipMsg)

    override fun onTipUser(tipCode: Int, tipMsg: String?) {
        tipView.text = tipMsg
    }

    override fun onBitmapSaved(taskType: Int, path: String) {
        imgPaths += path
    }

    override fun onDetectStart(taskType: Int) {}

    override fun onDetectProgress(progress: Int) {}
}
