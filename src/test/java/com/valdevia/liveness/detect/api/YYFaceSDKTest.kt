package com.valdevia.liveness.detect.api

import android.content.ActivityNotFoundException
import android.content.ContextWrapper
import android.content.Intent
import android.os.Looper
import androidx.camera.core.ImageProxy
import androidx.camera.view.LifecycleCameraController
import com.valdevia.liveness.detect.ui.LivenessActivity
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import unnamed.CloudConfigManager
import unnamed.DetectorExecutor

@RunWith(RobolectricTestRunner::class)
class YYFaceSDKTest {
    private val results = mutableListOf<LivenessResult?>()

    @Before
    fun setUp() {
        DetectorExecutor.mlKit = null
        DetectorExecutor.silent = null
    }

    @After
    fun tearDown() {
        LifecycleCameraController.frameSource = null
    }

    @Test
    fun aLiveFaceEndsWithItsResultOnTheMainLooper() {
        val screen = detect(liveFace(), results)
        val result = await(results)!!
        assertEquals(0, result.code)
        assertTrue(File(result.imgPathList!!.single()!!).length() > 0)
        assertTrue(screen.get().intent.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        assertTrue(screen.get().isFinishing)
    }

    @Test
    fun aFaceTooFarTimesOutWithTheCloudTimeoutAndAFailureResult() {
        CloudConfigManager.INSTANCE.updateConfig("nativeDepend", """{"livenessFaceConfig":{"android":{"timeoutMs":1000}}}""")
        detect({ frame(240, 320, 100) }, results)
        assertEquals(41009, await(results)!!.code)
    }

    @Test
    fun aFaceTooFarForAMomentThenHeldStillTimesOutWithAnUnrefined41007AndNoTipText() {
        CloudConfigManager.INSTANCE.updateConfig("nativeDepend", """{"livenessFaceConfig":{"android":{"timeoutMs":1000}}}""")
        var n = 0
        detect({ frame(240, 320, if (n++ == 0) 100 else 200) }, results)
        val result = await(results)!!
        assertEquals(41007 to null, result.code to result.msg)
    }

    @Test
    fun closingTheScreenBeforeTheEndGivesNullAndALaunchThatThrowsGives41013() {
        detect({ null }, results).destroy()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(null), results)

        val failing = object : ContextWrapper(RuntimeEnvironment.getApplication()) {
            override fun startActivity(intent: Intent) = throw ActivityNotFoundException()
        }
        YYFaceSDK.startDetect(failing) { results += it }
        assertEquals(41013, results[1]!!.code)
    }

    companion object {
        /** A 640x480 camera frame at rotation 90 with a bright face of the given upright centre and width. */
        @JvmStatic
        fun frame(cx: Int, cy: Int, width: Int): ImageProxy {
            val nv21 = ByteArray(640 * 480 * 3 / 2) { if (it < 640 * 480) 30 else -128 }
            for (y in 0 until 480) for (x in 0 until 640) {
                val dx = (479 - y - cx) / (width / 2.0)
                val dy = (x - cy) / (width * 0.65)
                if (dx * dx + dy * dy <= 1) nv21[y * 640 + x] = 200.toByte()
            }
            return ImageProxy(640, 480, nv21, 90)
        }

        /** A centred face that moves a little from frame to frame, as a live one does. */
        @JvmStatic
        fun liveFace(): () -> ImageProxy {
            var n = 0
            return { frame(240 + n++ % 2 * 4, 320, 200) }
        }

        /** Starts a detection from the application with the camera seeing [frames] and opens the screen it asks for. */
        @JvmStatic
        fun detect(frames: () -> ImageProxy?, results: MutableList<LivenessResult?>): ActivityController<LivenessActivity> {
            LifecycleCameraController.frameSource = frames
            YYFaceSDK.startDetect(RuntimeEnvironment.getApplication()) {
                assertEquals(Looper.getMainLooper(), Looper.myLooper())
                results += it
            }
            val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            return Robolectric.buildActivity(LivenessActivity::class.java, intent).setup()
        }

        /** Runs the main looper until the callback has been called, at most 10 s; gives what it got. */
        @JvmStatic
        fun await(results: List<LivenessResult?>): LivenessResult? {
            val deadline = System.currentTimeMillis() + 10000
            while (results.isEmpty() && System.currentTimeMillis() < deadline) {
                Thread.sleep(10)
                shadowOf(Looper.getMainLooper()).idle()
            }
            return results.single()
        }
    }
}
