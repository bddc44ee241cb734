package com.amap.sctx.log;

/**
 * A log record of one web-service request, named by its API.
 */
public class RequestLogEntry extends LogEntry {

    public RequestLogEntry(String apiName) {
        super(false, "Request", apiName);
    }
}
