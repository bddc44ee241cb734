package com.amap.sctx.driver.trafficrestriction;

import com.amap.sctx.request.RestrictionData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The restrictions of a city: items, each with areas made of road lines and area polygons, every
 * one a "lon,lat;lon,lat;..." string. Its text form is the data it was parsed from.
 */
public class TrafficRestrictionInfo {
    private final String json;
    private final List<RestrictionItem> items = new ArrayList<>();

    public TrafficRestrictionInfo(RestrictionData data) {
        json = data.toString();
        JSONArray jItems = data.getData().optJSONArray("items");
        for (int i = 0; jItems != null && i < jItems.length(); i++) {
            items.add(new RestrictionItem(jItems.optJSONObject(i)));
        }
    }

    public List<RestrictionItem> getItems() {
        return items;
    }

    @Override
    public String toString() {
        return json;
    }

    public static class RestrictionItem {
        private final List<RestrictionArea> areas = new ArrayList<>();

        RestrictionItem(JSONObject item) {
            JSONArray jAreas = item.optJSONArray("areas");
            for (int i = 0; jAreas != null && i < jAreas.length(); i++) {
                JSONObject area = jAreas.optJSONObject(i);
                areas.add(new RestrictionArea(strings(area.optJSONArray("roadlines")), strings(area.optJSONArray("polygons"))));
            }
        }

        public List<RestrictionArea> getAreas() {
            return areas;
        }
    }

    public static class RestrictionArea {
        private final String[] roadLines;
        private final String[] areaPolygons;

        RestrictionArea(String[] roadLines, String[] areaPolygons) {
            this.roadLines = roadLines;
            this.areaPolygons = areaPolygons;
        }

        public String[] getRoadLines() {
            return roadLines;
        }

        public String[] getAreaPolygons() {
            return areaPolygons;
        }
    }

    private static String[] strings(JSONArray array) {
        if (array == null) {
            return null;
        }
        String[] result = new String[array.length()];
        for (int i = 0; i < result.length; i++) {
            result[i] = array.optString(i);
        }
        return result;
    }
}
