package com.amap.sctx.core.routeinfo;

import com.amap.api.maps.model.LatLng;

import java.util.List;

/**
 * One navigated route: its path id and points.
 */
public class NaviPathInfo {
    public final String pathId;
    public final List<LatLng> points;

    public NaviPathInfo(String pathId, List<LatLng> points) {
        this.pathId = pathId;
        this.points = points;
    }
}
