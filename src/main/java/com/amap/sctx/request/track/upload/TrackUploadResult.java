package com.amap.sctx.request.track.upload;

public class TrackUploadResult {
    public int errorCode;
    public String errorMessage;
    public String errorDetail;
}
