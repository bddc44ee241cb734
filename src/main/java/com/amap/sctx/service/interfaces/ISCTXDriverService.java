/*
 * Contract for driver-side actions: setting the driver online or offline, setting identity, and
 * checking traffic restrictions either at the current spot or for a given city code and
 * coordinate.
 */
package com.amap.sctx.service.interfaces;

import com.amap.sctx.driver.trafficrestriction.ITrafficRestrictionCallback;
import com.amap.sctx.service.interfaces.attribute.SCTXDriverInfo;

public interface ISCTXDriverService {

    public void setDriverStateOnline();

    public void setDriverStateOffline();

    public void setDriverInfo(SCTXDriverInfo sctxDriverInfo);

    public void setDriverId(String driverID);

    public void checkTrafficRestriction(ITrafficRestrictionCallback callback);

    public void checkTrafficRestriction(String cityCode, double inputLon, double inputLat, ITrafficRestrictionCallback callback);

}
