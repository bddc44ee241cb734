package com.amap.sctx.request.trafficrestriction;

import com.amap.sctx.request.RestrictionData;

public class TrafficRestrictionResult {
    public int errorCode;
    public String errorMessage;
    public String errorDetail;
    public RestrictionData restrictionData;
}
