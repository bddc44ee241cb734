package com.sharetrip.log;

import android.util.Log;

/**
 * Stand-in for the sharetrip log library's SLog: a tag, the method and the message parts,
 * written to android.util.Log.
 */
public class SLog {
    public static void i(String tag, String method, String msg) {
        Log.i(tag, join(method, msg));
    }

    public static void w(String tag, String method, String msg) {
        Log.w(tag, join(method, msg));
    }

    public static void w(String tag, String subTag, String orderId, String msg) {
        Log.w(tag, join(subTag, orderId, msg));
    }

    static String join(String... parts) {
        return String.join("|", parts);
    }
}
