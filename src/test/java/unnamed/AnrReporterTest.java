package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnrReporterTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<StatEvent> events = new CopyOnWriteArrayList<>();
    private int starts;

    @Before
    public void setUp() {
        CloudConfigManager.INSTANCE.listeners.clear();
        registerDoubles();
    }

    private void registerDoubles() {
        ServiceLocator.register(StatisticsService.class, new StatisticsService() {
            @Override
            public void report(StatEvent event) {
                events.add(event);
            }
        });
        ServiceLocator.register(AnrService.class, new AnrService() {
            @Override
            public synchronized void start(android.content.Context context, CrashConfig config) {
                starts++;
            }
        });
    }

    private void agree() {
        new CloudPrefs(CloudPrefs.KEYS.SharedPreferences).putBoolean("privacy_agreed", true);
    }

    @Test
    public void nothingRegistersWithoutPrivacyOrForABlockedUser() throws Exception {
        new AnrReporter().start(app);
        agree();
        new CloudPrefs(CloudPrefs.KEYS.APP_Cloud_Config).putString("ajx_cloud_userId", "{\"blocked\":true}");
        new AnrReporter().start(app);
        assertTrue(CloudConfigManager.INSTANCE.listeners.isEmpty());
    }

    @Test
    public void appStartRunsTheTaskAndStartsAnrServiceOnceWhenTheConfigIsReady() throws Exception {
        agree();
        new CloudPrefs(CloudPrefs.KEYS.APP_Cloud_Config).putString("ajx_cloud_userId", "{\"blocked\":false}");
        app.onCreate();
        registerDoubles();
        assertEquals(2, CloudConfigManager.INSTANCE.listeners.size());
        CloudConfigManager.INSTANCE.updateConfig("native", "{\"COMMON\":{}}");
        assertEquals(0, starts);
        CloudConfigManager.INSTANCE.updateConfig("nativeDepend", "{\"a\":1}");
        CloudConfigManager.INSTANCE.updateConfig("native", "{\"COMMON\":{\"a\":1}}");
        assertEquals(1, starts);
    }

    @Test
    public void stalledMainThreadWritesATraceAndReportsItsMd5() throws Exception {
        AnrReporter reporter = new AnrReporter();
        CrashConfig config = reporter.buildConfig(app);
        AnrService service = new AnrService();
        service.timeoutMillis = 100;
        service.start(app, config);
        // The test thread is the main thread and never idles its looper: it stalls.
        for (int i = 0; i < 100 && events.size() < 4; i++) {
            Thread.sleep(50);
        }
        File[] traces = new File(config.logDir).listFiles();
        assertEquals(1, traces.length);
        assertTrue(events.get(0).getParams().get("data").contains("\"status\":\"start\""));
        assertTrue(events.get(1).getParams().get("data").contains("\"status\":\"end\""));
        String md5 = String.format("%032x", new BigInteger(1,
                MessageDigest.getInstance("MD5").digest(Files.readAllBytes(traces[0].toPath()))));
        assertEquals(md5, events.get(events.size() - 1).getParams().get("msg"));
    }
}
