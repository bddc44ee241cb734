package com.amap.sctx.core;

public class SctxException extends Exception {
    private final int errorCode;

    public SctxException(String message) {
        this(-1, message);
    }

    public SctxException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
