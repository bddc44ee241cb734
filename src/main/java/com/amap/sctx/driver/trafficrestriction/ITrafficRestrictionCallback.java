package com.amap.sctx.driver.trafficrestriction;

public interface ITrafficRestrictionCallback {

    void onTrafficRestriction(TrafficRestrictionInfo info);
}
