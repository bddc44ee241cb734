package com.amap.sctx.alclog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Log;

import com.amap.sctx.cloudconfig.CloudConfigManager;
import com.amap.sctx.utils.ThreadPoolManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SLogCoreTest {

    private final List<Boolean> results = new ArrayList<>();
    private SLogCore core;

    @Before
    public void setUp() throws Exception {
        // Read once, when the singleton is first created.
        CloudConfigManager.getInstance().updateConfig("SCTXDriverSLogPerfConfig",
                "{\"timeout\":5,\"reportTimeoutLog\":true}");
        core = SLogCore.getInstance();
        core.reset();
        drain();
        ShadowLog.clear();
    }

    @Test
    public void pickupCalculationIsLoggedOnceAndReportedOnce() throws Exception {
        core.calculateLog("o1", 2, "pickup", "pickup");
        core.calculateLog("o1", 2, "calculateDriveRoute", "pickup");
        core.calculateResultLog("o1", "time_pickup_android", true, "{\"route\":1}", results::add);
        core.calculateResultLog("o1", "time_pickup_android", true, "{\"route\":1}", results::add);
        drain();
        assertEquals(List.of(true, false), results);
        List<String> success = records(Log.INFO, "SRLog|onCalculateSuccess|o1|");
        assertEquals(1, success.size());
        assertTrue(success.get(0), success.get(0).contains("\"from\":\"pickup\""));
        assertEquals(1, records(Log.INFO, "SLbsLog|onCalculateSuccess|o1|").size());
    }

    @Test
    public void eventsWithoutOrderIdAreDropped() throws Exception {
        core.calculateLog(null, 2, "pickup", "pickup");
        core.calculateLog("pickup");
        drain();
        assertTrue(ShadowLog.getLogsForTag("sctxCalculate").isEmpty());
    }

    @Test
    public void stepWithoutNextEventTimesOut() throws Exception {
        core.calculateLog("o1", 2, "pickup", "pickup");
        drain();
        ShadowLooper slog = slogLooper();
        slog.idleFor(Duration.ofSeconds(4));
        assertTrue(records(Log.WARN, "SRLog|timeout|o1|").isEmpty());
        slog.idleFor(Duration.ofSeconds(1));
        List<String> timeout = records(Log.WARN, "SRLog|timeout|o1|");
        assertEquals(1, timeout.size());
        assertTrue(timeout.get(0), timeout.get(0).contains("\"tag\":\"pickup\",\"timeout\":5000"));
    }

    @Test
    public void resultCancelsPendingTimeout() throws Exception {
        core.calculateLog("o1", 2, "calculateDriveRoute", "pickup");
        core.calculateResultLog("o1", "time_pickup_android", true, "{}", results::add);
        drain();
        slogLooper().idleFor(Duration.ofSeconds(10));
        assertEquals(List.of(true), results);
        assertTrue(records(Log.WARN, "SRLog|timeout|").isEmpty());
    }

    @Test
    public void failureStepFallsThroughToErrorLog() throws Exception {
        core.calculateLog("o1", 2, "calculateDriveRoute", "pickup");
        core.calculateLog("o1", 2, "calculateDriveRouteFail", "pickup");
        core.calculateResultLog("o1", "time_pickup_android", false, "{}", results::add);
        drain();
        assertEquals(1, records(Log.ERROR, "SRLog|calculateDriveRouteFail|o1|").size());
        assertEquals(List.of(false), results);
    }

    private static void drain() throws InterruptedException {
        CountDownLatch latch = new CountDownLatch(1);
        ThreadPoolManager.getInstance().executeLog(latch::countDown);
        assertTrue(latch.await(5, TimeUnit.SECONDS));
    }

    private static ShadowLooper slogLooper() {
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            if ("mSlogThread".equals(looper.getThread().getName())) {
                return shadowOf(looper);
            }
        }
        throw new AssertionError("no mSlogThread");
    }

    private static List<String> records(int type, String prefix) {
        List<String> found = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("sctxCalculate")) {
            if (item.type == type && item.msg.startsWith(prefix)) {
                found.add(item.msg);
            }
        }
        return found;
    }
}
