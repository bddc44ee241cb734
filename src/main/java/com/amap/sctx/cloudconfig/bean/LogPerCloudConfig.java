package com.amap.sctx.cloudconfig.bean;

/**
 * "SCTXDriverSLogPerfConfig": how long a route-calculation step may wait for the next, and
 * whether a timeout goes to the reported logs.
 */
public class LogPerCloudConfig {

    /**
     * Seconds.
     */
    private int timeout = 60;
    private boolean reportTimeoutLog;

    public int getTimeout() {
        return timeout;
    }

    public boolean isReportTimeoutLog() {
        return reportTimeoutLog;
    }
}
