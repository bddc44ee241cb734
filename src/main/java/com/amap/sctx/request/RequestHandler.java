package com.amap.sctx.request;

import android.content.Context;
import android.text.TextUtils;

import com.amap.sctx.core.SctxConfig;
import com.amap.sctx.log.SctxLog;
import com.amap.sctx.utils.ApiResponseChecker;
import com.amap.sctx.utils.PayloadUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import unnamed.AppInfoUtil;

/**
 * Sends one request to the web service at {@link SctxConfig#serverUrl}: the params go in the query
 * string, a POST carries getEntityBytes as its body, and the answer text, checked by
 * ApiResponseChecker under getActionName, goes to parseResponse.
 */
public abstract class RequestHandler<P, R> {
    protected Context context;
    protected P params;
    protected boolean post;
    protected boolean encrypt;
    protected boolean useBase64;
    protected String key;
    public String cpProduct;
    public String restrictCpProduct;

    public RequestHandler(Context context, P params) {
        this.context = context;
        this.params = params;
        key = TextUtils.isEmpty(SctxConfig.apiKey) && context != null ? AppInfoUtil.getApiKey(context) : SctxConfig.apiKey;
    }

    public abstract R parseResponse(String responseJson) throws Throwable;

    public abstract Map<String, String> getParams();

    public abstract String getUri();

    public byte[] getEntityBytes() {
        return null;
    }

    public Map<String, String> getRequestHead() {
        Map<String, String> header = new HashMap<>(4);
        header.put("User-Agent", PayloadUtils.getSdkInfo());
        return header;
    }

    public String getActionName() {
        return getUri();
    }

    public R request() throws Throwable {
        StringBuilder url = new StringBuilder(SctxConfig.serverUrl).append(getUri()).append('?');
        for (Map.Entry<String, String> entry : getParams().entrySet()) {
            if (entry.getValue() != null) {
                url.append(entry.getKey()).append('=').append(URLEncoder.encode(entry.getValue(), "UTF-8")).append('&');
            }
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
        try {
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            for (Map.Entry<String, String> entry : getRequestHead().entrySet()) {
                connection.setRequestProperty(entry.getKey(), entry.getValue());
            }
            byte[] body = post ? getEntityBytes() : null;
            connection.setRequestMethod(post ? "POST" : "GET");
            if (body != null) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream response = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                response.write(buffer, 0, n);
            }
            String answer = response.toString("UTF-8");
            ApiResponseChecker.checkResponse(context, answer, getActionName(), SctxLog.debugEnabled);
            return parseResponse(answer);
        } finally {
            connection.disconnect();
        }
    }
}
