package com.amap.sctx.service.impl;

import com.amap.sctx.service.interfaces.SCTXAMapNaviListener;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the navigation listeners that callers register, for the parts that notify them.
 */
public class NaviServiceManager {
    private static final NaviServiceManager INSTANCE = new NaviServiceManager();
    private final CopyOnWriteArrayList<SCTXAMapNaviListener> aMapNaviListeners = new CopyOnWriteArrayList<>();

    public static NaviServiceManager getInstance() {
        return INSTANCE;
    }

    public void addAMapNaviListener(SCTXAMapNaviListener listener) {
        aMapNaviListeners.add(listener);
    }

    public CopyOnWriteArrayList<SCTXAMapNaviListener> getAMapNaviListeners() {
        return aMapNaviListeners;
    }
}
