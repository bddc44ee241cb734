package com.valdevia.performance

import android.os.Build
import android.os.Looper.getMainLooper
import com.kwai.koom.nativeoom.leakmonitor.NativeLeakEngine
import java.io.File
import java.io.RandomAccessFile
import java.time.Duration
import leakupload.LeakUploadServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import unnamed.CloudConfigManager
import unnamed.HprofDumpListener
import unnamed.LeakReportUploader

/** The app's start in other classes' tests may read KOOMMonitor's config first, so this class has a sandbox of its own. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.valdevia.performance"])
class KOOMMonitorTest {
    private val server = LeakUploadServer(0)

    @Before
    fun setUp() {
        LeakReportUploader.uploadUrl = server.url()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    /**
     * KOOMMonitor reads its config once per process, so every test here gives the same one; the
     * closed-config test runs in a sandbox of its own, with one more package instrumented.
     */
    private fun koom(javaOpen: Boolean = true) {
        CloudConfigManager.INSTANCE.updateConfig("nativeDepend", """{"KOOM":{"java":{"isOpen":$javaOpen,
            "uploadHprof":true,"threadThreshold":1,"maxOverThresholdCount":1,"loopInterval":1000,
            "analysisMaxTimesPerVersion":100},"cpp":{"isOpen":true},"config":{"androidVersion":${Build.VERSION.SDK_INT + 1}}}}""")
    }

    private fun events(action: String) =
        ShadowLog.getLogsForTag("KOOMMonitor").map { it.msg }.filter { "actionCode=$action," in it }

    /** Lets the monitor take its next reading and returns the id of the report upload it led to. */
    private fun nextReportId(wait: Duration): String {
        val count = events("upload_java_leak_report").size
        shadowOf(getMainLooper()).idleFor(wait)
        repeat(500) {
            events("upload_java_leak_report").getOrNull(count)?.let { return Regex("fileId = ([-0-9a-f]+)").find(it)!!.groupValues[1] }
            Thread.sleep(20)
        }
        throw AssertionError("no report upload")
    }

    @Test
    fun acceptedReportUploadGivesTheNextReportANewId() {
        koom()
        KOOMMonitor.startJavaLeakCheck()
        val first = nextReportId(Duration.ofSeconds(5))
        val second = nextReportId(Duration.ofSeconds(1))
        assertTrue(events("upload_java_leak_report").all { "upload success" in it })
        assertNotEquals(first, second)
        assertTrue(String(server.uploads.getValue(second)).contains("\"type\":\"THREAD\""))
    }

    @Test
    fun rejectedOrFailedReportUploadKeepsTheId() {
        koom()
        LeakReportUploader.uploadUrl = server.url().replace("/upload", "/missing")
        KOOMMonitor.startJavaLeakCheck()
        val rejected = nextReportId(Duration.ofSeconds(5))
        LeakReportUploader.uploadUrl = LeakUploadServer(0).run { stop(); url() }
        val failed = nextReportId(Duration.ofSeconds(1))
        assertTrue(events("upload_java_leak_report").all { "upload fail" in it })
        assertEquals(rejected, failed)
    }

    @Test
    fun appStartStartsBothLeakChecksOnceTheConfigIsReady() {
        CloudConfigManager.INSTANCE.listeners.clear()
        RuntimeEnvironment.getApplication().onCreate()
        koom()
        CloudConfigManager.INSTANCE.updateConfig("native", "{\"COMMON\":{}}")
        CloudConfigManager.INSTANCE.updateConfig("native", "{\"COMMON\":{\"a\":1}}")
        assertEquals(1, events("startJavaHeapCheck").size)
        assertEquals(1, events("startNativeLeakCheck").size)
        assertNotEquals(Duration.ZERO, shadowOf(getMainLooper()).nextScheduledTaskTime)
    }

    @Test
    @Config(instrumentedPackages = ["com.kwai.koom.nativeoom"])
    fun closedJavaConfigStartsNothingButReportsTheStart() {
        koom(javaOpen = false)
        KOOMMonitor.startJavaLeakCheck()
        assertTrue(events("startJavaHeapCheck").single().contains("isOpen=false"))
        assertEquals(Duration.ZERO, shadowOf(getMainLooper()).nextScheduledTaskTime)
    }

    @Test
    fun hprofOver120MiBIsNeverUploaded() {
        koom()
        val dir = RuntimeEnvironment.getApplication().cacheDir
        val big = File(dir, "big.hprof").apply { RandomAccessFile(this, "rw").use { it.setLength(120L * 1024 * 1024 + 1) } }
        val small = File(dir, "small.hprof").apply { writeText("JAVA PROFILE 1.0.2") }
        KOOMMonitor.HprofUploadCallback().onHprofDumped(big, HprofDumpListener.Type.HEAP)
        KOOMMonitor.HprofUploadCallback().onHprofDumped(small, HprofDumpListener.Type.HEAP)
        assertEquals(listOf("JAVA PROFILE 1.0.2"), server.uploads.values.map { String(it) })
    }

    @Test
    fun nativeLeakCheckStopsBelowTheConfiguredAndroidVersion() {
        koom()
        KOOMMonitor.startNativeLeakCheck()
        NativeLeakEngine.onMalloc(1, "libdriver.so", 64)
        assertEquals("[]", NativeLeakEngine.collectLeaks())
        assertEquals(Duration.ZERO, shadowOf(getMainLooper()).nextScheduledTaskTime)
    }
}
