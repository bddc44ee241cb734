// Stand-in for the amap location support log: writes to the platform log.
package com.amap.location.support.log;

import android.util.Log;

public class ALLog {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, Throwable t) {
        Log.e(tag, t.getMessage(), t);
    }
}
