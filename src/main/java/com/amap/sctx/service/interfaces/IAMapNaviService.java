package com.amap.sctx.service.interfaces;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.navi.AMapNaviIndependentRouteListener;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.ParallelRoadListener;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.model.NaviPoi;
import com.amap.sctx.driver.overlay.CustomBaseOverlay;

import java.util.List;

/**
 * Navigation facade. destroy() should come after stopNavi(). occupyLocManager and
 * releaseLocManager bracket the period in which only external positions are taken.
 */
public interface IAMapNaviService extends ISingletonService {

    /**
     * 初始化apiKey
     *
     * @param context
     * @param apiKey
     */
    public void setApiKey(Context context, String apiKey);


    /**
     * 初始化自定义个性化数据
     * @param customConfigFilePath
     */
    public void setCustomPosControlConfig(String customConfigFilePath);

    /**
     * @param enable 控制自定义引擎使能
     */
    public boolean setCustomPosControlEnable(boolean enable);


    /**
     * 开启驾车导航
     */
    public boolean startNavi(int strategy);


    /**
     * 添加一条导航监听
     */
    public void addAMapNaviListener(AMapNaviListener listener);

    /**
     * 添加一条导航监听
     */
    public void addAMapNaviListener(SCTXAMapNaviListener listener);

    /**
     * 动态设置获取导航状态的方式（SDK导航定位获取或外部传入定位获取）
     *
     * @param isUseExtraGPSData 是否使用外部GPS定位数据
     */
    public void setIsUseExtraGPSData(boolean isUseExtraGPSData);

    /**
     * 传入外部GPS定位数据
     */
    public void setNewExtraGPSData(int mode, AMapLocation aMapLocation);


    /**
     * 添加平行路监听
     * @param listener
     */
    public void addParallelRoadListener(ParallelRoadListener listener);

    /**
     * 重新计算路线
     *
     * @param strategy 算路策略
     */
    public boolean reCalculateRoute(int strategy);

    /**
     * 驾车路径计算
     *
     * @param startPoint  起点
     * @param endPoint    终点
     * @param wayPoints   途经点
     * @param strategy    算路策略
     * @param listener    算路回调
     */
    public boolean independentCalculateRoute(NaviPoi startPoint, NaviPoi endPoint, List<NaviPoi> wayPoints, int strategy, int carType, AMapNaviIndependentRouteListener listener);

    /**
     * 步行路径计算
     * @param endPoint
     * @return
     */
    boolean calculateWalkRoute(NaviLatLng endPoint);

    /**
     * 切换平行路
     *
     * @param routeID
     */
    public void switchParallelRoad(int routeID);

    /**
     * Reports whether playback of the navigation sound identified by version, type and path
     * succeeded.
     */
    public void onNaviSoundPlayResult(boolean success, String version, String type, String path);

    /**
     * 播发TTS
     * @param text
     */
    public boolean playTTS(String text,boolean isEncrypt);

    /**
     * 添加自定义覆盖物
     * @param customBaseOverlay 自定义覆盖物
     */
    public void addCustomOverlay(CustomBaseOverlay customBaseOverlay);

    /**
     * 更新自定义覆盖物
     * @param customBaseOverlay 自定义覆盖物
     */
    public void updateCustomOverlay(CustomBaseOverlay customBaseOverlay);

    /**
     * 移除自定义覆盖物
     * @param customBaseOverlay 自定义覆盖物
     */
    public void removeCustomOverlay(CustomBaseOverlay customBaseOverlay);

    /**
     * 停止导航
     */
    public void stopNavi();

    /**
     * 销毁导航类。调用{@link #stopNavi}后请调用此方法
     */
    public void destroy();

    /**
     * 静音
     */
    public void stopSpeak();

    /**
     * 开启播报
     */
    public void startSpeak();

    /**
     * Removes a listener added with the AMapNaviListener overload. Pass the same instance.
     */
    public void removeAMapNaviListener(AMapNaviListener listener);

    /**
     * Removes a listener added with the SCTXAMapNaviListener overload. The two overloads keep
     * separate registrations.
     */
    public void removeAMapNaviListener(SCTXAMapNaviListener listener);

    /**
     * Counterpart of addParallelRoadListener. Pass the same instance that was added.
     */
    public void removeParallelRoadListener(ParallelRoadListener listener);

    /**
     * 锁住GPS信号，只接收外部的导航定位坐标
     */
    public void occupyLocManager();
    /**
     * 释放GPS信号源
     */
    public void releaseLocManager();

    /**
     * 获取NaviPath
     *
     * @return
     */
    public AMapNaviPath getNaviPath();


    /**
     * 设置ETA到达时间显示格式
     */

    public void setEtaShowMode(int showMode);

    /**
     * 设置信号灯是否启用
     * @param enable 开启/关闭
     */
    public void setTrafficSignalEnable(boolean enable);

    /**
     * 获取版本信息
     * @return
     */
    public String getVersion();


    /**
     * 设置导航屏幕常亮
     * @param screenBright 是否常亮
     */
    public void setScreenAlwaysBright(boolean screenBright);
}
