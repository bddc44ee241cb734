/*
 * Serializes a polygon overlay into the nested JSON the renderer takes. The output is one
 * template, keyed "CustomPolygonOverlay-" plus the inherited overlayId, holding the fill colour,
 * zoom range, priorities and an optional textured border, plus one params entry carrying the
 * points. The border comes from the first element of otherParamsList, which setBorderCustomParams
 * keeps to a single CustomLineParams.
 */
package com.amap.sctx.driver.overlay;

import com.amap.sctx.alclog.SExceptionLog;

import org.json.JSONArray;
import org.json.JSONObject;

public class CustomPolygonOverlay extends CustomBaseOverlay {
    /**
     * Point objects from CustomOverlayParser, each with "lon" and "lat"; null when the payload had
     * no points.
     */
    public JSONArray locationsArray;
    public String polygonColor;

    @Override
    public String getOverlayData() {
        JSONObject overlayObj = new JSONObject();
        String key = "CustomPolygonOverlay-" + overlayId;
        try {
            JSONObject areaDataObj = new JSONObject().put("polygon_data", new JSONObject().put("color", polygonColor)
                    .put("max_zoom", maxZoom).put("min_zoom", minZoom));
            // Only index 0 is read, and it is cast to CustomLineParams; setBorderCustomParams
            // clears the list before adding, so that slot holds the latest border.
            if (otherParamsList != null && otherParamsList.size() > 0) {
                CustomLineParams lineParams = (CustomLineParams) otherParamsList.get(0);
                JSONObject textureAnchorObj = new JSONObject().put("x2", lineParams.anchorX2)
                        .put("x1", lineParams.anchorX1).put("y2", lineParams.anchorY2)
                        .put("y1", lineParams.anchorY1);
                JSONObject lineParamsObj = new JSONObject().put("line_width", lineParams.lineWidth)
                        .put("use_cap", lineParams.useCap).put("fill_color", lineParams.fillColor)
                        .put("texture_len", lineParams.textureLen)
                        .put("texture_anchor", textureAnchorObj).put("fill_res_url", lineParams.textureUrl);
                JSONObject borderDataObj = new JSONObject().put("line_params", lineParamsObj)
                        .put("max_zoom", maxZoom).put("min_zoom", minZoom);
                JSONArray borderDatasArray = new JSONArray().put(borderDataObj);
                areaDataObj.put("border_data", borderDatasArray);
            }
            // The border and polygon layers get the same main and sub priority.
            JSONObject borderLayerInfoObj = new JSONObject().put("sub_priority", subPriority)
                    .put("main_priority", mainPriority);
            JSONArray areaDatasArray = new JSONArray().put(areaDataObj);
            JSONObject areaLayerInfo = new JSONObject().put("sub_priority", subPriority).put("main_priority", mainPriority);
            JSONObject templatesObj = new JSONObject().put("polygon_datas", areaDatasArray)
                    .put("polygon_layer_info", areaLayerInfo)
                    .put("border_layer_info", borderLayerInfoObj);
            templatesObj = new JSONObject().put(key, templatesObj);
            // The params entry links back to its template through the shared key.
            JSONArray paramsArray = new JSONArray().put(new JSONObject().put("key", key)
                    .put("id", 0).put("points", locationsArray));
            JSONObject templateDataObj = new JSONObject().put("templates", templatesObj).put("params", paramsArray)
                    .put("dynamic_id_s", "silently_search_navigation_polygon_0");
            JSONArray jsonArray = new JSONArray().put(templateDataObj);
            overlayObj.put("polygon_guide_template_datas", jsonArray).put("bizType", overlayId);
        } catch (Exception e) {
            SExceptionLog.e("sctxOverlay", e);
        }
        return overlayObj.toString();
    }

    public void setBorderCustomParams(CustomLineParams customLineParams) {
        otherParamsList.clear();
        otherParamsList.add(customLineParams);
    }
}
