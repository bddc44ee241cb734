package com.amap.sctx.alclog.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import unnamed.ContextHolder;

/**
 * The device's network state, as the logs record it.
 */
public class NetworkServiceImpl {

    private static final NetworkServiceImpl INSTANCE = new NetworkServiceImpl();

    public static NetworkServiceImpl getInstance() {
        return INSTANCE;
    }

    /**
     * The connected network's type name (WIFI, MOBILE, ...), or NONE.
     */
    public String getNetworkStatus() {
        ConnectivityManager manager = (ConnectivityManager) ContextHolder.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected() ? info.getTypeName() : "NONE";
    }
}
