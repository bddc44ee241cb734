/*
 * Serves driver info, cached traffic-restriction data and location refreshes, and draws
 * restriction zones as custom map overlays. showTrafficRestrictionOverlay draws straight from the
 * cached TrafficRestrictionInfo when there is one. Otherwise it queues a request on the network
 * thread pool, and the request's callback does the drawing. Passing false clears the overlays
 * instead. Drawing walks every item's areas and turns each "lon,lat;lon,lat" string into a JSON
 * array of {lon, lat} objects. It then adds one textured line per road line and one filled polygon
 * per area polygon through CustomOverlayManager, passing 0 as the second argument each time.
 */
package com.amap.sctx.service.impl;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.sctx.driver.location.DriverLocationManager;
import com.amap.sctx.driver.overlay.CustomLineOverlay;
import com.amap.sctx.driver.overlay.CustomLineParams;
import com.amap.sctx.driver.overlay.CustomOverlayManager;
import com.amap.sctx.driver.overlay.CustomPolygonOverlay;
import com.amap.sctx.driver.params.DriverParams;
import com.amap.sctx.driver.trafficrestriction.TrafficRestrictionInfo;
import com.amap.sctx.driver.trafficrestriction.TrafficRestrictionManager;
import com.amap.sctx.service.ISCTXTestService;
import com.amap.sctx.service.interfaces.attribute.SCTXDriverInfo;
import com.amap.sctx.utils.ThreadPoolManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SCTXTestServiceImpl implements ISCTXTestService{
    @Override
    public SCTXDriverInfo getDriverInfo() {
        // Reads the static DriverParams getters on every call, so the result reflects whatever
        // values they hold at that moment.
        SCTXDriverInfo driverInfo = new SCTXDriverInfo(DriverParams.getDriverId(), DriverParams.getCarNumber());
        driverInfo.setVehicleType(DriverParams.getVehicleType());
        driverInfo.setUsertype(DriverParams.getUserType());
        return driverInfo;
    }

    @Override
    public String getTrafficRestrictionInfo() {
        // Only reads the manager's cache and never starts a request, so it returns null until some
        // earlier request has filled the cache.
        TrafficRestrictionInfo restrictionInfo = TrafficRestrictionManager.getInstance().getCachedInfo();
        if (restrictionInfo != null) {
            return restrictionInfo.toString();
        }
        return null;
    }

    @Override
    public void refreshLocation(AMapLocationListener locationListener) {
        DriverLocationManager.getInstance().refreshLocation(locationListener);
    }

    @Override
    public void showTrafficRestrictionOverlay(AMapLocation aMapLocation, boolean show) {
        if (show) {
            // A cached result is drawn at once on the caller's thread.
            TrafficRestrictionInfo restrictionInfo = TrafficRestrictionManager.getInstance().getCachedInfo();
            if (restrictionInfo != null) {
                drawTrafficRestrictionOverlay(restrictionInfo);
            } else {
                // With no cached data, the fetch runs on the network pool so the caller is not
                // blocked, and the drawing then happens from the request callback rather than on
                // the caller's thread.
                ThreadPoolManager.getInstance().executeNet(() -> fetchTrafficRestriction(aMapLocation));
            }
        } else {
            // Hiding goes through clearOverlay, which passes the same 0 that drawLine and drawArea
            // use when adding overlays.
            clearOverlay();
        }
    }

    @Override
    public void updateTrafficRestrictionInfo(AMapLocation aMapLocation) {
        // Passes a null callback, so nothing here reacts to the result and nothing is drawn.
        ThreadPoolManager.getInstance().executeNet(() -> TrafficRestrictionManager.getInstance().requestInfo(aMapLocation, null));
    }

    /**
     * Runs on a network-pool thread when called from showTrafficRestrictionOverlay.
     */
    private void fetchTrafficRestriction(AMapLocation aMapLocation) {
        TrafficRestrictionManager.getInstance().requestInfo(aMapLocation, new TrafficRestrictionManager.Callback() {
            @Override
            public void onResult(TrafficRestrictionInfo trafficRestrictionInfo) {
                // 绘制禁行区域
                if (trafficRestrictionInfo != null) {
                    // A null result is skipped, so a failed fetch draws nothing and raises no
                    // error.
                    drawTrafficRestrictionOverlay(trafficRestrictionInfo);
                }
            }
        });
    }

    private void clearOverlay() {
        // 清除所有虚拟要素
        CustomOverlayManager.getInstance().clearAllOverlayData(0);
    }

    /**
     * Builds one polygon overlay that is shown between zoom levels 7 and 23, using the points
     * array unchanged.
     */
    private void drawArea(JSONArray locationArray) {
        CustomPolygonOverlay polygonOverlay = new CustomPolygonOverlay();
        polygonOverlay.mainPriority = 1000;
        polygonOverlay.subPriority = 53;
        polygonOverlay.polygonColor = "0x557FFF00";
        polygonOverlay.maxZoom = 23;
        polygonOverlay.minZoom = 7;
        polygonOverlay.locationsArray = locationArray;
        // 添加虚拟面要素
        CustomOverlayManager.getInstance().addCustomOverlay(polygonOverlay, 0);
    }


    private void drawLine(JSONArray locationArray) {
        CustomLineOverlay customLineOverlay = new CustomLineOverlay();
        customLineOverlay.mainPriority = 1000;
        customLineOverlay.subPriority = 55;
        customLineOverlay.maxZoom = 20;
        customLineOverlay.minZoom = 7;
        customLineOverlay.locationsArray = locationArray;
        // Each line gets its own freshly created texture bitmap from getTestBitmap, 10 wide with
        // the texture repeating every 10 units.
        customLineOverlay.setCustomParams(new CustomLineParams.Builder().anchor(0, 0, 1, 1).
                textureBitmap(getTestBitmap()).
                lineWidth(10).
                textureLen(10).
                fillColor("0xffffffFF").
                useCap(true).
                build());
        CustomOverlayManager.getInstance().addCustomOverlay(customLineOverlay, 0);
    }

    /**
     * 绘制禁行区域
     */
    final void drawTrafficRestrictionOverlay(TrafficRestrictionInfo restrictionInfo) {
        // 绘制禁行区域
        List<TrafficRestrictionInfo.RestrictionItem> restrictionItems = restrictionInfo.getItems();
        // getItems() and each getAreas() must be non-null here, because both loops iterate them
        // directly.
        for (TrafficRestrictionInfo.RestrictionItem restrictionItem : restrictionItems) {
            // 绘制禁行区域
            List<TrafficRestrictionInfo.RestrictionArea> restrictionAreaList = restrictionItem.getAreas();
            for (TrafficRestrictionInfo.RestrictionArea restrictionArea : restrictionAreaList) {
                List<JSONArray> restrictionRoadPolyJson = parsePoints(restrictionArea.getRoadLines());
                List<JSONArray> restrictionAreaPolyJson = parsePoints(restrictionArea.getAreaPolygons());

                for (JSONArray jsonArray : restrictionRoadPolyJson) {
                    // Empty arrays are skipped; parsePoints yields one for any string that has no
                    // valid "lon,lat" pair.
                    if (jsonArray.length() > 0) {
                        drawLine(jsonArray);
                    }
                }
                for (JSONArray jsonArray : restrictionAreaPolyJson) {
                    if (jsonArray.length() > 0) {
                        drawArea(jsonArray);
                    }
                }
            }
        }
    }

    private Bitmap getTestBitmap() {
        // A 260x130 ARGB_8888 bitmap filled with a single color by drawColor, used as the line
        // texture.
        Bitmap bitmap = Bitmap.createBitmap(260, 130, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(0x55FF0000);
        return bitmap;
    }

    /**
     * Splits each polygon string on ";" and each point on ",", keeping only pieces with exactly
     * two parts and storing both parts as strings. For example, "116.1,39.9;116.2,40.0" becomes
     * [{"lon":"116.1","lat":"39.9"},{"lon":"116.2","lat":"40.0"}], while a piece such as "116.1"
     * or "1,2,3" is dropped. A null input returns an empty list.
     */
    private List<JSONArray> parsePoints(String[] polys) {
        List<JSONArray> polyArray = new ArrayList<>();
        if (polys == null) {
            return polyArray;
        }
        for (String poly : polys) {
            JSONArray lonLatArray = new JSONArray();
            String[] lonLatSet = poly.split(";");
            for (String lonLat : lonLatSet) {
                String[] lonLatParts = lonLat.split(",");
                if (lonLatParts.length == 2) {
                    JSONObject latLonObject = new JSONObject();
                    // If put throws, only that one point is skipped and the rest of the polygon is
                    // still built.
                    try {
                        latLonObject.put("lon", lonLatParts[0]);
                        latLonObject.put("lat", lonLatParts[1]);
                        lonLatArray.put(latLonObject);
                    } catch (JSONException e) {
                    }
                }
            }
            // One array is added per input string, even when it is empty, so the output list has
            // the same length as polys.
            polyArray.add(lonLatArray);
        }
        return polyArray;
    }
}
