package com.amap.sctx.request.track.query;

import com.amap.api.maps.model.LatLng;

import java.util.List;

public class TrackQueryResult {
    public int errorCode;
    public String errorMessage;
    public String errorDetail;
    public TrackInfo trackInfo;

    /**
     * The last uploaded state of one track, with the mode and subId it was queried with.
     */
    public static class TrackInfo {
        public String id;
        public int mode;
        public String subId;
        public int orderStatus;
        public LatLng position;
        public List<LatLng> points;
        public float speed;
        public float direction;
        public String timestamp;
    }
}
