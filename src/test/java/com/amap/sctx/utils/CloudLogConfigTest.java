package com.amap.sctx.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.amap.sctx.core.SctxConfig;
import com.amap.sctx.log.SctxLog;
import com.amap.webservice.WebService;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.TaskExecutor;

/** The "17E" log config fetched, saved and applied; absent or empty flags keep the defaults. */
@RunWith(RobolectricTestRunner.class)
public class CloudLogConfigTest {

    @Test
    public void fetchedConfigIsSavedAndApplied() throws Exception {
        JSONObject config = new JSONObject("{\"17E\":{\"able\":\"\",\"mobile\":\"1\",\"debugwrite\":\"true\",\"filter\":\"Request\"}}");
        WebService web = new WebService(new JSONObject(), config);
        SctxConfig.serverUrl = web.start(0);
        SctxConfig.apiKey = "test-key";
        ExecutorService executor = Executors.newSingleThreadExecutor();
        TaskExecutor.INSTANCE.setCached(executor);
        Context context = RuntimeEnvironment.getApplication();
        try {
            CloudLogConfig.fetchConfig(context, false);
            executor.shutdown();
            assertTrue(executor.awaitTermination(5, TimeUnit.SECONDS));
        } finally {
            TaskExecutor.INSTANCE.setCached(null);
            web.stop();
        }

        assertTrue(SctxLog.debugEnabled);
        String expected = "{\"able\":true,\"mobile\":true,\"debugwrite\":true,\"debugupload\":false,"
                + "\"forcedUpload\":false,\"filter\":\"Request\"}";
        assertEquals(expected, SctxLog.config.toString());
        assertEquals(expected, context.getSharedPreferences("amap_sctx_config_log", Context.MODE_PRIVATE)
                .getString(SctxConfig.configKey, null));
    }
}
