/*
 * Keeps the custom overlays on the navigation map in step with payloads pushed per scene.
 * addCustomOverlay parses a payload with CustomOverlayParser, then either adds every overlay at
 * once or diffs the payload against what is drawn for that scene. The diff fills three scratch
 * lists in checkDrawOverlayMap and checkNewOverlayMap, and applyOverlayChanges pushes them to
 * CustomOverlayManager and updates mSceneOverlaysMap, so those three calls must run in that order
 * within one update. An overlay counts only when its route id is DEFAULT_ROUTE_ID or a path id
 * that AMapNavi currently holds.
 */
package com.amap.sctx.driver.overlay;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.sctx.alclog.SExceptionLog;
import com.sharetrip.log.SLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SCTXCustomOverlayManager {
    private final AMapNavi aMapNavi;
    private final boolean mMultipleRouteNaviMode;
    /**
     * Maps each scene name to its overlays, keyed by business id, for everything this manager has
     * sent to CustomOverlayManager; getSceneOverlayMap creates the inner maps on first use.
     */
    private final Map<String, Map<String, CustomBaseOverlay>> mSceneOverlaysMap = new HashMap<>(8);
    /**
     * These lists are scratch space for one diff. applyOverlayChanges empties them after applying.
     */
    private final ArrayList<CustomBaseOverlay> needRemoveOverlayList = new ArrayList<>();
    private final ArrayList<CustomBaseOverlay> needUpdateOverlayList = new ArrayList<>();
    private final ArrayList<CustomBaseOverlay> needAddOverlayList = new ArrayList<>();


    public SCTXCustomOverlayManager(AMapNavi aMapNavi, boolean isMultipleRouteNaviMode) {
        this.aMapNavi = aMapNavi;
        mMultipleRouteNaviMode = isMultipleRouteNaviMode;
    }

    /**
     * Adds every parsed overlay with no diffing or route filtering, filing each under its own
     * scene field; an existing entry under the same key is replaced in the map.
     */
    private void addCustomOverlayByAllScene(Map<String, CustomBaseOverlay> overlays) {
        SLog.i("sctxOverlay", "addCustomOverlayByAllScene", "overlayListSize:" + overlays);
        for (String key : overlays.keySet()) {
            CustomBaseOverlay overlay = overlays.get(key);
            if (overlay != null) {
                CustomOverlayManager.getInstance().addCustomOverlay(overlay, 1);
                getSceneOverlayMap(overlay.scene).put(key, overlay);
            }
        }
    }

    private void addCustomOverlayByScene(Map<String, CustomBaseOverlay> newOverlays, String scene) {
        SLog.i("sctxOverlay", "addCustomOverlayByScene", "scene:" + scene + "|overlayListSize:" + newOverlays);
        Map<String, CustomBaseOverlay> overlaysMap = getSceneOverlayMap(scene);
        //清除当前场景下所有覆盖物
        if (newOverlays.size() == 0) {
            clearAllOverlayByScene(scene);
            return;
        }
        ArrayList<String> naviPathIds = getNaviPathIds();

        //遍历当前场景下所有覆盖物（与最新后台数据对比,校验是否需要删除当前已绘制的覆盖物）
        checkDrawOverlayMap(naviPathIds, overlaysMap, newOverlays);
        //遍历新的覆盖物列表，校验是否是需要添加的新数据
        checkNewOverlayMap(naviPathIds, overlaysMap, newOverlays);
        // Removals are applied first, so an overlay queued for both removal and update is cleared,
        // then drawn again and put back in the map.
        applyOverlayChanges(overlaysMap);
    }

    //统一处理待删除、更新、添加的覆盖物，并同步到当前场景的map
    private void applyOverlayChanges(Map<String, CustomBaseOverlay> overlaysMap) {
        SLog.i("sctxOverlay", "addNewCustomOverlay", "remove:" + needRemoveOverlayList.size() + "|update:" + needUpdateOverlayList.size() + "|add:" + needAddOverlayList.size());
        //需要删除的map
        for (CustomBaseOverlay overlay : needRemoveOverlayList) {
            //移除覆盖物
            CustomOverlayManager.getInstance().clearCustomOverlay(overlay);
            overlaysMap.remove(overlay.businessId);
        }
        //需要更新的map
        for (CustomBaseOverlay overlay : needUpdateOverlayList) {
            //业务id一致，需要更新覆盖物数据
            CustomOverlayManager.getInstance().addCustomOverlay(overlay, 1);
            overlaysMap.put(overlay.businessId, overlay);
        }
        //需要添加的map
        for (CustomBaseOverlay overlay : needAddOverlayList) {
            //新的覆盖物
            CustomOverlayManager.getInstance().addCustomOverlay(overlay, 1);
            overlaysMap.put(overlay.businessId, overlay);
        }
        //清除需要处理的列表
        needRemoveOverlayList.clear();
        needUpdateOverlayList.clear();
        needAddOverlayList.clear();
    }

    //遍历当前场景下所有的覆盖物
    private void checkDrawOverlayMap(ArrayList<String> naviPathIds, Map<String, CustomBaseOverlay> overlaysMap, Map<String, CustomBaseOverlay> newOverlays) {
        // A drawn overlay is dropped when its route is no longer active or the new payload lacks
        // its business id.
        for (String key : overlaysMap.keySet()) {
            CustomBaseOverlay overlay = overlaysMap.get(key);
            if (overlay == null) {
                continue;
            }
            if (!naviPathIds.contains(overlay.routeId) || !newOverlays.containsKey(key)) {
                needRemoveOverlayList.add(overlay);
            }
        }
    }

    //遍历最新的覆盖物列表
    private void checkNewOverlayMap(ArrayList<String> naviPathIds, Map<String, CustomBaseOverlay> overlaysMap, Map<String, CustomBaseOverlay> newOverlays) {

        for (String key : newOverlays.keySet()) {
            CustomBaseOverlay overlay = newOverlays.get(key);
            // New overlays on inactive routes are ignored, so they are neither added nor used to
            // update a drawn one.
            if (overlay == null || !naviPathIds.contains(overlay.routeId)) {
                continue;
            }
            if (!overlaysMap.containsKey(key)) {
                needAddOverlayList.add(overlay);
            } else {
                CustomBaseOverlay drawnOverlay = overlaysMap.get(key);
                // Changes are found by comparing the stored JSON text. On a difference the drawn
                // object itself is refilled and queued, so CustomOverlayManager gets the same
                // instance again rather than the newly parsed one. Identical text leads to no call
                // at all.
                if (drawnOverlay != null && !overlay.jsonData.equals(drawnOverlay.jsonData)) {
                    reparseOverlay(drawnOverlay,overlay.jsonData);
                    needUpdateOverlayList.add(drawnOverlay);
                }
            }
        }
    }

    /**
     * Asks CustomOverlayManager to clear each overlay of the scene, then drops the scene entry; a
     * scene not in the map only logs a count of 0.
     */
    private void clearAllOverlayByScene(String scene) {
        int clearSize = 0;
        if (mSceneOverlaysMap.containsKey(scene)) {
            Map<String, CustomBaseOverlay> sceneOverlay = mSceneOverlaysMap.get(scene);
            if (sceneOverlay != null) {

                for (String key : sceneOverlay.keySet()) {
                    CustomBaseOverlay overlay = sceneOverlay.get(key);
                    CustomOverlayManager.getInstance().clearCustomOverlay(overlay);
                    clearSize++;
                }
            }
            mSceneOverlaysMap.remove(scene);
        }
        SLog.i("sctxOverlay", "clearAllOverlayByScene", "scene:" + scene + "|clearSize:" + clearSize);
    }

    @NonNull
    private ArrayList<String> getNaviPathIds() {
        ArrayList<String> naviPathIds = new ArrayList<>();
        //添加不关联路线的id
        naviPathIds.add(CustomOverlayParser.DEFAULT_ROUTE_ID);
        if (mMultipleRouteNaviMode) {
            for (Integer pathId : aMapNavi.getNaviPaths().keySet()) {
                AMapNaviPath aMapNaviPath = aMapNavi.getNaviPaths().get(pathId);
                if (aMapNaviPath != null) {
                    naviPathIds.add(String.valueOf(aMapNaviPath.getPathid()));
                }
            }
        } else {
            AMapNaviPath naviPath = aMapNavi.getNaviPath();
            if (naviPath != null) {
                naviPathIds.add(String.valueOf(naviPath.getPathid()));
            }
        }
        return naviPathIds;
    }

    /**
     * Returns the scene's map, creating and registering an empty one on first use, so callers can
     * put into it directly.
     */
    private Map<String, CustomBaseOverlay> getSceneOverlayMap(String scene) {
        Map<String, CustomBaseOverlay> overlaysMap;
        if (mSceneOverlaysMap.containsKey(scene)) {
            overlaysMap = mSceneOverlaysMap.get(scene);
        } else {
            overlaysMap = new HashMap<>(8);
            mSceneOverlaysMap.put(scene, overlaysMap);
        }
        return overlaysMap;
    }

    private void printMap(Map<String, CustomBaseOverlay> overlays) {
        for (String key : overlays.keySet()) {
            SLog.i("sctxOverlay", "add overlay", key + "|" + overlays.get(key));
        }
    }

    /**
     * Refills the overlay in place from jsonData with the setter matching its runtime type and
     * marks it STATUS_NO_DRAW. If the text does not parse, the error is logged and both the
     * overlay and its status are left unchanged.
     */
    private void reparseOverlay(CustomBaseOverlay overlay, String jsonData) {
        try {
            if (overlay instanceof CustomLineOverlay) {
                CustomOverlayParser.setPathParams((CustomLineOverlay) overlay, new JSONObject(jsonData));
            } else if (overlay instanceof CustomMarkOverlay) {
                CustomOverlayParser.setMarkParams((CustomMarkOverlay) overlay, new JSONObject(jsonData));
            } else if (overlay instanceof CustomBubbleOverlay) {
                CustomOverlayParser.setBubblesParams((CustomBubbleOverlay) overlay, new JSONObject(jsonData));
            } else if (overlay instanceof CustomPolygonOverlay) {
                CustomOverlayParser.setAreasParams((CustomPolygonOverlay) overlay, new JSONObject(jsonData));
            }
            overlay.setStatus(CustomBaseOverlay.STATUS_NO_DRAW);
        } catch (JSONException e) {
            SExceptionLog.e("sctxOverlay", "SCTXCustomOverlayManager-uploadOverlayInfo", e);
        }
    }

    /**
     * A null or empty scene argument is taken from the payload's "scene" field, and nothing
     * happens when parsing fails or no scene is found. The scene value DEFAULT_ROUTE_ID selects
     * the add-all path; any other scene is diffed.
     */
    public void addCustomOverlay(String data, String scene) {
        Map<String, CustomBaseOverlay> newOverlays = null;
        try {
            JSONObject jsonObject = new JSONObject(data);
            if (TextUtils.isEmpty(scene)) {
                scene = jsonObject.optString("scene");
            }
            newOverlays = CustomOverlayParser.parseJson(jsonObject);
        } catch (JSONException e) {
            SExceptionLog.e("sctxOverlay", "SCTXCustomOverlayManager-addCustomOverlay", e);
        }
        if (newOverlays == null || TextUtils.isEmpty(scene)) {
            SLog.i("sctxOverlay", "addCustomOverlay", "overlayList or scene is null | scene:" + scene);
            return;
        }
        printMap(newOverlays);
        if (CustomOverlayParser.DEFAULT_ROUTE_ID.equals(scene)) {
            addCustomOverlayByAllScene(newOverlays);
        } else {
            addCustomOverlayByScene(newOverlays, scene);
        }
    }

    /**
     * Drops only the bookkeeping; unlike clearAllOverlay, it asks CustomOverlayManager to clear
     * nothing.
     */
    public void clear() {
        mSceneOverlaysMap.clear();
    }

    public void clearAllOverlay() {
        SLog.i("sctxOverlay", "clearAllOverlay", "sceneSize:" + mSceneOverlaysMap.size());
        //clearAllOverlayByScene会移除场景，遍历key的副本
        for (String scene : new ArrayList<>(mSceneOverlaysMap.keySet())) {
            clearAllOverlayByScene(scene);
        }
    }
}
