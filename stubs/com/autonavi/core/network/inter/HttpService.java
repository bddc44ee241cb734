// Stand-in for the network SDK's HttpService (com.autonavi.core.network): holds the switches that
// the cloud config sets.
package com.autonavi.core.network.inter;

public class HttpService {
    public static volatile boolean isSupportBrEncoding;
    public static volatile int uploadStackTraceMaxCount = 20;
    private static final HttpService INSTANCE = new HttpService();

    public volatile boolean supportOkHttp;

    public static HttpService getInstance() {
        return INSTANCE;
    }

    public void isSupportOkHttp(boolean support) {
        supportOkHttp = support;
    }
}
