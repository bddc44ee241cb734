package com.amap.sctx.driver.overlay;

import androidx.annotation.NonNull;

import com.amap.sctx.driver.overlay.correlation.CustomOverlayBizTypeUtils;

import java.util.ArrayList;

/**
 * 自定义线、点绘制图层基类
 */
public abstract class CustomBaseOverlay {
    /**
     * Source value passed to CustomOverlayBizTypeUtils.getBizType when overlayId is still -1. The
     * manager sets it before createOverlayId runs.
     */
    private int overlayFrom = 0;
	
	/**
	 * 自定义图层id
	 * 为-1时由 {@link #createOverlayId()} 按图层来源分配
	 */
    public Integer overlayId = -1;
	
	/**
	 * 图层主优先级
	 */
    public int mainPriority = 1000;
	
	/**
	 * 图层子优先级
	 */
    public int subPriority = 52;
	
	/**
	 * 自定义数据最大地图缩放等级
	 */
    public int maxZoom = 23;
	
	/**
	 * 自定义数据最小地图缩放等级
	 */
    public int minZoom = 13;

    /**
     * 绘制状态
     */
    private int status = STATUS_NO_DRAW;
    public String routeId;
    public String businessId;
    public String scene;
    public String jsonData;

    /**
     * 自定义数据列表
     */
    public ArrayList<CustomBaseParams> customParamsList = new ArrayList<>();
    /**
     * Secondary params: focus cards for bubbles and marks, border line for lines. Each subclass
     * decides how many entries it reads.
     */
    public ArrayList<CustomBaseParams> otherParamsList = new ArrayList<>();
    /**
     * Drawing moves from STATUS_NO_DRAW to STATUS_DRAWING to STATUS_DRAW_FINISH. The manager draws
     * only from STATUS_NO_DRAW, and a clear always resets to it.
     */
    public static final int STATUS_NO_DRAW = 0;
    public static final int STATUS_DRAWING = 1;
    public static final int STATUS_DRAW_FINISH = 2;

    /**
     * An id is assigned only once. While overlayId is not -1 it is kept, so a redraw reuses the
     * same bizType and overlay key.
     */
    public void createOverlayId() {
        if (overlayId != -1) return;
        overlayId = CustomOverlayBizTypeUtils.getBizType(overlayFrom);
    }

    /**
     * 移除json的\转义字符
     *
     * @param jsonString 传入json字符串
     * @return 移除转义字符后的字符串
     */
    public String removeJsonEscapes(String jsonString) {
        // Only the escaped slash is undone, e.g. a\/b becomes a/b. Escaped quotes, backslashes and
        // control characters stay, so the text is still valid JSON. A null input throws
        // NullPointerException.
        return jsonString.replace("\\/", "/");
    }

    /**
     * 获取绘制的对应的json字符串
     */
    public abstract String getOverlayData();

    public int getOverlayFrom() {
        return overlayFrom;
    }

    /**
     * Unboxes overlayId, so a null id throws here.
     */
    public int getOverlayId() {
        return overlayId;
    }

    public void setOverlayFrom(int overlayFrom) {
        this.overlayFrom = overlayFrom;
    }

    /**
     * Synchronized because status is written on the overlay pool thread and read from callers'
     * threads.
     */
    public synchronized int getStatus() {
        return status;
    }

    public synchronized void setStatus(int status) {
        this.status = status;
    }

    @NonNull
    @Override
    public String toString() {
        return "CustomBaseOverlay{" +
                "overlayFrom=" + overlayFrom +
                ", overlayId=" + overlayId +
                ", status=" + status +
                ", businessId='" + businessId +
                ", scene='" + scene +
                ", routeId='" + routeId + '}';
    }
}
