package com.amap.sctx.service.interfaces.attribute;

/**
 * The driver and the vehicle.
 */
public class SCTXDriverInfo {
    private final String driverId;
    private final String carNumber;
    private int vehicleType;
    private int usertype;

    public SCTXDriverInfo(String driverId, String carNumber) {
        this.driverId = driverId;
        this.carNumber = carNumber;
    }

    public String getDriverId() {
        return driverId;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public int getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(int vehicleType) {
        this.vehicleType = vehicleType;
    }

    public int getUsertype() {
        return usertype;
    }

    public void setUsertype(int usertype) {
        this.usertype = usertype;
    }
}
