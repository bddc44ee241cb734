package com.amap.sctx.utils;

import com.amap.api.maps.model.LatLng;
import com.amap.sctx.BuildConfig;
import com.amap.sctx.core.routeinfo.NaviPathInfo;
import com.amap.sctx.request.track.query.TrackQueryResult;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Text forms of the request bodies: coordinates as "lon,lat", point lists as "lon,lat;lon,lat",
 * routes as "pathId:points|pathId:points", and the body encoding (Base64) that an encrypted request
 * carries.
 */
public class PayloadUtils {

    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }

    public static byte[] encodeBody(byte[] body) {
        return Base64.getEncoder().encode(body);
    }

    public static String currentTimestamp() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    public static String formatLatLng(LatLng latLng) {
        if (latLng == null) {
            return "";
        }
        return String.format(Locale.US, "%.6f,%.6f", latLng.longitude, latLng.latitude);
    }

    public static String formatPoints(List<LatLng> points) {
        StringBuilder builder = new StringBuilder();
        for (LatLng point : points) {
            builder.append(builder.length() > 0 ? ";" : "").append(formatLatLng(point));
        }
        return builder.toString();
    }

    public static String formatNaviPaths(List<NaviPathInfo> paths) {
        StringBuilder builder = new StringBuilder();
        for (NaviPathInfo path : paths) {
            builder.append(builder.length() > 0 ? "|" : "").append(path.pathId).append(':').append(formatPoints(path.points));
        }
        return builder.toString();
    }

    public static String formatSpeed(float speed) {
        return String.format(Locale.US, "%.2f", speed);
    }

    public static String formatDirection(float direction) {
        return String.format(Locale.US, "%.1f", direction);
    }

    public static TrackQueryResult.TrackInfo parseTrackData(JSONObject data, int mode, String subId) {
        TrackQueryResult.TrackInfo info = new TrackQueryResult.TrackInfo();
        info.id = data.optString("id");
        info.mode = mode;
        info.subId = subId;
        info.orderStatus = data.optInt("orderstatus");
        info.position = parseLatLng(data.optString("position"));
        info.points = new ArrayList<>();
        for (String point : data.optString("points").split(";")) {
            LatLng latLng = parseLatLng(point);
            if (latLng != null) {
                info.points.add(latLng);
            }
        }
        info.speed = (float) data.optDouble("speed", 0);
        info.direction = (float) data.optDouble("direction", 0);
        info.timestamp = data.optString("timestamp");
        return info;
    }

    private static LatLng parseLatLng(String lonLat) {
        String[] parts = lonLat.split(",");
        if (parts.length != 2) {
            return null;
        }
        return new LatLng(Double.parseDouble(parts[1]), Double.parseDouble(parts[0]));
    }

    public static String getSdkInfo() {
        return "sctx/" + BuildConfig.BUILD_VERSION;
    }
}
