package com.amap.sctx.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.amap.api.location.AMapLocation;
import com.amap.sctx.SCTXNaviView;
import com.amap.sctx.core.SctxConfig;
import com.amap.sctx.driver.overlay.CustomOverlayManager;
import com.amap.sctx.driver.params.DriverParams;
import com.amap.sctx.service.interfaces.attribute.SCTXDriverInfo;
import com.amap.webservice.WebService;

import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The test service's driver info and restriction overlays on the navi view. */
@RunWith(RobolectricTestRunner.class)
public class SCTXTestServiceImplTest {
    private final SCTXTestServiceImpl service = new SCTXTestServiceImpl();
    private final SCTXNaviView view = new SCTXNaviView();

    @Before
    public void setUp() {
        CustomOverlayManager.getInstance().setSCTXNaviView(view);
        CustomOverlayManager.getInstance().setSCTXNaviViewInitFinish();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 5000; !condition.getAsBoolean(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
        }
    }

    @Test
    public void showFetchesOnceDropsMalformedPairsDrawsFromTheCacheAndHideClears() throws Exception {
        String areas = "{\"items\":[{\"areas\":[{\"roadlines\":[\"116.1,39.9;116.2;1,2,3;116.3,40.1\",\"116.4\"],"
                + "\"polygons\":[\"116.1,39.9;116.2,39.9;116.2,40.0\"]}]}]}";
        WebService web = new WebService(new JSONObject().put("110000", new JSONObject(areas)), new JSONObject());
        SctxConfig.serverUrl = web.start(0);
        SctxConfig.apiKey = "test-key";
        AMapLocation location = new AMapLocation("gps");
        location.setCityCode("110000");

        service.showTrafficRestrictionOverlay(location, true);
        await(() -> view.getOverlays().size() == 2);
        web.stop();
        assertTrue(view.getOverlays().values().stream().anyMatch(data -> data.contains(
                "\"positions\":[{\"lon\":\"116.1\",\"lat\":\"39.9\"},{\"lon\":\"116.3\",\"lat\":\"40.1\"}]")));
        assertEquals(new JSONObject(areas).toString(), service.getTrafficRestrictionInfo());

        service.showTrafficRestrictionOverlay(location, true);
        await(() -> view.getOverlays().size() == 4);
        service.showTrafficRestrictionOverlay(location, false);
        await(() -> view.getOverlays().isEmpty());
    }

    @Test
    public void driverInfoComesFromDriverParams() {
        SCTXDriverInfo info = new SCTXDriverInfo("d1", "A12345");
        info.setVehicleType(2);
        info.setUsertype(1);
        DriverParams.setDriverInfo(info);
        SCTXDriverInfo read = service.getDriverInfo();
        assertEquals("d1 A12345 2 1", read.getDriverId() + " " + read.getCarNumber() + " " + read.getVehicleType() + " " + read.getUsertype());
    }
}
