package com.amap.sctx.request.track.upload;

import com.amap.api.maps.model.LatLng;
import com.amap.sctx.SCTXRelayOrderInfo;
import com.amap.sctx.core.routeinfo.NaviPathInfo;
import com.amap.sctx.location.LocationFix;

import java.util.List;

public class TrackUploadParams {
    private final UploadInfo uploadInfo;

    public TrackUploadParams(UploadInfo uploadInfo) {
        this.uploadInfo = uploadInfo;
    }

    public UploadInfo getUploadInfo() {
        return uploadInfo;
    }

    /**
     * The driver's current state as the upload body writes it. A negative mileage, distance or
     * duration means unknown.
     */
    public static class UploadInfo {
        public String id;
        public String cipher;
        public String dataVersion;
        public String trafficStatus;
        public int orderStatus;
        public String bizScene;
        public String driverId;
        public List<LatLng> points;
        public LatLng position;
        public String pathId;
        public int tollCost;
        public int trafficLightCount;
        public List<NaviPathInfo> naviPaths;
        public String naviPathsInst;
        public Object lastLink;
        public float speed;
        public boolean matchRoute;
        public int pointIndex;
        public String userInfos;
        public float direction;
        public int mileage = -1;
        public int distance = -1;
        public int duration = -1;
        public SCTXRelayOrderInfo relayOrderInfo;
        public boolean isFirst;
        public LocationFix originLocation;
    }
}
