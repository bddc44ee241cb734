package unnamed;

import android.content.Context;

import com.amap.sctx.request.RequestHandler;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Fetches config entries by key from the web service, in the background. The callback gets the
 * answer's data, which holds each entry under its key, or null when the fetch failed.
 */
public class CloudConfigClient {

    public interface Callback {
        void onResult(Result result);
    }

    public static class Result {
        public final JSONObject data;

        Result(JSONObject data) {
            this.data = data;
        }
    }

    public static void requestConfig(Context context, final String sdkInfo, String configKey, final Callback callback) {
        final RequestHandler<String, JSONObject> handler = new RequestHandler<String, JSONObject>(context, configKey) {
            @Override
            public JSONObject parseResponse(String responseJson) throws Throwable {
                JSONObject response = new JSONObject(responseJson);
                return response.optInt("errcode", -1) == 0 ? response.optJSONObject("data") : null;
            }

            @Override
            public Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>(4);
                map.put("key", KeyUtil.getKey(key));
                map.put("sdkinfo", sdkInfo);
                map.put("configkeys", params);
                return map;
            }

            @Override
            public String getUri() {
                return "v1/sdk/config";
            }
        };
        TaskExecutor.INSTANCE.getExecutor().execute(() -> {
            JSONObject data = null;
            try {
                data = handler.request();
            } catch (Throwable t) {
                LogUtil.error("CloudConfigClient", "config " + configKey + " not fetched", t);
            }
            callback.onResult(data == null ? null : new Result(data));
        });
    }

    /**
     * "1" and "true" are true, "0" and "false" false, anything else the default.
     */
    public static boolean parseBoolean(String value, boolean defaultValue) {
        if ("1".equals(value) || "true".equalsIgnoreCase(value)) {
            return true;
        }
        if ("0".equals(value) || "false".equalsIgnoreCase(value)) {
            return false;
        }
        return defaultValue;
    }
}
