package com.amap.sctx.log;

public class LogEntryFactory {

    /**
     * Ties the entry to an order; a null order id leaves it untied.
     */
    public static LogEntry create(String orderId, LogEntry entry) {
        entry.orderId = orderId;
        return entry;
    }
}
