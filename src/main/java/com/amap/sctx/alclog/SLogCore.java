/*
 * Traces the steps of a route calculation for an order, writes each step to the remote and
 * location logs, records perf timings, and logs a timeout if the next step does not arrive in
 * time. Public calls queue work on ThreadPoolManager's log executor, which runs logCalculateEvent,
 * handleCalculateResult and resetState. The order id and status, source, trace id and flags are
 * shared between that executor and the HandlerThread running SLogHandle. Each step rearms one
 * delayed TIMEOUT_MSG. A result cancels it, logs success or failure with the trace id, and clears
 * the calculation state.
 */
package com.amap.sctx.alclog;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.amap.sctx.alclog.net.NetworkServiceImpl;
import com.amap.sctx.cloudconfig.CloudConfigManager;
import com.amap.sctx.cloudconfig.bean.LogPerCloudConfig;
import com.amap.sctx.utils.ThreadPoolManager;
import com.sharetrip.log.SLbsLog;
import com.sharetrip.log.SLog;
import com.sharetrip.log.SPerfLog;
import com.sharetrip.log.SRLog;

import java.util.Random;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class SLogCore {

    /**
     * The only message type posted to mSlogHandler. It marks a pending step timeout.
     */
    private static final int TIMEOUT_MSG = 1001;

    private final Handler mSlogHandler;

    /**
     * Delay in milliseconds before a timeout is logged. The constructor may replace it with the
     * cloud value in seconds × 1000.
     */
    private int mTimeout = 1000 * 60;

    /**
     * When true, a timeout goes to SRLog and SLbsLog; otherwise it goes only to SLog.
     */
    private boolean isReportTimeoutLog = false;
    /**
     * The order status and order id are volatile because the log executor writes them and the
     * handler thread reads them for the timeout log.
     */
    private volatile int lastActionOrderStatus = 0;
    private volatile String lastActionOrderId;

    /**
     * Source of the latest calculateDriveRoute or pushRouteGuideWithData step. A result copies it
     * into its JSON and then sets it to null.
     */
    private volatile String calculateFrom;

    /**
     * 算路来源开关
     */
    private AtomicBoolean useNaviCalculate = new AtomicBoolean(false);
    /**
     * 首次算路
     */
    private boolean isFirstCalculate = false;

    /**
     * Trace id, renewed on queryAllRequest and calculateDriveRoute and sent as sdkTraceId. clear()
     * resets it to null; resetState() leaves it.
     */
    private String calculateUUid;

    /**
     * Every event that reaches the end, but a calculation or route-guide failure, rearms the
     * timeout with msg as its tag. If nothing else arrives within mTimeout, SLogHandle logs a
     * timeout.
     */
    private void logCalculateEvent(String from, String msg, String extData, String orderId, int orderStatus) {
        // "wait" counts as trip, so wait and trip orders share the trip timings.
        boolean isPickup = "pickup".equals(from);
        boolean isTrip = "trip".equals(from) || "wait".equals(from);
        boolean isError = false;
        // Set by a calculation or route-guide failure, which ends the step: no timeout is rearmed.
        boolean isEnded = false;
        // msg is non-empty here because calculateLog returns early otherwise; a switch on a null
        // string would throw.
        switch (msg) {
            case "wait":
            case "trip":
                SPerfLog.start("routeRestoreTiming_android"
                        , "发送消息-调用还原接口", 4);
                isFirstCalculate = true;
                break;
            case "pickup":
                SPerfLog.start("time_pickup_android"
                        , "发送消息-调用导航api", 5);
                isFirstCalculate = true;
                break;
            case "queryAllRequest":
                this.calculateUUid = UUID.randomUUID().toString();
                SPerfLog.addTiming("routeRestoreTiming_android", "请求还原接口-还原接口返回");
                break;
            case "queryAllResponse":
                SPerfLog.addTiming("routeRestoreTiming_android", "还原接口返回-调用导航api");
                break;
            case "calculateDriveRoute":
                if (isPickup) {
                    SPerfLog.addTiming("time_pickup_android",
                            "调用导航api-请求算路接口");
                } else if (isTrip) {
                    // A trip calculation drops the restore timing and starts its own trip timing.
                    SPerfLog.remove("routeRestoreTiming_android");
                    SPerfLog.start("time_trip_android",
                            "调用导航api-请求算路接口", 5);
                }
                this.useNaviCalculate.set(true);
                this.calculateFrom = from;
                this.calculateUUid = UUID.randomUUID().toString();
                break;
            case "pushRouteGuideWithDataFail":
            case "calculateDriveRouteFail":
                this.isFirstCalculate = false;
                this.useNaviCalculate.set(false);
                isEnded = true;
                mSlogHandler.removeMessages(TIMEOUT_MSG);
            // The two failures above fall through to here, so they are logged as errors too.
            // queryAllResponseFail only marks an error and still rearms the timeout.
            case "queryAllResponseFail":
                isError = true;
                break;
            case "pushRouteGuideWithData":
                SPerfLog.addTiming("routeRestoreTiming_android",
                        "调用导航api-导航算路成功回调");
                this.useNaviCalculate.set(true);
                this.calculateFrom = from;
                break;
            case "pickupDrivingRequest":
                // The driving and guide steps return early unless a navi calculation is active, so
                // they neither log nor rearm the timeout.
                if (!isUseNaviCalculate()) {
                    return;
                }
                SPerfLog.addTiming("time_pickup_android",
                        "请求driving接口-driving接口返回");
                break;
            case "pickupDrivingResponse":
                if (!isUseNaviCalculate()) {
                    return;
                }
                SPerfLog.addTiming("time_pickup_android",
                        "driving接口返回-请求guide接口");
                break;
            case "tripDrivingRequest":
                if (!isUseNaviCalculate()) {
                    return;
                }
                SPerfLog.addTiming("time_trip_android",
                        "请求driving接口-driving接口返回");
                break;
            case "tripDrivingResponse":
                if (!isUseNaviCalculate()) {
                    return;
                }
                SPerfLog.addTiming("time_trip_android",
                        "driving接口返回-请求guide接口");
                break;
            case "guideRequest":
                if (!isUseNaviCalculate()) {
                    return;
                }
                if (isTrip) {
                    SPerfLog.addTiming("time_trip_android",
                            "请求guide接口-guide接口返回");
                }
                break;
            case "guideResponse":
                if (!isUseNaviCalculate()) {
                    return;
                }
                if (isPickup) {
                    SPerfLog.addTiming("time_pickup_android",
                            "guide接口返回-算路成功回调");
                } else if (isTrip) {
                    SPerfLog.addTiming("time_trip_android",
                            "guide接口返回-算路成功回调");
                }
                break;
            default:
                break;
        }


        // The "msg" key holds extData. The step name goes to the loggers as their second argument;
        // for example, from "pickup" and extData "" give
        // {"from":"pickup","msg":"","sdkTraceId":...}.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("from", from);
            jsonObject.put("msg", extData);
            if (!TextUtils.isEmpty(calculateUUid)) {
                jsonObject.put("sdkTraceId", calculateUUid);
            }
        } catch (JSONException e) {
        }
        if (isError) {
            SRLog.e("sctxCalculate", msg, orderId, jsonObject.toString());
            SLbsLog.e("sctxCalculate", msg, orderId, jsonObject.toString());
        } else {
            SRLog.i("sctxCalculate", msg, orderId, jsonObject.toString());
            SLbsLog.i("sctxCalculate", msg, orderId, jsonObject.toString());
        }
        if (!TextUtils.isEmpty(orderId)) {
            this.lastActionOrderId = orderId;
        }
        this.lastActionOrderStatus = orderStatus;
        // Cancelling first keeps at most one timeout pending. Each step restarts the mTimeout
        // window with its own name as the tag.
        mSlogHandler.removeMessages(TIMEOUT_MSG);
        if (!isEnded) {
            setHandlerMsg(msg);
        }
    }

    /**
     * Runs on the log executor. Whatever the outcome, callback learns whether a navi calculation
     * was active.
     */
    private void handleCalculateResult(String msg, String tag, boolean success, String lastActionOrderId
            , SLogCallback callback) {
        mSlogHandler.removeMessages(TIMEOUT_MSG);
        // Timing is closed only for a non-empty tag during an active first calculation. On success
        // about one in ten runs is kept through PerfCallback; otherwise the timing is dropped.
        if (!TextUtils.isEmpty(tag) && isUseNaviCalculate() && isFirstCalculate) {
            if (success && isCustomLogSave()) {
                SPerfLog.end(tag, PerfCallback.getInstance(tag).getPerfLogCallback());
            } else {
                SPerfLog.remove(tag);
            }

            if (isFirstCalculate) {
                try {
                    // msg must be JSON object text. If it is not, parsing throws, msg passes on
                    // unchanged and no "first" mark is added.
                    JSONObject jsonObject = new JSONObject(msg);
                    jsonObject.put("first", 1);
                    msg = jsonObject.toString();
                } catch (JSONException jsonException) {
                }
                isFirstCalculate = false;
            }
        }
        try {
            // If msg is not a JSON object, the constructor throws before calculateFrom is cleared,
            // so the source carries over to the next result.
            JSONObject jsonObject = new JSONObject(msg);
            if (!TextUtils.isEmpty(calculateFrom)) {
                jsonObject.put("from", calculateFrom);
                calculateFrom = null;
            }
            if (!TextUtils.isEmpty(calculateUUid)) {
                jsonObject.put("sdkTraceId", calculateUUid);
            }
            msg = jsonObject.toString();
        } catch (JSONException jsonException) {
        }
        boolean isCallback = false;
        // The result is logged and the state cleared only while a navi calculation is active;
        // otherwise isCallback stays false.
        if (isUseNaviCalculate()) {
            isCallback = true;

            if (success) {
                SRLog.i("sctxCalculate", "onCalculateSuccess", lastActionOrderId, msg);
                SLbsLog.i("sctxCalculate", "onCalculateSuccess", lastActionOrderId, msg);
            } else {
                SRLog.e("sctxCalculate", "onCalculateFailed", lastActionOrderId, msg);
                SLbsLog.e("sctxCalculate", "onCalculateFailed", lastActionOrderId, msg);
            }
            // Clears the flags and trace id but keeps the last order id and status for later
            // calculateLog(msg) calls.
            clear();
        }
        // callback must not be null, since it is called unconditionally.
        callback.onLogResult(isCallback);

    }

    private void clear() {
        this.isFirstCalculate = false;
        this.useNaviCalculate.set(false);
        this.calculateUUid = null;
    }

    /**
     * Clears the order data and flags and cancels any pending timeout, but keeps calculateUUid and
     * calculateFrom.
     */
    private void resetState() {
        this.lastActionOrderId = "";
        this.lastActionOrderStatus = 0;
        this.isFirstCalculate = false;
        this.useNaviCalculate.set(false);
        mSlogHandler.removeMessages(TIMEOUT_MSG);
    }


    /**
     * Holder idiom: INSTANCE is built on the first getInstance call, and the JVM's class
     * initialization makes that thread-safe.
     */
    public static class SLogCoreHolder {
        private static final SLogCore INSTANCE = new SLogCore();

        private SLogCoreHolder() {
        }
    }

    public static SLogCore getInstance() {
        return SLogCoreHolder.INSTANCE;
    }

    public interface SLogCallback {
        void onLogResult(boolean isCallback);
    }

    /**
     * Starts a dedicated HandlerThread for timeouts. The cloud config is read only here, so later
     * changes do not reach this instance.
     */
    private SLogCore() {
        HandlerThread handlerThread = new HandlerThread("mSlogThread");
        handlerThread.start();
        mSlogHandler = new SLogHandle(handlerThread.getLooper());
        LogPerCloudConfig logPerCloudConfig = (LogPerCloudConfig) CloudConfigManager.getInstance()
                .getConfig("SCTXDriverSLogPerfConfig");
        if (logPerCloudConfig != null) {
            // Example: a timeout of 30 gives 30000 ms, and a timeout of 0 delivers the timeout
            // message without delay.
            this.mTimeout = logPerCloudConfig.getTimeout() * 1000;
            this.isReportTimeoutLog = logPerCloudConfig.isReportTimeoutLog();
        }
    }

    private boolean isCustomLogSave() {
        // nextInt(100) yields 0 to 99, and 10 of those 100 values are below 10, so the chance is
        // about 10%.
        return new Random().nextInt(100) < 10;
    }

    private boolean isUseNaviCalculate() {
        return useNaviCalculate.get();
    }

    private void setHandlerMsg(String msg) {
        if (mSlogHandler != null) {
            // The message carries the step name as its obj, which SLogHandle uses as the timeout
            // tag.
            Message message = Message.obtain(mSlogHandler);
            message.what = TIMEOUT_MSG;
            message.obj = msg;
            mSlogHandler.sendMessageDelayed(message, mTimeout);
        }
    }

    public void calculateResultLog(String lastActionOrderId, String tag
            , boolean success, String msg, SLogCallback callback) {
        // Handing off to the executor keeps the caller's thread free. The state is read and
        // changed when the task runs, not at call time.
        ThreadPoolManager.getInstance().executeLog(() ->
                handleCalculateResult(msg, tag, success, lastActionOrderId, callback));
    }

    public void calculateLog(String msg) {
        // Reuses the remembered order id, status and source. Before any step, or after reset(),
        // the order id is null or empty, so the call is dropped.
        calculateLog(lastActionOrderId, lastActionOrderStatus, msg, calculateFrom, "");
    }

    public void calculateLog(String orderId, int orderStatus, String msg, String from) {
        calculateLog(orderId, orderStatus, msg, from, "");
    }

    public void calculateLog(String orderId, int orderStatus, String msg,
                             String from, String extData) {
        // An empty order id or step name drops the call without logging.
        if (TextUtils.isEmpty(orderId) || TextUtils.isEmpty(msg)) {
            return;
        }
        ThreadPoolManager.getInstance().executeLog(() -> logCalculateEvent(from,
                msg, extData, orderId, orderStatus));
    }

    public String getCalculateUUid() {
        // Null before the first request and again after a logged result clears it.
        return calculateUUid;
    }

    /**
     * 重置状态
     */
    public void reset() {
        // Queued on the same executor as the log calls, so it does not bypass work already queued
        // there.
        ThreadPoolManager.getInstance().executeLog(this::resetState);
    }

    /**
     * An inner class, so it reads the singleton's fields directly. It runs on mSlogThread.
     */
    public class SLogHandle extends Handler {

        public SLogHandle(@NonNull Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == TIMEOUT_MSG) {
                JSONObject jsonObject = new JSONObject();
                try {
                    // obj is the step name set by setHandlerMsg. The JSON also records the
                    // timeout, network status, last order status, first flag, source and trace id
                    // as they are when the timeout fires.
                    jsonObject.put("tag", msg.obj.toString());
                    jsonObject.put("timeout", mTimeout);
                    jsonObject.put("net", NetworkServiceImpl.getInstance().getNetworkStatus());
                    jsonObject.put("status", lastActionOrderStatus);
                    jsonObject.put("first", isFirstCalculate ? 1 : 0);
                    if (!TextUtils.isEmpty(calculateFrom)) {
                        jsonObject.put("from", calculateFrom);
                    }
                    if (!TextUtils.isEmpty(calculateUUid)) {
                        jsonObject.put("sdkTraceId", calculateUUid);
                    }
                } catch (JSONException jsonException) {
                }

                if (isReportTimeoutLog) {
                    SRLog.w("sctxCalculate", "timeout", lastActionOrderId, jsonObject.toString());
                    SLbsLog.w("sctxCalculate", "timeout", lastActionOrderId, jsonObject.toString());
                } else {
                    SLog.w("sctxCalculate", "timeout", lastActionOrderId, jsonObject.toString());
                }

            }
        }
    }
}
