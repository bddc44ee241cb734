package com.amap.sctx.alclog;

import com.sharetrip.log.SPerfLog;
import com.sharetrip.log.SRLog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One per timing tag: a finished timing is logged under its tag, an incomplete one as a timing
 * error.
 */
public class PerfCallback {

    private static final Map<String, PerfCallback> INSTANCES = new ConcurrentHashMap<>();

    private final SPerfLog.PerfLogCallback perfLogCallback;

    private PerfCallback(String tag) {
        perfLogCallback = new SPerfLog.PerfLogCallback() {
            @Override
            public void onSuccess(String timings) {
                SRLog.i(SLogConstants.TAG_SLOG, tag, "", timings);
            }

            @Override
            public void onError(String error) {
                SRLog.w(SLogConstants.TAG_SLOG, SLogConstants.SUB_TIMING_ERROR, "", error);
            }
        };
    }

    public static PerfCallback getInstance(String tag) {
        return INSTANCES.computeIfAbsent(tag, PerfCallback::new);
    }

    public SPerfLog.PerfLogCallback getPerfLogCallback() {
        return perfLogCallback;
    }
}
