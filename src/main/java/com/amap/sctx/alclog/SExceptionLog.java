package com.amap.sctx.alclog;

import android.util.Log;

/**
 * Logs the exceptions the SDK catches, with their stack traces.
 */
public class SExceptionLog {
    public static void e(String tag, Throwable t) {
        e(tag, "", t);
    }

    public static void e(String tag, String method, Throwable t) {
        Log.e(tag, method, t);
    }
}
