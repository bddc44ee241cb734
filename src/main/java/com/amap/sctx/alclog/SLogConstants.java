/*
 * Shared constants for the share-trip log system: storage and upload limits, plus the tag and
 * event name strings. They are compile-time constants, so Java copies them into each class that
 * uses them, and a changed value takes effect there only after those classes are rebuilt.
 */
package com.amap.sctx.alclog;

public class SLogConstants {

    /**
     * 5 × 1000 = 5000 milliseconds.
     */
    public static final long DEFAULT_UPLOAD_DELAY_TIME = 5 * 1000L;

    /**
     * Log存储文件夹
     */
    public static final String ALC_LOG_SAVE_FILE_DIR = "SharetripLog";
    /**
     * 默认上传log分组，4294967295L 0xFFFFFFFFL
     */
    public static final long DEFAULT_RECORD_GROUP_MASK = 4294967295L;

    /**
     * LogMode
     */
    public static final String LOG_MODE = "sharetrip.sctxsdk";

    /**
     * 最大文件数量 2500
     */
    public static final int LOG_MAX_FILES = 2500;
    /**
     * 单个文件最大值 40k
     */
    public static final int LOG_MAX_FILES_SIZE = 40960;


    /**
     * 事件分组
     */
    public static final String TAG_SLOG = "sctxSLog";
    /**
     * Each value here is a plain string, so renaming a constant is safe, but editing its value
     * changes the text used wherever it is passed.
     */
    public static final String SUB_LOG_GET_BACK = "logGetBack";
    public static final String SUB_NET_STATUS = "NetworkStatus";
    public static final String SUB_TIMING_ERROR = "timingError";
    public static final String SUB_PRINT = "print";
    public static final String SUB_SEND_LOG = "sendLog";
    public static final String SUB_SEND_LOG_RESPONSE = "sendLogResponse";
    public static final String SUB_NETWORK_RESPONSE = "response";
    public static final String SUB_LIFE = "life";

    public static final String TAG_INIT = "sctxInit";

    public static final String TAG_NETWORK = "sctxNetwork";
    /**
     * sc网络库
     */
    public static final String TAG_NET_LIB = "network_library";
    public static final String TRIPLE_NET_LIB_REQUEST = "request";

    /**
     * These names sit below the tag constants above; keep each value unique within its group so
     * events stay distinguishable.
     */
    public static final String TRIPLE_FRONT = "front";
    public static final String TRIPLE_BACK = "back";
    public static final String TRIPLE_GET_STATUS = "getNetworkStatus";
    public static final String TRIPLE_START_SEND_LOG = "startSendLog";
    public static final String TRIPLE_SEND_LOG_SUCCESS = "sendLogSuccess";
    public static final String TRIPLE_SEND_LOG_FAIL = "sendLogFail";
    public static final String TRIPLE_SEND_LOG_FAIL_IO = "sendLogFailRetryIO";
    public static final String TRIPLE_SEND_LOG_ACTION_TRIGGER = "action_upload";
    public static final String TRIPLE_SEND_LOG_ACTION_ALL = "action_uploadAllLogsImmediately";
    public static final String TRIPLE_SEND_LOG_ACTION_TIME = "action_uploadLogsFrom";
}
