package com.amap.sctx.log;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;

/**
 * The SDK's log. A record is written to the platform log when its caller asks to show it, or when
 * the applied config has logging enabled and lets its module through the filter, or when both the
 * entry and the config force it.
 */
public class SctxLog {
    private static final String TAG = "SctxLog";
    public static volatile boolean debugEnabled;
    public static volatile LogConfig config = new LogConfig();

    public static void logInfo(boolean show, String message, LogEntry entry) {
        write(Log.INFO, show, message, entry, null);
    }

    public static void logWarn(boolean show, String message, LogEntry entry) {
        write(Log.WARN, show, message, entry, null);
    }

    public static void logError(boolean show, String message, LogEntry entry, Throwable t) {
        write(Log.ERROR, show, message, entry, t);
    }

    public static void applyConfig(Context context, LogConfig logConfig, boolean debug) {
        config = logConfig;
        debugEnabled = debug || logConfig.isDebugWrite();
    }

    private static void write(int priority, boolean show, String message, LogEntry entry, Throwable t) {
        LogConfig logConfig = config;
        boolean passes = logConfig.getFilter() == null || logConfig.getFilter().isEmpty()
                || (entry != null && Arrays.asList(logConfig.getFilter().split(",")).contains(entry.module));
        if (show || (logConfig.isEnabled() && passes) || (entry != null && entry.forced && logConfig.isForcedUpload())) {
            Log.println(priority, TAG, (entry == null ? "" : entry + " ") + message
                    + (t == null ? "" : "\n" + Log.getStackTraceString(t)));
        }
    }
}
