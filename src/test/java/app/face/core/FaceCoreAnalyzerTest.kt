package app.face.core

import android.graphics.Color
import android.os.Looper
import androidx.camera.core.ImageProxy
import com.valdevia.liveness.detect.api.YYFaceSDKTest.Companion.frame
import java.io.File
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.DetectConfig
import unnamed.DetectResult
import unnamed.DetectResultListener
import unnamed.DetectorExecutor

@RunWith(RobolectricTestRunner::class)
class FaceCoreAnalyzerTest {
    private val context = RuntimeEnvironment.getApplication()
    private val events = CopyOnWriteArrayList<String>()
    private val results = CopyOnWriteArrayList<DetectResult>()
    private val silentTasks = ArrayDeque<Runnable>()
    private val listener = object : DetectResultListener {
        override fun onDetectStart(taskType: Int) { events += "start:$taskType" }
        override fun onDetectProgress(progress: Int) { events += "progress:$progress" }
        override fun onDetectSuccess(taskType: Int) { events += "success:$taskType" }
        override fun onDetectFailed(taskType: Int, errorCode: Int, tipMsg: String?) { events += "failed:$taskType:$errorCode" }
        override fun onTipUser(tipCode: Int, tipMsg: String?) { events += "tip:$tipCode" }
        override fun onBitmapSaved(taskType: Int, path: String) { events += "saved:$taskType:$path" }
    }

    @Before
    fun setUp() {
        DetectorExecutor.mlKit = Executor { it.run() }
        // The silent pool runs a frame's task after analyze has returned and the frame is closed
        DetectorExecutor.silent = Executor { silentTasks += it }
        DetectorExecutor.cacheRequested = false
        DetectorExecutor.cachedBitmap = null
    }

    private fun analyzer(config: DetectConfig = DetectConfig()) =
        FaceCoreAnalyzer(context, config, { results += it }, listener)

    private fun FaceCoreAnalyzer.feed(frame: ImageProxy) {
        analyze(frame)
        while (silentTasks.isNotEmpty()) silentTasks.removeFirst().run()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun faceThatPassesTheRulesEndsInSuccessWithTheSavedImage() {
        val analyzer = analyzer()
        // The face moves a little from frame to frame, as a live one does
        repeat(8) { analyzer.feed(frame(240 + it % 2 * 4, 320, 200)) }
        val deadline = System.currentTimeMillis() + 5000
        while ("success:100" !in events && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(listOf("progress:100", "success:100"), events.takeLast(2))
        val saved = File(events.single { it.startsWith("saved:100:") }.substringAfter("saved:100:"))
        assertTrue(saved.length() > 0)
        assertEquals(File(context.cacheDir, "det_img_c"), saved.parentFile)
    }

    @Test
    fun aTimedOutDetectionLeavesTheNextOneToSaveItsOwnImage() {
        // A still face is handed over and snapshotted but never judged live; its snapshot is painted red
        val stale = analyzer(DetectConfig(timeoutMs = 1000))
        repeat(4) { stale.feed(frame(240, 320, 200)) }
        DetectorExecutor.cachedBitmap!!.apply { setPixels(IntArray(width * height) { Color.RED }, 0, width, 0, 0, width, height) }
        Thread.sleep(1100)
        stale.feed(frame(240, 320, 200))
        assertEquals("failed:0:41007", events.last())

        faceThatPassesTheRulesEndsInSuccessWithTheSavedImage()
        val saved = ImageIO.read(File(events.single { it.startsWith("saved:100:") }.substringAfter("saved:100:")))
        val pixel = saved.getRGB(saved.width / 2, saved.height / 2)
        assertFalse(Color.red(pixel) > 200 && Color.green(pixel) < 50)
    }

    @Test
    fun framesPastTheTimeoutFailWith41007RefinedByTheLastTip() {
        val analyzer = analyzer(DetectConfig(timeoutMs = 1000))
        analyzer.feed(frame(240, 320, 100))
        Thread.sleep(1100)
        analyzer.feed(frame(240, 320, 100))
        analyzer.feed(frame(240, 320, 100))
        assertEquals(listOf("progress:0", "tip:10", "progress:0", "failed:0:41009"), events)

        events.clear()
        val untipped = analyzer(DetectConfig(timeoutMs = 0))
        Thread.sleep(5)
        untipped.feed(frame(240, 320, 200))
        assertEquals(listOf("progress:0", "progress:0", "failed:0:41007"), events)
    }

    @Test
    fun aNewTipWithin400msIsDelayedNotDropped() {
        val analyzer = analyzer()
        analyzer.feed(frame(0, 320, 200))
        analyzer.feed(frame(240, 320, 100))
        assertEquals(listOf("progress:0", "tip:5"), events)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        assertEquals(listOf("progress:0", "tip:5", "tip:10"), events)
    }

    @Test
    fun rulesHandOverToTheSilentPathAndLaterFramesGoThere() {
        val analyzer = analyzer(DetectConfig(passFrames = 2))
        analyzer.feed(frame(240, 320, 200))
        analyzer.feed(frame(0, 320, 200))
        analyzer.feed(frame(240, 320, 200))
        assertFalse("progress:80" in events)
        analyzer.feed(frame(240, 320, 200))
        assertTrue("progress:80" in events)
        analyzer.feed(frame(240, 320, 200))
        analyzer.feed(frame(240, 320, 200))
        assertEquals(listOf(true, true, true, true, false, false), results.map { it.mlResult != null })
        assertTrue("start:100" in events)
    }
}
