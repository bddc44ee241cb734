package com.amap.sctx.request.trafficrestriction;

/**
 * Body fields of the restriction-area request. Null fields are left out of the body.
 */
public class TrafficRestrictionParams {
    public String adiu;
    public String driverId;
    public String driverUniqueId;
    public int scene;
    public int type;
    public String cityCode;
    public int vehicleType;
    public int userType;
    public String plate;
}
