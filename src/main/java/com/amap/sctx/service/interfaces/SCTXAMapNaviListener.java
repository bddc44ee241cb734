/*
 * Callback contract a client implements to receive navigation events from
 * IAMapNaviService.addAMapNaviListener and to stop receiving them through removeAMapNaviListener.
 * It covers initialization, route calculation results, guidance info, arrival at the destination
 * or a way point, broadcast text, location changes, recalculation triggers and GPS state. It also
 * covers traffic facilities, junction and lane display, custom overlay outcomes, service areas,
 * speed limits, driving comfort and events, cameras, route notices, parallel roads and
 * aimless-mode statistics. No method has a default body, so every implementer must supply all of
 * them, even as empty stubs.
 */
package com.amap.sctx.service.interfaces;

import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviDriveComfort;
import com.amap.api.navi.model.AMapNaviDriveEvent;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.amap.sctx.driver.overlay.CustomBaseOverlay;

/**
 * Overloaded pairs such as onCalculateRouteFailure, OnUpdateTrafficFacility and showLaneInfo each
 * carry the same event in a different payload shape; implementers should handle every variant.
 */
public interface SCTXAMapNaviListener {
    /**
     * 导航初始化成功
     */
    public void onInitNaviSuccess();

    /**
     * 导航初始化失败
     */
    public void onInitNaviFailure();


    /**
     * 导航信息变化更新
     *
     * @param naviInfo
     */
    public void onNaviInfoUpdate(NaviInfo naviInfo);

    /**
     * 开始导航
     *
     * @param type 导航类型
     */
    public void onStartNavi(int type);


    /**
     * 路径计算成功
     */
    public void onCalculateRouteSuccess(AMapCalcRouteResult aMapCalcRouteResult);

    /**
     * 路径计算失败
     *
     * @param errorCode 参见错误码
     */
    public void onCalculateRouteFailure(int errorCode);

    /**
     * 路径计算失败
     *
     * @param aMapCalcRouteResult 路径计算错误信息
     */
    public void onCalculateRouteFailure(AMapCalcRouteResult aMapCalcRouteResult);


    /**
     * 到达目的地
     */
    public void onArriveDestination();

    /**
     * 到达途经点
     *
     * @param arrivedWayPointIndex 到达的途经点index
     */
    public void onArrivedWayPoint(int arrivedWayPointIndex);


    /**
     * 播报类型和播报文字回调
     */
    public void onGetNavigationText(int type, String text, String extra);


    /**
     * 更新当前车的状态
     *
     * @param aMapNaviLocation
     */
    public void onLocationChange(AMapNaviLocation aMapNaviLocation);

    /**
     * Recalculation is reported by trigger: this method covers yaw, and the next covers traffic
     * jams.
     */
    public void onReCalculateRouteForYaw();

    public void onReCalculateRouteForTrafficJam();

    /**
     * 导航过程中，GPS信号状态变化回调
     */
    public void onGpsSignalWeak(boolean isSignalWeak);

    /**
     * 模拟导航停止回调
     */
    public void onEndEmulatorNavi();

    /**
     * 设备的gps打开状态
     *
     * @param isOpen
     */
    public void onGpsOpenStatus(boolean isOpen);

    /**
     * 更新交通设施信息
     *
     * @param trafficFacilityInfo 交通设施信息对象
     */
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo trafficFacilityInfo);


    /**
     * 更新交通设施信息
     *
     * @param infos  多个交通设施信息对象的合集
     */
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] infos);

    /**
     * 导航播放系统音
     */
    public void onPlayRing(int sound);

    /**
     * 路径计算成功
     *
     * @param i
     */
    void onCalculateRouteSuccess(int[] i);

    /**
     * showCross and hideCross work as a pair, as do showModeCross/hideModeCross and
     * showLaneInfo/hideLaneInfo; each hide ends what the matching show began.
     */
    void showCross(AMapNaviCross aMapNaviCross);

    void hideCross();

    void showModeCross(AMapModelCross aMapModelCross);

    void hideModeCross();

    /**
     * Lane data arrives either as an array with two raw byte buffers or as a single AMapLaneInfo.
     */
    void showLaneInfo(AMapLaneInfo[] infos, byte[] bytes, byte[] extraBytes);

    void showLaneInfo(AMapLaneInfo laneInfo);

    void hideLaneInfo();


    /**
     * Remove, draw and update share one signature: the overlay, whether the operation succeeded
     * and a message.
     */
    void onRemoveOverlay(CustomBaseOverlay customBaseOverlay, boolean success, String msg);

    /**
     * success is false when drawing the overlay failed, and msg then carries the reason.
     */
    void onDrawOverlay(CustomBaseOverlay customBaseOverlay, boolean success, String msg);

    void onUpdateOverlay(CustomBaseOverlay customBaseOverlay, boolean success, String msg);

    void onServiceAreaUpdate(AMapServiceAreaInfo[] aMapServiceAreaInfos);

    void onUpdateNaviSpeedLimitSection(int speedLimitType);

    void onUpdateDriveComfort(AMapNaviDriveComfort aMapNaviDriveComfort);

    void onUpdateDriveEvent(AMapNaviDriveEvent aMapNaviDriveEvent);


    void updateCameraInfo(AMapNaviCameraInfo[] cameraInfos);

    /**
     * Reports an interval camera pair, the start and end cameras, together with an int status.
     */
    void updateIntervalCameraInfo(AMapNaviCameraInfo startCameraInfo, AMapNaviCameraInfo endCameraInfo, int status);


    void onNaviRouteNotify(AMapNaviRouteNotifyData notifyData);

    void notifyParallelRoad(int parallelRoadType);

    void onTrafficStatusUpdate();

    /**
     * Aimless-mode callbacks report statistics and congestion info separately.
     */
    void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat);

    void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo congestionInfo);
}
