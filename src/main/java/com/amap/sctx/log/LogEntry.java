package com.amap.sctx.log;

/**
 * Where a log record comes from: module and method, and the order it concerns when known. A forced
 * entry is written whenever the config forces upload.
 */
public class LogEntry {
    public final boolean forced;
    public final String module;
    public final String method;
    public String orderId;

    public LogEntry(boolean forced, String module, String method) {
        this.forced = forced;
        this.module = module;
        this.method = method;
    }

    @Override
    public String toString() {
        return "[" + module + "#" + method + (orderId == null ? "" : "#" + orderId) + "]";
    }
}
