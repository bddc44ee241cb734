/*
 * Fetches the remote log configuration stored under "17E" through CloudConfigClient and maps its
 * flags and filter onto a LogConfig. It then saves that LogConfig with ConfigStorage and applies
 * it to SctxLog. fetchConfig stores the context that parseConfig later uses, so fetchConfig must
 * run first; applyConfig called before it would pass a null context to save and apply.
 */
package com.amap.sctx.utils;

import android.content.Context;
import android.text.TextUtils;

import com.amap.sctx.core.SctxConfig;
import com.amap.sctx.log.LogConfig;
import com.amap.sctx.log.LogEntry;
import com.amap.sctx.log.LogEntryFactory;
import com.amap.sctx.log.SctxLog;

import org.json.JSONObject;

import unnamed.CloudConfigClient;

public class CloudLogConfig {

    /**
     * Shared by every call; each fetchConfig overwrites it, so the most recent context is the one
     * used when a result is applied.
     */
    private static Context appContext;

    public static void fetchConfig(Context context, final boolean debug) {
        if (context == null) {
            return;
        }
        appContext = context;
        CloudConfigClient.requestConfig(context, PayloadUtils.getSdkInfo(), "17E", new CloudConfigClient.Callback() {

            @Override
            public void onResult(CloudConfigClient.Result result) {
                if (result != null) {
                    // A null result is ignored, leaving the current log setup untouched.
                    applyConfig(result.data, debug);
                }
            }
        });
    }

    public static void applyConfig(final JSONObject jsonObject, final boolean debug) {
        parseConfig(jsonObject, debug);
    }

    private static void parseConfig(JSONObject jsonObject, boolean debug) {
        if (jsonObject == null) {
            return;
        }
        JSONObject logKeyObject = jsonObject.optJSONObject("17E");
        // Without a "17E" object nothing is changed, and a warning is logged only when debug
        // logging is on.
        if (logKeyObject != null) {
            if (SctxLog.debugEnabled) {
                SctxLog.logInfo(debug, "原始日志参数：" + logKeyObject, LogEntryFactory.create(null, new LogEntry(false, "CloudUtil", "loadLogConfig")));
            }
            try {
                LogConfig logConfig = new LogConfig();
                // Each flag starts from the LogConfig default and changes only when the key holds
                // a non-empty value. For example, a missing "able" keeps isEnabled() as it was.
                logConfig.setEnabled(getBooleanConfig(logKeyObject, "able", logConfig.isEnabled()));
                logConfig.setMobileUpload(getBooleanConfig(logKeyObject, "mobile", logConfig.isMobileUpload()));
                logConfig.setDebugWrite(getBooleanConfig(logKeyObject, "debugwrite", logConfig.isDebugWrite()));
                logConfig.setDebugUpload(getBooleanConfig(logKeyObject, "debugupload", logConfig.isDebugUpload()));
                // optString gives an empty string for a missing "filter", not the LogConfig
                // default.
                logConfig.setFilter(logKeyObject.optString("filter"));
                logConfig.setForcedUpload(getBooleanConfig(logKeyObject, "forcedUpload", logConfig.isForcedUpload()));
                if (SctxLog.debugEnabled) {
                    SctxLog.logInfo(debug, "拉取日志参数：" + logConfig.toString(), LogEntryFactory.create(null, new LogEntry(false, "CloudUtil", "loadLogConfig")));
                }
                // The config is saved before it is applied. Any Throwable from parsing, saving or
                // applying is swallowed, so a bad payload fails silently.
                ConfigStorage.save(appContext, "amap_sctx_config_log", SctxConfig.configKey, logConfig);
                SctxLog.applyConfig(appContext, logConfig, debug);
            } catch (Throwable throwable) {
            }
        } else {
            if (SctxLog.debugEnabled) {
                SctxLog.logWarn(debug, "获取云控日志参数失败!", LogEntryFactory.create(null, new LogEntry(false, "CloudUtil", "loadLogConfig")));
            }
        }
    }

    private static boolean getBooleanConfig(JSONObject jsonObject, String key, boolean defaultValue) {
        if (jsonObject == null) {
            return defaultValue;
        }
        String value = jsonObject.optString(key);
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        // A non-empty value goes to CloudConfigClient.parseBoolean, which receives the default to
        // fall back on.
        return CloudConfigClient.parseBoolean(value, defaultValue);
    }
}
