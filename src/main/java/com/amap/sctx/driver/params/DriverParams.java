package com.amap.sctx.driver.params;

import com.amap.sctx.service.interfaces.attribute.SCTXDriverInfo;

/**
 * The current driver, as the driver service last set it.
 */
public class DriverParams {
    private static volatile SCTXDriverInfo driverInfo = new SCTXDriverInfo(null, null);

    public static void setDriverInfo(SCTXDriverInfo info) {
        driverInfo = info;
    }

    public static String getDriverId() {
        return driverInfo.getDriverId();
    }

    public static String getCarNumber() {
        return driverInfo.getCarNumber();
    }

    public static int getVehicleType() {
        return driverInfo.getVehicleType();
    }

    public static int getUserType() {
        return driverInfo.getUsertype();
    }
}
