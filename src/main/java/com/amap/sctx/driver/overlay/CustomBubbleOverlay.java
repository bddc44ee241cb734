/*
 * Turns one map point plus a list of bubble cards into the JSON request the navigation view draws.
 * getOverlayData nests the position, zoom range, priorities, normal cards, focus cards and
 * optional collision rules under a key built from overlayId, and also sends overlayId as bizType.
 * Cards come from the two lists inherited from the base class: customParamsList holds normal cards
 * and otherParamsList holds focus cards, and every entry in either list must be a
 * CustomBubbleParams. The manager calls createOverlayId and preloads textures before it asks for
 * this data.
 */
package com.amap.sctx.driver.overlay;

import com.amap.sctx.alclog.SExceptionLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义气泡图层
 */
public class CustomBubbleOverlay extends CustomBaseOverlay {
    /**
     * These are the coordinates of the single position the bubble is placed at. They are sent as
     * strings, so 116.397 becomes "116.397".
     */
    public double longitude;
    public double latitude;
    /**
     * This is optional. When it is null, the request carries no collision_datas.
     */
    private CustomBubbleCollisionParams customBubbleCollisionParams; // 自定义碰撞


    /**
     * Duplicates are not checked. Each entry added becomes one card in card_datas, in list order.
     */
    public void addCustomParams(CustomBubbleParams customParams) {
        customParamsList.add(customParams);
    }

    /**
     * This removes the first entry equal to the argument, as ArrayList.remove(Object) does.
     * Nothing happens if the entry is absent.
     */
    public void removeCustomParams(CustomBubbleParams customParams) {
        customParamsList.remove(customParams);
    }

    public void setCustomBubbleCollisionParams(CustomBubbleCollisionParams customBubbleCollisionParams) {
        this.customBubbleCollisionParams = customBubbleCollisionParams;
    }

    /**
     * Focus cards go to otherParamsList and are sent as focusCard_datas.
     */
    public void addFocusBubbleParams(CustomBubbleParams focusBubbleParams) {
        otherParamsList.add(focusBubbleParams);
    }

    public void removeFocusBubbleParams(CustomBubbleParams focusBubbleParams) {
        otherParamsList.remove(focusBubbleParams);
    }

    @Override
    public String getOverlayData() {
        // The list field is public, so it can be null. An empty list still yields a request, just
        // without card_datas.
        if (customParamsList == null) {
            return null;
        }
        // This key ties the params entry to its template. For example, overlayId 7 gives
        // "CustomBubbleOverlay-7".
        String overlayKey = "CustomBubbleOverlay-" + overlayId;


        JSONObject jsonObject = new JSONObject();
        JSONObject paramsObject = new JSONObject();
        JSONObject textureParam = new JSONObject();

        try {
            // The texture URL is always sent empty. Card images come from each card's xml instead.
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
            if (customParamsList != null && customParamsList.size() > 0) {
                JSONArray cardDatas = new JSONArray();
                // Each entry is cast to CustomBubbleParams. Any other subclass throws
                // ClassCastException, which is not caught here, because only JSONException is
                // caught.
                for (CustomBaseParams bubbleParams : customParamsList) {
                    JSONObject cardData = new JSONObject();
                    cardData.put("isCustom", 1);
                    cardData.put("anchorY", ((CustomBubbleParams) bubbleParams).anchorY);
                    cardData.put("anchorX", ((CustomBubbleParams) bubbleParams).anchorX);
                    cardData.put("paramType", ((CustomBubbleParams) bubbleParams).paramType);
                    cardData.put("xml", ((CustomBubbleParams) bubbleParams).xml);
                    // Offsets are written only when at least one is non-zero. For example, (0, 0)
                    // omits both keys, while (0, 5) sends both.
                    if (((CustomBubbleParams) bubbleParams).offsetX != 0 || ((CustomBubbleParams) bubbleParams).offsetY != 0) {
                        cardData.put("offsetx", ((CustomBubbleParams) bubbleParams).offsetX);
                        cardData.put("offsety", ((CustomBubbleParams) bubbleParams).offsetY);
                    }
                    if (((CustomBubbleParams) bubbleParams).padding != null) {
                        cardData.put("padding", ((CustomBubbleParams) bubbleParams).padding);
                    }
                    cardDatas.put(cardData);
                }
                pointData.put("card_datas", cardDatas);
            }
            if (otherParamsList != null && otherParamsList.size() > 0) {
                JSONArray cardDatas = new JSONArray();
                for (CustomBaseParams bubbleParams : otherParamsList) {
                    JSONObject cardData = new JSONObject();
                    cardData.put("isCustom", 1);
                    cardData.put("anchorY", ((CustomBubbleParams) bubbleParams).anchorY);
                    cardData.put("anchorX", ((CustomBubbleParams) bubbleParams).anchorX);
                    // Unlike normal cards, focus cards always carry offsetx and offsety, even when
                    // both are 0.
                    cardData.put("offsetx", ((CustomBubbleParams) bubbleParams).offsetX);
                    cardData.put("offsety", ((CustomBubbleParams) bubbleParams).offsetY);
                    cardData.put("paramType", ((CustomBubbleParams) bubbleParams).paramType);
                    cardData.put("xml", ((CustomBubbleParams) bubbleParams).xml);
                    if (((CustomBubbleParams) bubbleParams).offsetX != 0 || ((CustomBubbleParams) bubbleParams).offsetY != 0) {
                        cardData.put("offsetx", ((CustomBubbleParams) bubbleParams).offsetX);
                        cardData.put("offsety", ((CustomBubbleParams) bubbleParams).offsetY);
                    }
                    if (((CustomBubbleParams) bubbleParams).padding != null) {
                        cardData.put("padding", ((CustomBubbleParams) bubbleParams).padding);
                    }
                    cardDatas.put(cardData);
                }
                pointData.put("focusCard_datas", cardDatas);
            }

            JSONObject layerObject = new JSONObject();
            layerObject.put("sub_priority", subPriority);
            layerObject.put("point_datas", new JSONArray().put(pointData));
            layerObject.put("main_priority", mainPriority);
            JSONObject templateData = new JSONObject();
            templateData.put("point_datas", layerObject);
            JSONObject templateObject = new JSONObject();
            // templateData is held by reference, so collision_datas added to it further down still
            // ends up under this key in the output.
            templateObject.put(overlayKey, templateData);

            JSONArray bubbleTemplateDatas = new JSONArray();
            JSONObject bubbleTemplateObj = new JSONObject();
            bubbleTemplateObj.put("params", new JSONArray().put(paramsObject));
            bubbleTemplateObj.put("templates", templateObject);
            bubbleTemplateDatas.put(bubbleTemplateObj);
            // 添加自定义图层碰撞
            if (customBubbleCollisionParams != null) {
                // One collision item copies every field of the collision params under snake_case
                // names.
                JSONObject collisionObject = new JSONObject();
                collisionObject.put("group_id", customBubbleCollisionParams.groupId);
                collisionObject.put("route", customBubbleCollisionParams.route);
                collisionObject.put("alt_route", customBubbleCollisionParams.altRoute);
                collisionObject.put("screen", customBubbleCollisionParams.screen);
                collisionObject.put("area_percent", customBubbleCollisionParams.areaPercent);
                collisionObject.put("route_percent", customBubbleCollisionParams.routePercent);
                collisionObject.put("alt_route_percent", customBubbleCollisionParams.altRoutePercent);
                collisionObject.put("badcase_policy", customBubbleCollisionParams.badcasePolicy);
                collisionObject.put("algo_policy", customBubbleCollisionParams.algoPolicy);
                collisionObject.put("marker_type", customBubbleCollisionParams.markerType);
                collisionObject.put("point_filter", customBubbleCollisionParams.pointFilter);
                collisionObject.put("view_filter", customBubbleCollisionParams.viewFilter);
                collisionObject.put("select_direction_byroute", customBubbleCollisionParams.selectDirectionByRoute);
                collisionObject.put("element_badcase_policy", customBubbleCollisionParams.elementBadCasePolicy);

                JSONArray collisionItems = new JSONArray();
                collisionItems.put(collisionObject);
                JSONObject collisionDatas = new JSONObject();
                collisionDatas.put("items", collisionItems);
                templateData.put("collision_datas", collisionDatas);
            }
            // bizType is the overlay id. The manager later clears this overlay by sending the same
            // id.
            jsonObject.put("bizType", overlayId);
            jsonObject.put("bubble_guide_template_datas", bubbleTemplateDatas);
        } catch (JSONException e) {
            // On JSONException the error is logged and null is returned. The manager treats null
            // as nothing to draw.
            SExceptionLog.e("CustomBubbleOverlay", e);
            return null;
        }
        // 移除json中的\转义字符
        return removeJsonEscapes(jsonObject.toString());
    }
}
