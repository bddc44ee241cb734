/*
 * Builds the JSON request for one custom polyline from three inputs: a single line style from
 * customParamsList, an optional border from otherParamsList, and the point list in locationsArray,
 * all keyed by overlayId. Both setters replace the list content, so each list holds at most one
 * entry, and only that first entry is read.
 */
package com.amap.sctx.driver.overlay;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomLineOverlay extends CustomBaseOverlay {
    /**
     * These are the line's positions, sent as position_out_route.positions. When this is null,
     * org.json's put drops the positions key.
     */
    public JSONArray locationsArray;

    /**
     * The list is cleared first, so it always holds exactly one style after this call.
     */
    public void setCustomParams(CustomLineParams customParams) {
        customParamsList.clear();
        customParamsList.add(customParams);
    }

    public void setBorderLineParams(CustomLineParams borderLineParams) {
        otherParamsList.clear();
        otherParamsList.add(borderLineParams);
    }


    @Override
    public String getOverlayData() {
        // Without a style nothing can be drawn. Returning null tells the manager to skip the draw.
        if (customParamsList == null || customParamsList.size() == 0) {
            return null;
        }
        CustomLineParams customLineParams = (CustomLineParams) customParamsList.get(0);
        String overlayKey = "CustomLineOverlay-" + overlayId;
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject lineParamsObj = new JSONObject();
            JSONObject templateObj = new JSONObject();

            templateObj.put("max_zoom", maxZoom);
            templateObj.put("min_zoom", minZoom);


            lineParamsObj.put("texture_len", customLineParams.textureLen);
            // line_type and texture_len3D are always sent as 0.
            lineParamsObj.put("line_type", 0);
            lineParamsObj.put("fill_res_url", customLineParams.textureUrl);
            lineParamsObj.put("point_distance", customLineParams.pointDistance);
            lineParamsObj.put("fill_color", customLineParams.fillColor);
            lineParamsObj.put("texture_len3D", 0);
            lineParamsObj.put("line_width", customLineParams.lineWidth);
            lineParamsObj.put("use_cap", customLineParams.useCap);

            JSONObject anchorsObject = new JSONObject();
            anchorsObject.put("x2", customLineParams.anchorX2);
            anchorsObject.put("x1", customLineParams.anchorX1);
            anchorsObject.put("y2", customLineParams.anchorY2);
            anchorsObject.put("y1", customLineParams.anchorY1);
            lineParamsObj.put("texture_anchor", anchorsObject);
            // Only width, color and texture URL are taken from the border params.
            if (otherParamsList != null && otherParamsList.size() > 0) {
                CustomLineParams borderLineParams = (CustomLineParams) otherParamsList.get(0);
                lineParamsObj.put("border_line_width", borderLineParams.lineWidth);
                lineParamsObj.put("border_color", borderLineParams.fillColor);
                lineParamsObj.put("border_res_url", borderLineParams.textureUrl);
            }

            templateObj.put("line_params", lineParamsObj);

            JSONObject layerObject = new JSONObject();
            layerObject.put("sub_priority", subPriority);
            layerObject.put("main_priority", mainPriority);
            JSONObject templateObject = new JSONObject();
            // Unlike the point overlays, the priorities go into layer_info, beside line_datas.
            templateObject.put(overlayKey, new JSONObject().put("line_datas", new JSONArray().put(templateObj)).put("layer_info", layerObject));

            JSONArray lineTemplateDatas = new JSONArray();
            JSONObject lineTemplateObj = new JSONObject();
            lineTemplateObj.put("params", new JSONArray().put(
                    new JSONObject().put("key", overlayKey).put("position_out_route", new JSONObject().put("positions", locationsArray)))
            );
            lineTemplateObj.put("templates", templateObject);
            lineTemplateDatas.put(lineTemplateObj);
            jsonObject.put("bizType", overlayId);
            jsonObject.put("line_guide_template_datas", lineTemplateDatas);
        } catch (JSONException e) {
            // 忽略，返回已构建的部分数据
        }
        // After a JSONException the partly built object is still returned. Because bizType is put
        // near the end, an early failure yields "{}", which is not empty and is still sent.
        return removeJsonEscapes(jsonObject.toString());
    }
}
