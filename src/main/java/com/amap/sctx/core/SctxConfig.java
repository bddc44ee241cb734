package com.amap.sctx.core;

/**
 * SDK-wide settings. serverUrl is the web service's base URL, taken from the system property
 * sctx.serverUrl when set.
 */
public class SctxConfig {
    public static String apiKey;
    public static String configKey = "amap_sctx_log";
    public static String serverUrl = System.getProperty("sctx.serverUrl", "http://localhost:8090/");
}
