package unnamed

import android.app.ActivityManager
import android.os.BatteryManager
import com.mellebex.driver.a0.A0Activity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class AppUtilitiesTest {

    @Test
    fun resourceMonitorReportsTheCurrentPage() {
        val app = RuntimeEnvironment.getApplication()
        ContextHolder.context = app
        PageTracker.current = PageTracker.Page("t1", "page://home")
        val sent = mutableListOf<ReportEvent>()
        PageTracker.reporter = { sent.add(it) }
        shadowOf(app.getSystemService(ActivityManager::class.java)).setMemoryInfo(
            ActivityManager.MemoryInfo().apply { totalMem = 4294967296L })
        ResourceMonitor().reportMemoryAndCpu()

        val entries = sent.single().data.associateBy { it["resourceType"] }
        assertEquals(4194304L, entries["memory"]!!["sysTotalMem"])
        assertEquals("t1", entries["cpu"]!!["pageTraceId"])
        assertTrue(entries["cpu"]!!["rate"] as Float in 0f..200f)
    }

    @Test
    fun screenOpenedAndClosedReportsItsBatteryUnderItsOwnPage() {
        val sent = mutableListOf<ReportEvent>()
        PageTracker.reporter = { sent.add(it) }
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(BatteryManager::class.java))
            .setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 80)
        Robolectric.buildActivity(A0Activity::class.java).setup().destroy()

        val battery = sent.flatMap { it.data }.single { it["resourceType"] == "battery" }
        assertEquals(A0Activity::class.java.name, battery["url"])
        assertEquals(80, battery["pageCreateBattery"])
        assertTrue((battery["pageTraceId"] as String).isNotEmpty())
    }

    @Test
    fun rootShellRunsOnlyOnceSuGrantsRoot() {
        assertEquals("", RootShell.execute("echo hi"))
        RootShell.makeWorldWritable(File.createTempFile("code", ".apk").path)
        if (RootShell.isRootGranted()) {
            assertEquals("hi", RootShell.execute("echo hi"))
        } else {
            assertEquals("", RootShell.execute("echo hi"))
        }
    }

    @Test
    fun webViewResponseExpiryAndVersionOrder() {
        val old = WebViewResponse("<p/>", "1.9.2", System.currentTimeMillis() - 3001)
        assertTrue(old.isExpired())
        assertFalse(WebViewResponse("", "1.9").isExpired())
        assertTrue(old.isOlderThan("1.10"))
        assertFalse(old.isOlderThan("1.9.2.0"))
    }

    @Test
    fun loggerIsSilentWhileDebugOutputIsOff() {
        val logger = object : Logger {}
        DebugLog.enabled = false
        assertEquals(-1, logger.e("LoggerTest", "off"))
        DebugLog.enabled = true
        logger.i("LoggerTest", "on")
        DebugLog.enabled = false
        assertEquals(listOf("on"), ShadowLog.getLogsForTag("LoggerTest").map { it.msg })
    }
}
