package com.amap.api.navi;

import com.amap.api.navi.model.AMapNaviPath;

import java.util.HashMap;

/**
 * Stand-in for the navi SDK's navigation engine: the routes it has planned, keyed by path id,
 * and the one it navigates.
 */
public class AMapNavi {
    private final HashMap<Integer, AMapNaviPath> mNaviPaths = new HashMap<>();
    private AMapNaviPath mNaviPath;

    /** Takes the routes a route calculation gives; the first one is navigated. */
    public void setNaviPaths(AMapNaviPath... paths) {
        mNaviPaths.clear();
        for (AMapNaviPath path : paths) {
            mNaviPaths.put((int) path.getPathid(), path);
        }
        mNaviPath = paths.length > 0 ? paths[0] : null;
    }

    public AMapNaviPath getNaviPath() {
        return mNaviPath;
    }

    public HashMap<Integer, AMapNaviPath> getNaviPaths() {
        return mNaviPaths;
    }
}
