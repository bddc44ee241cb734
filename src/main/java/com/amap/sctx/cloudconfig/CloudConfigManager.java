package com.amap.sctx.cloudconfig;

import com.amap.sctx.cloudconfig.bean.LogPerCloudConfig;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The SDK's cloud configs, each parsed into its bean by key when it arrives.
 */
public class CloudConfigManager {

    private static final CloudConfigManager INSTANCE = new CloudConfigManager();

    private static final Map<String, Class<?>> BEANS =
            Collections.singletonMap("SCTXDriverSLogPerfConfig", LogPerCloudConfig.class);

    private final Map<String, Object> configs = new ConcurrentHashMap<>();

    public static CloudConfigManager getInstance() {
        return INSTANCE;
    }

    /**
     * Unknown keys and content that is not the bean's JSON are dropped.
     */
    public void updateConfig(String key, String content) {
        Class<?> bean = BEANS.get(key);
        if (bean == null) {
            return;
        }
        try {
            Object config = new Gson().fromJson(content, bean);
            if (config != null) {
                configs.put(key, config);
            }
        } catch (JsonParseException e) {
        }
    }

    public Object getConfig(String key) {
        return configs.get(key);
    }
}
