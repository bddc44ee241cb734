/*
 * Acts as the single entry point that draws, updates and clears custom overlays on the bound
 * navigation view. The public add, clear and update calls check on the calling thread that a view
 * is bound and the overlay is non-null, then hand the work to ThreadPoolManager.executeOverlay.
 * Draws requested before setSCTXNaviViewInitFinish are queued in mCustomOverlayList and replayed
 * afterwards, while single-overlay clears and updates requested before then are dropped. An
 * overlay's status goes from STATUS_NO_DRAW to STATUS_DRAWING to STATUS_DRAW_FINISH, and a clear
 * sets it back to STATUS_NO_DRAW. Results go to every registered navigation listener and to the
 * log.
 */
package com.amap.sctx.driver.overlay;

import android.text.TextUtils;
import android.util.Pair;

import com.amap.sctx.SCTXNaviView;
import com.amap.sctx.driver.overlay.correlation.CustomOverlayBizTypeUtils;
import com.amap.sctx.driver.overlay.image.TextureImageLoader;
import com.amap.sctx.service.impl.NaviServiceManager;
import com.amap.sctx.service.interfaces.SCTXAMapNaviListener;
import com.amap.sctx.utils.ThreadPoolManager;
import com.sharetrip.log.SLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 自定义路线，图标管理类
 */
public class CustomOverlayManager {
    /**
     * These are the operation kinds. They pick the listener callback and appear in log tags, for
     * example "CustomOverlay-2" for a remove.
     */
    private static final int TYPE_ADD = 1;
    private static final int TYPE_REMOVE = 2;
    private static final int TYPE_UPDATE = 3;
    private SCTXNaviView mSCTXNaviView = null;
    private final AtomicBoolean mIsInit = new AtomicBoolean(false); // sctx是否初始化完毕
    /**
     * Holds draws requested before init, together with their source. It is copy-on-write, so the
     * replay loop can iterate while worker threads add or remove entries.
     */
    private final List<Pair<CustomBaseOverlay, Integer>> mCustomOverlayList = new CopyOnWriteArrayList<>();

    /**
     * This is the holder idiom: the instance is created when the holder class is first loaded, and
     * the JVM does that only once.
     */
    public static CustomOverlayManager getInstance() {
        return CustomOverlayManager.CustomOverlayManagerHolder.INSTANCE;
    }

    /**
     * The view is unbound and all recorded ids are forgotten. mIsInit and any queued draws are
     * left as they are, so later calls fail the null-view check until a new view is set.
     */
    public void destroy() {
        if (mSCTXNaviView != null) {
            mSCTXNaviView = null;
        }
        CustomOverlayBizTypeUtils.clearAllBizTypeList();
    }

    public static class CustomOverlayManagerHolder {
        private static final CustomOverlayManager INSTANCE = new CustomOverlayManager();

        private CustomOverlayManagerHolder() {
        }
    }

    private CustomOverlayManager() {
    }

    /**
     * On success the data is logged as info. On failure it is logged as a warning under the method
     * name plus "-Error".
     */
    private void logCustomOverlay(boolean status, String method, String data) {
        if (status) {
            SLog.i("sctxOverlay", method, data);
        } else {
            SLog.w("sctxOverlay", method + "-Error", data);
        }
    }

    /**
     * 自定义图层绘制图层
     *
     * @param customBaseOverlay 绘制自定义图层基类型
     */
    public void addCustomOverlay(final CustomBaseOverlay customBaseOverlay, final int from) {
        // A failed check has already reported the failure to listeners, so returning here is
        // enough.
        if (checkOverlayInvalid(customBaseOverlay, TYPE_ADD)) {
            return;
        }
        ThreadPoolManager.getInstance()
                .executeOverlay(() -> drawOverlay(customBaseOverlay, from));
    }

    /**
     * 清除指定绘制来源所有线图层
     */
    public void clearAllOverlayData(int from) {
        // There is no view or overlay check here. The worker does nothing for a source that has no
        // recorded ids.
        ThreadPoolManager.getInstance()
                .executeOverlay(() -> clearBizTypeOverlays(from));
    }

    /**
     * 清除自定义图层
     */
    public void clearCustomOverlay(CustomBaseOverlay customBaseOverlay) {
        if (checkOverlayInvalid(customBaseOverlay, TYPE_REMOVE)) {
            return;
        }
        ThreadPoolManager.getInstance()
                .executeOverlay(() -> clearDrawnOverlay(customBaseOverlay));
    }

    /**
     * 是否绑定导航视图，才能绘制图层
     */
    public boolean isSetSCTXNaviView() {
        return mSCTXNaviView != null;
    }

    /**
     * 绑定导航视图，才能绘制图层
     */
    public void setSCTXNaviView(SCTXNaviView naviView) {
        mSCTXNaviView = naviView;
    }

    /**
     * Init is marked before the replay, so a draw running concurrently in drawOverlay sees it and
     * draws directly instead of queuing.
     */
    public void setSCTXNaviViewInitFinish() {
        SLog.i("sctxOverlay", "setSCTXNaviViewInitFinish", "");
        CustomOverlayManager.getInstance().mIsInit.set(true);
        for (Pair<CustomBaseOverlay, Integer> customOverlay : mCustomOverlayList) {
            // Only the entries replayed here are removed; one queued after the snapshot is drawn
            // by drawOverlay itself.
            if (mCustomOverlayList.remove(customOverlay)) {
                // The replay goes back through the public add, so the view check runs again and
                // the draw is posted to the worker again.
                CustomOverlayManager.getInstance().addCustomOverlay(customOverlay.first, customOverlay.second);
            }
        }
    }

    /**
     * 刷新绘制自定义图层
     *
     * @param customBaseOverlay 覆盖更新自定义图层基类型
     */
    public void updateCustomOverlay(CustomBaseOverlay customBaseOverlay) {
        if (checkOverlayInvalid(customBaseOverlay, TYPE_UPDATE)) {
            return;
        }
        ThreadPoolManager.getInstance()
                .executeOverlay(() -> reloadOverlay(customBaseOverlay));
    }

    /**
     * This runs on the overlay worker thread.
     */
    private void drawOverlay(final CustomBaseOverlay customOverlay, final int from) {
        if (!mIsInit.get()) {
            Pair<CustomBaseOverlay, Integer> queued = new Pair<>(customOverlay, from);
            mCustomOverlayList.add(queued);
            // Init may have finished and replayed its snapshot meanwhile: take the entry back and
            // draw it now, unless the replay already took it.
            if (!mIsInit.get() || !mCustomOverlayList.remove(queued)) {
                return;
            }
        }
        // An overlay that is already drawing or drawn is refused and reported as a failed add. It
        // has to be cleared before it can be added again.
        if (customOverlay.getStatus() != CustomBaseOverlay.STATUS_NO_DRAW) {
            resultCustomOverlayListener(customOverlay, TYPE_ADD, false, "overlay has been draw");
            return;
        }
        // The source is set before the id is created, so an overlay still at -1 gets its id for
        // this source.
        customOverlay.setOverlayFrom(from);
        customOverlay.setStatus(CustomBaseOverlay.STATUS_DRAWING);
        addCustomOverlay(customOverlay, false);
    }

    /**
     * 清除指定绘制来源所有线图层
     */
    private void clearBizTypeOverlays(int from) {
        // Sends a clear request for every id recorded for that source, then forgets the whole list.
        CopyOnWriteArrayList<Integer> bizTypeList = CustomOverlayBizTypeUtils.getBizTypeList(from);
        // getBizTypeList may return null for a source that has no ids.
        if (bizTypeList != null) {
            for (Integer overlayId : bizTypeList) {
                String json = getClearBizTypeJson(overlayId);
                // The view is read on each pass, so a destroy in mid-loop stops further sends. The
                // view's results are not checked.
                SCTXNaviView naviView = mSCTXNaviView;
                if (naviView != null) {
                    naviView.setCommonOverlayData(json);
                }
            }
            // The list is dropped whether or not the view accepted each clear.
            CustomOverlayBizTypeUtils.clearBizTypeList(from);
        }
    }

    /**
     * 校验图层操作的正确性
     *
     * @param customBaseOverlay 自定义图层
     * @param type              操作类型
     */
    private boolean checkOverlayInvalid(CustomBaseOverlay customBaseOverlay, int type) {
        // A null overlay is still passed to the listeners along with the failure.
        if (mSCTXNaviView == null || customBaseOverlay == null) {
            resultCustomOverlayListener(customBaseOverlay, type, false, "mSCTXNaviView|customOverlay null");
            logCustomOverlay(false, "CustomOverlay" + "-" + type,
                    "mSCTXNaviView null:" + (mSCTXNaviView == null) + "|customOverlay null:" + (customBaseOverlay == null));
            return true;
        }
        return false;
    }

    /**
     * 清除绘制图层
     *
     * @param customOverlay 自定义图层
     */
    private void clearDrawnOverlay(final CustomBaseOverlay customOverlay) {
        // Before init, or for an overlay that was never drawn, the clear is dropped without
        // telling listeners.
        if (!mIsInit.get()) {
            return;
        }
        if (customOverlay.getStatus() == CustomBaseOverlay.STATUS_NO_DRAW) {
            return;
        }
        clearCustomOverlay(customOverlay, false);
    }

    /**
     * 重绘操作
     *
     * @param customOverlay 自定义图层
     */
    private void reloadOverlay(final CustomBaseOverlay customOverlay) {
        if (!mIsInit.get()) {
            return;
        }
        // The overlay is redrawn only if the old one was cleared. Status is not checked here, and
        // the add skips drawOverlay's checks, keeping the current source and id.
        if (clearCustomOverlay(customOverlay, true)) {
            addCustomOverlay(customOverlay, true);
        }
    }

    /**
     * 清除自定义图层
     *
     * @param customOverlay 自定义图层
     * @param isUpdate      是否重绘
     * @return 是否清除成功
     */
    private boolean clearCustomOverlay(CustomBaseOverlay customOverlay, boolean isUpdate) {
        boolean success = false;
        // The clear request names only the id. For example, id 5 sends bizType 5 with an empty
        // line_guide_template_datas, whatever kind of overlay holds that id.
        String data = getClearBizTypeJson(customOverlay.getOverlayId());
        if (!TextUtils.isEmpty(data)) {
            // Read once: destroy() may unset the view on another thread after the caller's check,
            // and then the clear fails like a rejected one.
            SCTXNaviView naviView = mSCTXNaviView;
            int clearResult = naviView != null ? naviView.setCommonOverlayData(data) : 0;
            // Only a return of 1 counts as success. Any other value, including the 0 used when no
            // view is bound, is logged as an error code.
            success = clearResult == 1;
            if (success) {
                // The id is forgotten for its source only after a successful clear.
                CustomOverlayBizTypeUtils.removeBizType(customOverlay.getOverlayId(), customOverlay.getOverlayFrom());
            }
            logCustomOverlay(success, "clearCustomOverlay", "errorCode:" + clearResult);
            // During an update only the result of the add is reported, as TYPE_UPDATE.
            if (!isUpdate) {
                resultCustomOverlayListener(customOverlay, TYPE_REMOVE,
                        success,
                        "errorCode:" + clearResult);
            }
        }
        // Status is reset even when the clear failed, so the overlay can be added again.
        customOverlay.setStatus(CustomBaseOverlay.STATUS_NO_DRAW);
        return success;
    }

    /**
     * 添加自定义图层
     *
     * @param customOverlay 自定义图层
     * @param isUpdate      是否重绘
     */
    private void addCustomOverlay(CustomBaseOverlay customOverlay, boolean isUpdate) {
        // 先创建图层id，再加载纹理和生成绘制数据
        customOverlay.createOverlayId();
        // Textures are loaded into memory before the JSON is built, so the renderer can find them
        // by URL.
        preLoadTexture(customOverlay, isUpdate);
        String data = customOverlay.getOverlayData();
        // Null data, such as after a JSONException, ends the call here. No listener is told, and
        // the status stays as it was.
        if (TextUtils.isEmpty(data)) {
            return;
        }
        // Read once, as in clearCustomOverlay: without a view the draw fails like a rejected one.
        SCTXNaviView naviView = mSCTXNaviView;
        int drawResult = naviView != null ? naviView.setCommonOverlayData(data) : 0;
        boolean result = drawResult == 1;
        resultCustomOverlayListener(customOverlay, isUpdate ? TYPE_UPDATE : TYPE_ADD, result,
                "code: " + drawResult);
        logCustomOverlay(result, "addCustomOverlay", !result ? "result:" + drawResult : data);
        // The status is set whatever the draw result was. A failed draw therefore has to be
        // cleared before the same overlay can be added again.
        customOverlay.setStatus(CustomBaseOverlay.STATUS_DRAW_FINISH);

    }

    /**
     * This overload takes ids from the per-source Integer list. The int overload serves
     * getOverlayId().
     */
    private String getClearBizTypeJson(Integer bizType) {
        return "{\n" +
                "    \"bizType\": " + bizType + ",\n" +
                "    \"line_guide_template_datas\": []\n" +
                "}";
    }

    private String getClearBizTypeJson(int bizType) {
        return "{\n" +
                "    \"bizType\": " + bizType + ",\n" +
                "    \"line_guide_template_datas\": []\n" +
                "}";
    }

    private boolean preLoadTexture(CustomBaseOverlay customBaseOverlay, boolean isUpdate) {
        // Both parameter lists are preloaded the same way.
        preLoadTextureToArray(customBaseOverlay.customParamsList);
        preLoadTextureToArray(customBaseOverlay.otherParamsList);
        return true;
    }

    private void preLoadTextureToArray(ArrayList<CustomBaseParams> params) {
        if (params != null && params.size() > 0) {
            for (CustomBaseParams customBaseParams : params) {
                boolean hasLoadTexture = false;
                // A supplied bitmap is tried first and stored under the URL returned by
                // createTextureUrl().
                if (customBaseParams.textureBitmap != null) {
                    String textureUrl = customBaseParams.createTextureUrl();
                    hasLoadTexture = TextureImageLoader.getInstance().addImageToMemory(textureUrl,
                            customBaseParams.textureBitmap);
                }
                // If there was no bitmap, or storing it failed, the loader falls back to
                // textureUrl. A failure there is only logged, and drawing goes on.
                if (!hasLoadTexture && !TextUtils.isEmpty(customBaseParams.textureUrl)) {
                    hasLoadTexture =
                            TextureImageLoader.getInstance().loadImageToMemory(customBaseParams.textureUrl);
                    if (!hasLoadTexture) {
                        logCustomOverlay(false, "preLoadTexture",
                                "loadTexture error:" + customBaseParams.textureUrl);
                    }
                }
                // Bubble cards may reference further images in their markup. Each of those is
                // loaded too, and failures are only logged.
                if (customBaseParams instanceof CustomBubbleParams) {
                    List<String> xmlTextureUrlList = ((CustomBubbleParams) customBaseParams).getXmlTextureUrlList();
                    for (String url : xmlTextureUrlList) {
                        boolean hasLoadXml = TextureImageLoader.getInstance().loadImageToMemory(url);
                        if (!hasLoadXml) {
                            logCustomOverlay(false, "preLoadTexture", "loadXmlImage error:" + url);
                        }
                    }
                }
            }
        }
    }

    /**
     * 自定义图层操作回调
     *
     * @param customOverlay 自定义图层
     * @param type          操作类型
     * @param success       操作是否成功 true：表示操作成功；false：表示操作失败
     * @param msg           返回的消息字符串
     */
    private void resultCustomOverlayListener(CustomBaseOverlay customOverlay, int type, boolean success,
                                             String msg) {
        // Every non-null listener gets the callback that matches the operation. A type outside the
        // three constants reaches no callback.
        for (SCTXAMapNaviListener listener : NaviServiceManager.getInstance()
                .getAMapNaviListeners()) {
            if (listener == null) {
                continue;
            }
            switch (type) {
                case TYPE_ADD:
                    listener.onDrawOverlay(customOverlay, success, msg);
                    break;
                case TYPE_REMOVE:
                    listener.onRemoveOverlay(customOverlay, success, msg);
                    break;
                case TYPE_UPDATE:
                    listener.onUpdateOverlay(customOverlay, success, msg);
                    break;
            }
        }
    }
}
