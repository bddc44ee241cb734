package com.amap.sctx.driver.location;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;

import unnamed.ContextHolder;

/**
 * Hands the driver's current location from the device's locator to a listener.
 */
public class DriverLocationManager {
    private static final DriverLocationManager INSTANCE = new DriverLocationManager();

    public static DriverLocationManager getInstance() {
        return INSTANCE;
    }

    public void refreshLocation(AMapLocationListener listener) {
        AMapLocationClient client = new AMapLocationClient(ContextHolder.getContext());
        client.setLocationListener(listener);
        client.startLocation();
    }
}
