package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.autonavi.core.network.inter.HttpService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CloudConfigManagerTest {
    private final CloudConfigManager manager = CloudConfigManager.INSTANCE;

    @Before
    public void setUp() {
        manager.listeners.clear();
        CloudConfigManager.cache.clear();
    }

    @Test
    public void storesAStringKeyAndReadsItBack() {
        manager.updateConfig("native", "{\"COMMON\":{\"crashMaxSize\":40,\"autotrackDisable\":1}}");
        manager.updateConfig("safeContainerConfigV2", "{\"a\":1}");
        assertEquals(40, CloudConfigManager.getCrashMaxSize());
        assertEquals("{\"a\":1}", CloudConfigManager.getSafeContainerConfig());
        assertFalse(ConfigBroadcaster.getInstance().autotrackEnabled);

        manager.updateConfig("native", "{\"COMMON\":{}}");
        assertTrue(ConfigBroadcaster.getInstance().autotrackEnabled);
    }

    @Test
    public void onlyTheExactStringOneStoresTrue() {
        manager.updateConfig("hijackSave", "1");
        assertTrue(CloudConfigManager.isAppSwitchEnabled());
        manager.updateConfig("hijackSave", "true");
        assertFalse(CloudConfigManager.isAppSwitchEnabled());
    }

    @Test
    public void writeOnceKeyKeepsTheFirstValue() {
        manager.updateConfig("pulseTachometerConfig", "{\"sw\":1}");
        manager.updateConfig("pulseTachometerConfig", "{\"sw\":0}");
        assertTrue(CloudConfigManager.isTachometerEnabled());
    }

    @Test
    public void defaultsOnMissingAndMalformedConfig() {
        assertFalse(CloudConfigManager.isConfigReady());
        for (String bad : new String[] {null, "not json"}) {
            if (bad != null) {
                manager.updateConfig("native", bad);
                manager.updateConfig("nativeDepend", bad);
            }
            assertEquals(25, CloudConfigManager.getCrashMaxSize());
            assertTrue(CloudConfigManager.isAutotrackEnabled());
            assertEquals(0, CloudConfigManager.getKoomConfig().length());
            assertNull(CloudConfigManager.getLivenessFaceConfig());
            assertEquals(0, CloudConfigManager.getTtsConfig().ttsSwitch);
            assertNull(CloudConfigManager.getMockLocationConfig());
            assertEquals(3600000L, CloudConfigManager.getAjxUpdateConfig().intervalMillis);
            assertEquals(-1.0f, CloudConfigManager.getMapViewNaviRatio(), 0f);
        }
    }

    @Test
    public void listenersHearNativeAndNativeDependOnly() {
        List<String> heard = new ArrayList<>();
        manager.addListener(() -> heard.add(CloudConfigManager.getNativeDepend()));
        manager.updateConfig("hearingCheck", "{\"x\":1}");
        manager.updateConfig("native", "{}");
        manager.updateConfig("native", "");
        assertTrue(heard.isEmpty());

        manager.updateConfig("native", "{\"COMMON\":{}}");
        manager.updateConfig("nativeDepend", "{\"brEncodingEnable\":\"1\",\"networkSdkOkhttpEnable\":1,"
                + "\"networkSdkUploadExceptionMaxCount\":7,\"KOOM\":{\"sw\":1},\"livenessFaceConfig\":{\"android\":\"v\"}}");
        assertEquals(2, heard.size());
        assertTrue(heard.get(1).contains("KOOM"));
        assertTrue(HttpService.isSupportBrEncoding);
        assertEquals(7, HttpService.uploadStackTraceMaxCount);
        assertTrue(HttpService.getInstance().supportOkHttp);
        assertEquals(1, CloudConfigManager.getKoomConfig().optInt("sw"));
        assertEquals("v", CloudConfigManager.getLivenessFaceConfig());
        assertTrue(CloudConfigManager.isConfigReady());
    }

    @Test
    public void anEncryptErrorResetsTheStoredEncryptSettings() throws Exception {
        manager.updateConfig("native", "{\"encrypt\":{\"valid\":1,\"level\":2}}");
        manager.updateConfig("_error_", "{\"encrypt_error\":1001}");
        assertEquals("{\"valid\":0,\"level\":0}",
                new JSONObject(CloudConfigManager.getNativeCloud()).getJSONObject("encrypt").toString());
    }

    @Test
    public void mockLocationConfigAsCloudConfigManagerReadsIt() {
        manager.updateConfig("nativeDepend", "{\"mockLocationConfig\":{\"switch\":1,\"useADB\":0},"
                + "\"mapViewNaviOptimize\":{\"settings\":{\"mode\":1,\"ratio\":0.5}}}");
        MockLocationConfig config = CloudConfigManager.getMockLocationConfig();
        assertEquals(1, config.getSwitch());
        assertEquals(0, config.getUseADB());
        assertEquals(1, config.getUsePkgPath());
        assertTrue(CloudConfigManager.isMapViewNaviOptimized());
        assertEquals(0.5f, CloudConfigManager.getMapViewNaviRatio(), 0f);
    }
}
