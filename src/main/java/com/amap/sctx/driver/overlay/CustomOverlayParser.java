/*
 * Turns one JSON payload of custom map overlays into a map of line, point-marker, bubble and
 * polygon overlay objects keyed by business id. parseJson walks each "routeCorrelation" entry with
 * its routeId, then the "independent" block with DEFAULT_ROUTE_ID, and hands each "renders" object
 * to parseOverlayData. parseOverlayData sends the paths, landmarks, large and small bubbles and
 * areas arrays to per-type loops. Each loop creates a fresh overlay, stamps the route id and fills
 * it through a public set*Params method; the manager reuses those same setters to refill a drawn
 * overlay from its stored JSON. All results share one HashMap, so a later entry with the same
 * business id replaces an earlier one.
 */
package com.amap.sctx.driver.overlay;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 解析自定义覆盖物的json数据，转化为线、点标记、气泡、区域覆盖物
 */
public class CustomOverlayParser {
    /**
     * The three tables are read with the same index, one row per directional bubble card; row 0,
     * for example, pairs anchor (0, 0.5) with offset (-100, 0) and a connecting-line path of (-60,
     * 0).
     */
    public static final float[][] BUBBLE_ANCHORS = {{0, 0.5f}, {0.5f, 0}, {1, 0.5f}, {0.5f, 1}};
    public static final int[][] BUBBLE_LINE_PATHS = {{-60, 0}, {0, -60}, {60, 0}, {0, 60}};
    public static final int[][] BUBBLE_OFFSETS = {{-100, 0}, {0, -100}, {100, 0}, {0, 100}};
    /**
     * Route id given to overlays from the "independent" block; the manager always counts it as an
     * active route, and when it is passed as the scene the manager adds without diffing.
     */
    public static final String DEFAULT_ROUTE_ID = "-1";

    /**
     * Builds the markup for one directional card by filling the placeholders of the object's
     * "template" and wrapping it in an animated container whose leading line uses the given colour
     * and the line path of index. Returns null when the template is missing or empty; index must
     * be 0 to 3, the length of BUBBLE_LINE_PATHS.
     */
    private static String getXml(JSONObject object, int index, String color) {
        String template = object.optString("template");
        if (TextUtils.isEmpty(template)) {
            return null;
        }
        JSONObject backgroundImageObj = object.optJSONObject("backgroundImage");
        // Placeholders whose source object is absent, such as {backgroundImage} here or
        // {descriptionColor} and the icon fields below, stay in the template unreplaced.
        if (backgroundImageObj != null) {
            template = template.replace("{backgroundImage}", backgroundImageObj.optString("leftBottom"));
        }
        // Card size is fixed at 320 by 180 whatever the payload says.
        String bubbleWidth = "320";
        String bubbleHeight = "180";
        template = template.replace("{width}", bubbleWidth);
        template = template.replace("{height}", bubbleHeight);
        // optString gives an empty string for a missing key, so an absent title or description is
        // replaced by nothing.
        template = template.replace("{title}", object.optString("title"));
        template = template.replace("{description}", object.optString("description"));
        template = template.replace("{titleColor}", object.optString("titleFontColor"));
        JSONObject descriptionFontObj = object.optJSONObject("descriptionFont");
        if (descriptionFontObj != null) {
            template = template.replace("{descriptionColor}", descriptionFontObj.optString("color"));
        }

        JSONObject icon = object.optJSONObject("icon");
        if (icon != null) {
            template = template.replace("{icon}", icon.optString("url"));
            template = template.replace("{iconWidth}", icon.optString("width"));
            template = template.replace("{iconHeight}", icon.optString("height"));
        }
        String xml = "<div id='animationId'" +
                "style='display: flex; flex-direction: row '" +
                "animation='none: animationkey'" +
                "animationkey='type: 2; duration: 500; count: 1; from: 0 100 0; to: 0 0 0'>";
        // The line path comes from BUBBLE_LINE_PATHS[index]; for index 2 it is "(60,0)".
        xml = xml + "<line " +
                "id='lineStylePath'" +
                "style='width: 10px; background-image: linear-gradient(to left," + color + "," + color + ")'" +
                "path-start-pos='Y' path='(" + BUBBLE_LINE_PATHS[index][0] + "," + BUBBLE_LINE_PATHS[index][1] + ")'>" +
                "</line>";
        xml = xml + template;
        xml = xml + "</div>";
        return xml;
    }

    /**
     * Each area entry becomes a CustomPolygonOverlay; when "lineTexture" is non-empty, a textured
     * border with the entry's lineWidth and caps enabled is attached too.
     */
    private static void parseAreas(Map<String, CustomBaseOverlay> dataMap, String routeId, JSONArray jsonArray) {
        if (jsonArray == null || jsonArray.length() == 0) {
            return;
        }
        for (int index = 0; index < jsonArray.length(); index++) {
            JSONObject object = jsonArray.optJSONObject(index);
            //区域
            CustomPolygonOverlay polygonOverlay = new CustomPolygonOverlay();
            polygonOverlay.routeId = routeId;
            setAreasParams(polygonOverlay, object);
            String textureUrl = object.optString("lineTexture");
            if (!TextUtils.isEmpty(textureUrl)) {
                CustomLineParams params = new CustomLineParams.Builder()
                        .lineWidth(object.optInt("lineWidth"))
                        .textureUrl(textureUrl)
                        .useCap(true)
                        .build();
                polygonOverlay.setBorderCustomParams(params);
            }
            // Keyed by business id, so an area sharing an id with an earlier path, marker or
            // bubble in the same payload replaces it.
            dataMap.put(polygonOverlay.businessId, polygonOverlay);
        }
    }

    /**
     * Used for both the large and the small bubble arrays; each entry becomes a
     * CustomBubbleOverlay carrying a centre dot plus four directional cards.
     */
    private static void parseBubbles(Map<String, CustomBaseOverlay> dataMap, String routeId, JSONArray jsonArray) {
        if (jsonArray == null || jsonArray.length() == 0) {
            return;
        }
        for (int index = 0; index < jsonArray.length(); index++) {
            JSONObject object = jsonArray.optJSONObject(index);
            CustomBubbleOverlay bubbleOverlay = new CustomBubbleOverlay();
            bubbleOverlay.routeId = routeId;
            setBubblesParams(bubbleOverlay, object);
            dataMap.put(bubbleOverlay.businessId, bubbleOverlay);
        }
    }

    /**
     * @param jsonObject 覆盖物数据
     * @return 解析JSON文件内容，并转化成HashMap返回
     */
    public static Map<String, CustomBaseOverlay> parseJson(JSONObject jsonObject) {
        // A null payload gives null rather than an empty map; the manager treats null as nothing
        // to apply, while an empty map means no overlays at all.
        if (jsonObject == null) {
            return null;
        }
        Map<String, CustomBaseOverlay> dataMap = new HashMap<>();
        // Each entry's "renders" object is parsed under that entry's own "routeId"; entries that
        // are not objects are skipped.
        JSONArray jsonArray = jsonObject.optJSONArray("routeCorrelation");
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int index = 0; index < jsonArray.length(); index++) {
                JSONObject itemObj = jsonArray.optJSONObject(index);
                if(itemObj != null){
                    String routeId = itemObj.optString("routeId");
                    JSONObject renders = itemObj.optJSONObject("renders");
                    parseOverlayData(dataMap, renders, routeId);
                }
            }
        }
        //添加不关联路线的覆盖物
        parseOverlayData(dataMap, jsonObject.optJSONObject("independent"), DEFAULT_ROUTE_ID);
        return dataMap;
    }

    /**
     * Unlike the other loops, an entry is kept only when setMarkParams accepts it, which needs an
     * "icon" object.
     */
    private static void parseMarks(Map<String, CustomBaseOverlay> dataMap, String routeId, JSONArray jsonArray) {
        if (jsonArray == null || jsonArray.length() == 0) {
            return;
        }
        for (int index = 0; index < jsonArray.length(); index++) {
            JSONObject object = jsonArray.optJSONObject(index);
            //点标记
            CustomMarkOverlay markOverlay = new CustomMarkOverlay();
            markOverlay.routeId = routeId;
            if (setMarkParams(markOverlay, object)) {
                dataMap.put(markOverlay.businessId, markOverlay);
            }
        }
    }

    /**
     * The order of the five arrays decides clashes: paths, landmarks, large bubbles, small
     * bubbles, areas, so with a duplicate business id the later type wins. A missing array comes
     * back null from optJSONArray and each loop skips it.
     */
    private static void parseOverlayData(Map<String, CustomBaseOverlay> dataMap, JSONObject renders, String routeId) {
        if (renders == null) {
            return;
        }
        JSONArray paths = renders.optJSONArray("paths");
        parsePaths(dataMap, routeId, paths);
        //标记点
        JSONArray landmarks = renders.optJSONArray("landmarks");
        parseMarks(dataMap, routeId, landmarks);
        //气泡（大）
        JSONArray largeBubbles = renders.optJSONArray("largeBubbles");
        parseBubbles(dataMap, routeId, largeBubbles);
        //气泡（小)
        JSONArray smallBubbles = renders.optJSONArray("smallBubbles");
        parseBubbles(dataMap, routeId, smallBubbles);
        //区域
        JSONArray areas = renders.optJSONArray("areas");
        parseAreas(dataMap, routeId, areas);
    }

    private static void parsePaths(Map<String, CustomBaseOverlay> dataMap, String routeId, JSONArray jsonArray) {
        if (jsonArray == null || jsonArray.length() == 0) {
            return;
        }
        for (int index = 0; index < jsonArray.length(); index++) {
            JSONObject object = jsonArray.optJSONObject(index);
            //线
            CustomLineOverlay lineOverlay = new CustomLineOverlay();
            lineOverlay.routeId = routeId;
            setPathParams(lineOverlay, object);
            dataMap.put(lineOverlay.businessId, lineOverlay);
        }
    }

    /**
     * Converts "lon,lat" strings into objects with string fields, e.g. "116.1,39.9" becomes
     * {"lon":"116.1","lat":"39.9"}. Returns null for a null or empty input and skips empty
     * strings.
     */
    private static JSONArray pointsToPositions(JSONArray points) {
        JSONArray array = new JSONArray();
        if (points == null || points.length() == 0) {
            return null;
        }
        try {
            for (int index = 0; index < points.length(); index++) {
                String pos = points.optString(index);
                if (!TextUtils.isEmpty(pos)) {
                    // An entry without a comma makes lonLat[1] throw; the catch ends the loop and
                    // the positions gathered so far are returned.
                    String[] lonLat = pos.split(",");
                    JSONObject position = new JSONObject();
                    position.put("lon", lonLat[0]);
                    position.put("lat", lonLat[1]);
                    array.put(position);
                }
            }
        } catch (Exception e) {
        }
        return array;
    }

    /**
     * Reads the polygon's points and fill colour, then the shared base fields; used both when
     * parsing and when the manager refreshes a drawn polygon. The border params are set only in
     * parseAreas, not here.
     */
    public static void setAreasParams(CustomPolygonOverlay overlay, JSONObject object) {
        overlay.locationsArray = pointsToPositions(object.optJSONArray("points"));
        overlay.polygonColor = object.optString("fillAreaColor");
        setBaseOverlayParams(overlay, object);
    }

    /**
     * Missing zoom and priority keys keep the overlay's current values, because each optInt uses
     * the existing value as its fallback; businessId and scene become empty strings when missing.
     * jsonData keeps the whole entry as text, which the manager compares to spot changes and
     * re-reads on update.
     */
    private static void setBaseOverlayParams(CustomBaseOverlay overlay, JSONObject object) {
        if (object == null || overlay == null) {
            return;
        }
        overlay.maxZoom = object.optInt("maxMapLevel", overlay.maxZoom);
        overlay.minZoom = object.optInt("minMapLevel", overlay.minZoom);
        overlay.mainPriority = object.optInt("priority", overlay.mainPriority);
        overlay.subPriority = object.optInt("overlayPriority", overlay.subPriority);
        overlay.businessId = object.optString("businessId");
        overlay.scene = object.optString("scene");
        overlay.jsonData = object.toString();
    }

    /**
     * Replaces all of the bubble's card params with five: a centre dot drawn in the bubble colour,
     * then one card per direction from getXml. The colour is "feetLineColor" when that is
     * non-empty, otherwise the fixed default.
     */
    private static void setBubbleCards(CustomBubbleOverlay bubbleOverlay, JSONObject object) {
        String bubbleColor = "#1A66FF";
        String feetLineColor = object.optString("feetLineColor");
        if (!TextUtils.isEmpty(feetLineColor)) {
            bubbleColor = feetLineColor;
        }
        CustomBubbleParams bubbleParams = new CustomBubbleParams.Builder()
                .anchor(0.5f, 0.5f).offset(0, 0)
                .paramType(1).xml("<div style='display:flex;width:auto;height:auto;background:none;'>" +
                        "<div style='width:40px;height:40px;background-color:white;border-radius:20px;display:inline-block;'>" +
                        "<div style='width:20px;height:20px;position:absolute;left:10px;top:10px;background-color:" +
                        bubbleColor + ";" +
                        "border-radius:10px;display:inline-block;'></div></div>" +
                        "</div>")
                .build();
        // Clearing first lets the method run again on an already-filled bubble without piling up
        // cards.
        bubbleOverlay.customParamsList.clear();
        bubbleOverlay.addCustomParams(bubbleParams);

        // Four passes, one per row of the anchor, offset and line-path tables; getXml may return
        // null here when the entry has no template.
        for (int index = 0; index < BUBBLE_ANCHORS.length; index++) {
            bubbleParams = new CustomBubbleParams.Builder()
                    .anchor(BUBBLE_ANCHORS[index][0], BUBBLE_ANCHORS[index][1])
                    .offset(BUBBLE_OFFSETS[index][0], BUBBLE_OFFSETS[index][1])
                    .xml(getXml(object, index, bubbleColor))
                    .paramType(2).build();
            bubbleOverlay.addCustomParams(bubbleParams);
        }
        // Every bubble gets this same fixed collision setup, whatever the payload holds.
        CustomBubbleCollisionParams collisionParams = new CustomBubbleCollisionParams.Builder(100000)
                .route(false)
                .screen(false).altRoute(false).viewFilter(false)
                .pointFilter(true).markerType(0).algoPolicy(0)
                .badcasePolicy(0).selectDirectionByRoute(false)
                .elementBadCasePolicy(0)
                .build();
        bubbleOverlay.setCustomBubbleCollisionParams(collisionParams);
    }

    /**
     * A "point" object lacking lat or lon gives NaN from optDouble; when "point" is absent the
     * coordinates are left as they were.
     */
    public static void setBubblesParams(CustomBubbleOverlay overlay, JSONObject object) {
        JSONObject pointObj = object.optJSONObject("point");
        if (pointObj != null) {
            overlay.latitude = pointObj.optDouble("lat");
            overlay.longitude = pointObj.optDouble("lon");
        }
        setBaseOverlayParams(overlay, object);
        setBubbleCards(overlay, object);
    }

    /**
     * Returns false and leaves the overlay untouched when there is no "icon" object; otherwise
     * fills position, base fields and a CustomMarkParams built from the icon url, size and anchor.
     */
    public static boolean setMarkParams(CustomMarkOverlay overlay, JSONObject object) {
        JSONObject iconObj = object.optJSONObject("icon");
        if (iconObj != null) {
            JSONObject pointObj = object.optJSONObject("point");
            if (pointObj != null) {
                overlay.latitude = pointObj.optDouble("lat");
                overlay.longitude = pointObj.optDouble("lon");
            }
            setBaseOverlayParams(overlay, object);
            JSONObject anchorObj = iconObj.optJSONObject("anchor");
            String iconUrl = iconObj.optString("url");
            // With no "anchor" object the anchor stays at (0, 0); an anchor object lacking x or y
            // gives NaN from optDouble.
            float anchorX = 0;
            float anchorY = 0;
            if (anchorObj != null) {
                anchorX = (float) anchorObj.optDouble("x");
                anchorY = (float) anchorObj.optDouble("y");
            }
            CustomMarkParams params = new CustomMarkParams.Builder(iconUrl)
                    .anchor(anchorX, anchorY)
                    .width(iconObj.optInt("width"))
                    .height(iconObj.optInt("height"))
                    .build();
            overlay.setCustomParams(params);
            return true;
        }
        return false;
    }

    /**
     * Always attaches line params, even when "lineTexture" is empty, unlike the polygon border in
     * parseAreas.
     */
    public static void setPathParams(CustomLineOverlay overlay, JSONObject object) {
        overlay.locationsArray = pointsToPositions(object.optJSONArray("points"));
        setBaseOverlayParams(overlay, object);
        CustomLineParams params = new CustomLineParams.Builder()
                .lineWidth(object.optInt("lineWidth"))
                .textureUrl(object.optString("lineTexture"))
                .useCap(true)
                .build();
        overlay.setCustomParams(params);
    }
}
