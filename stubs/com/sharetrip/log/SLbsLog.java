package com.sharetrip.log;

import android.util.Log;

/**
 * Stand-in for the sharetrip log library's SLbsLog, the location service's log: a tag, the sub-tag, the order
 * id and the message, written to android.util.Log under the tag and marked "SLbsLog".
 */
public class SLbsLog {
    public static void i(String tag, String subTag, String orderId, String msg) {
        Log.i(tag, SLog.join("SLbsLog", subTag, orderId, msg));
    }

    public static void w(String tag, String subTag, String orderId, String msg) {
        Log.w(tag, SLog.join("SLbsLog", subTag, orderId, msg));
    }

    public static void e(String tag, String subTag, String orderId, String msg) {
        Log.e(tag, SLog.join("SLbsLog", subTag, orderId, msg));
    }
}
