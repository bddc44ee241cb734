/*
 * Builds the JSON request for one icon at a point. It uses the same bubble request layout as the
 * bubble overlay, but with at most one normal card and one focus card and no collision section.
 * Each card's markup is generated by getXml from the texture URL and pixel size of a
 * CustomMarkParams, so callers supply an image rather than card markup. The setters replace the
 * list content, so only the first entry of each list is read.
 */
package com.amap.sctx.driver.overlay;

import com.amap.sctx.alclog.SExceptionLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义图标图层
 */
public class CustomMarkOverlay extends CustomBaseOverlay {
    /**
     * These are sent as strings through String.valueOf, the same way as in the bubble overlay.
     */
    public double longitude;
    public double latitude;

    /**
     * The list is cleared first, so the icon replaces any earlier one.
     */
    public void setCustomParams(CustomMarkParams customParams) {
        customParamsList.clear();
        customParamsList.add(customParams);
    }

    /**
     * The focus icon is stored in otherParamsList and sent as focusCard_datas.
     */
    public void setFocusBubbleParams(CustomMarkParams focusBubbleParams) {
        otherParamsList.clear();
        otherParamsList.add(focusBubbleParams);
    }

    /**
     * The texture is wrapped as the background image of a box sized in pixels. For example, width
     * 40 and height 60 give width:40px;height:60px. The argument must be a CustomMarkParams, or
     * the cast throws.
     */
    private String getXml(CustomBaseParams params) {
        CustomMarkParams customMarkParams = (CustomMarkParams) params;
        String openTag = "<div style='display:flex;width:auto;height:auto;background:none;'>";
        String imageTag = "<div style='margin:0px;background-image: url(" + customMarkParams.textureUrl + ");background-size: 100% 100%;" +
                "width:" + customMarkParams.width + "px;height:" + customMarkParams.height + "px;" +
                "display: flex;text-align: center;align-items: center;" +
                "'></div>";
        String closeTag = "</div>";
        return openTag + imageTag + closeTag;
    }

    @Override
    public String getOverlayData() {
        // A null list returns null. An empty list still yields a request, just without card_datas.
        if (customParamsList == null) {
            return null;
        }
        String overlayKey = "CustomMarkOverlay-" + overlayId;


        JSONObject jsonObject = new JSONObject();
        JSONObject paramsObject = new JSONObject();
        JSONObject textureParam = new JSONObject();
        try {

            textureParam.put("url", "");
            paramsObject.put("key", overlayKey);
            paramsObject.put("texture_param", textureParam);
            JSONArray paramsArray = new JSONArray();
            JSONObject params = new JSONObject();
            params.put("lon", String.valueOf(longitude));
            params.put("lat", String.valueOf(latitude));
            paramsArray.put(params);
            paramsObject.put("positions", paramsArray);

            JSONObject pointData = new JSONObject();
            pointData.put("max_zoom", maxZoom);
            pointData.put("min_zoom", minZoom);
            // Only the first entry becomes a card. The card gets its anchor and the generated
            // markup, but no paramType, offset or padding.
            if (customParamsList != null && customParamsList.size() > 0) {
                CustomBaseParams markParams = customParamsList.get(0);
                String xml = getXml(markParams);
                pointData.put("card_datas", new JSONArray().put(
                        new JSONObject().put("isCustom", 1)
                                .put("anchorY", ((CustomMarkParams) markParams).anchorY)
                                .put("anchorX", ((CustomMarkParams) markParams).anchorX)
                                .put("xml", xml)));
            }
            if (otherParamsList != null && otherParamsList.size() > 0) {
                CustomBaseParams markParams = otherParamsList.get(0);
                String xml = getXml(markParams);
                pointData.put("focusCard_datas", new JSONArray().put(
                        new JSONObject().put("isCustom", 1)
                                .put("anchorY", ((CustomMarkParams) markParams).anchorY)
                                .put("anchorX", ((CustomMarkParams) markParams).anchorX)
                                .put("xml", xml)));
            }
            JSONObject layerObject = new JSONObject();
            layerObject.put("sub_priority", subPriority);
            layerObject.put("point_datas", new JSONArray().put(pointData));
            layerObject.put("main_priority", mainPriority);
            JSONObject templateData = new JSONObject();
            templateData.put("point_datas", layerObject);

            JSONArray bubbleTemplateDatas = new JSONArray();
            JSONObject bubbleTemplateObj = new JSONObject();
            bubbleTemplateObj.put("params", new JSONArray().put(paramsObject));
            // The nesting matches the bubble overlay: the key maps to a template that holds
            // point_datas.
            bubbleTemplateObj.put("templates", new JSONObject().put(overlayKey, templateData));
            bubbleTemplateDatas.put(bubbleTemplateObj);
            jsonObject.put("bizType", overlayId);
            jsonObject.put("bubble_guide_template_datas", bubbleTemplateDatas);
        } catch (JSONException e) {
            // The error is logged and null is returned. The manager then skips the draw without
            // telling listeners.
            SExceptionLog.e("CustomMarkOverlay", e);
            return null;
        }
        // 移除json中的\转义字符
        return removeJsonEscapes(jsonObject.toString());
    }
}
