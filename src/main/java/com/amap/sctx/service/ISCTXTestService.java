package com.amap.sctx.service;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.sctx.service.interfaces.attribute.SCTXDriverInfo;

public interface ISCTXTestService {

    SCTXDriverInfo getDriverInfo();

    String getTrafficRestrictionInfo();

    void refreshLocation(AMapLocationListener locationListener);

    void showTrafficRestrictionOverlay(AMapLocation aMapLocation, boolean show);

    void updateTrafficRestrictionInfo(AMapLocation aMapLocation);
}
