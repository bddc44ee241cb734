// Stand-in for the location host's parameter channel (icecream host): this host app only logs what it is sent.
package com.amap.location.support.icecream;

import android.util.Log;

public class IcecreamHostUtils {
    public static final String TAG = "IcecreamHost";

    public static void sendParam(String param) {
        Log.i(TAG, param);
    }
}
