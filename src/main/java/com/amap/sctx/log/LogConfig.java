package com.amap.sctx.log;

import org.json.JSONObject;

/**
 * Log settings from cloud config. A non-empty filter is a comma-separated list of the modules
 * whose records are written.
 */
public class LogConfig {
    private boolean enabled = true;
    private boolean mobileUpload;
    private boolean debugWrite;
    private boolean debugUpload;
    private boolean forcedUpload;
    private String filter = "";

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isMobileUpload() {
        return mobileUpload;
    }

    public void setMobileUpload(boolean mobileUpload) {
        this.mobileUpload = mobileUpload;
    }

    public boolean isDebugWrite() {
        return debugWrite;
    }

    public void setDebugWrite(boolean debugWrite) {
        this.debugWrite = debugWrite;
    }

    public boolean isDebugUpload() {
        return debugUpload;
    }

    public void setDebugUpload(boolean debugUpload) {
        this.debugUpload = debugUpload;
    }

    public boolean isForcedUpload() {
        return forcedUpload;
    }

    public void setForcedUpload(boolean forcedUpload) {
        this.forcedUpload = forcedUpload;
    }

    public String getFilter() {
        return filter;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    @Override
    public String toString() {
        return "{\"able\":" + enabled + ",\"mobile\":" + mobileUpload + ",\"debugwrite\":" + debugWrite
                + ",\"debugupload\":" + debugUpload + ",\"forcedUpload\":" + forcedUpload
                + ",\"filter\":" + JSONObject.quote(filter) + "}";
    }
}
