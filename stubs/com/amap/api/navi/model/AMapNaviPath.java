package com.amap.api.navi.model;

/**
 * Stand-in for the navi SDK's planned route, known by its path id.
 */
public class AMapNaviPath {
    private final long mPathid;

    public AMapNaviPath(long pathid) {
        mPathid = pathid;
    }

    public long getPathid() {
        return mPathid;
    }
}
