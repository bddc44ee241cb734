package com.amap.sctx.driver.trafficrestriction;

import com.amap.api.location.AMapLocation;
import com.amap.sctx.driver.params.DriverParams;
import com.amap.sctx.log.LogEntry;
import com.amap.sctx.log.SctxLog;
import com.amap.sctx.request.trafficrestriction.TrafficRestrictionHandler;
import com.amap.sctx.request.trafficrestriction.TrafficRestrictionParams;
import com.amap.sctx.request.trafficrestriction.TrafficRestrictionResult;

import unnamed.ContextHolder;

/**
 * Asks the web service for the restrictions of the driver's city and keeps the last answer that
 * held data. requestInfo blocks, so callers run it off the main thread.
 */
public class TrafficRestrictionManager {
    private static final TrafficRestrictionManager INSTANCE = new TrafficRestrictionManager();
    private volatile TrafficRestrictionInfo cachedInfo;

    public interface Callback {
        void onResult(TrafficRestrictionInfo trafficRestrictionInfo);
    }

    public static TrafficRestrictionManager getInstance() {
        return INSTANCE;
    }

    public TrafficRestrictionInfo getCachedInfo() {
        return cachedInfo;
    }

    /**
     * The callback, when given, gets the new info, or null when the request failed or the city
     * has no restriction data.
     */
    public void requestInfo(AMapLocation location, Callback callback) {
        TrafficRestrictionInfo info = null;
        try {
            TrafficRestrictionParams params = new TrafficRestrictionParams();
            params.driverId = DriverParams.getDriverId();
            params.plate = DriverParams.getCarNumber();
            params.vehicleType = DriverParams.getVehicleType();
            params.userType = DriverParams.getUserType();
            params.cityCode = location.getCityCode();
            TrafficRestrictionResult result = new TrafficRestrictionHandler(ContextHolder.getContext(), params).request();
            if (result.restrictionData != null) {
                info = new TrafficRestrictionInfo(result.restrictionData);
                cachedInfo = info;
            } else {
                SctxLog.logWarn(false, "no restriction data: " + result.errorCode + " " + result.errorMessage,
                        new LogEntry(false, "TrafficRestrictionManager", "requestInfo"));
            }
        } catch (Throwable t) {
            SctxLog.logError(false, "request failed", new LogEntry(false, "TrafficRestrictionManager", "requestInfo"), t);
        }
        if (callback != null) {
            callback.onResult(info);
        }
    }
}
