/*
 * Checks JSON API responses in two shapes: errcode/errmsg, or status/infocode/info. Any failure
 * code goes to throwOnError, which treats 0 and 10000 as success and otherwise logs and throws
 * SctxException carrying the code and message.
 */
package com.amap.sctx.utils;

import android.content.Context;
import android.text.TextUtils;

import com.amap.sctx.core.SctxConfig;
import com.amap.sctx.core.SctxException;
import com.amap.sctx.log.LogEntryFactory;
import com.amap.sctx.log.RequestLogEntry;
import com.amap.sctx.log.SctxLog;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppInfoUtil;

public class ApiResponseChecker {
    /**
     * 判断返回是否正常
     * @param response 返回的json字符串
     * @param apiName
     * @throws SctxException
     */
    public static void checkResponse(Context context, String response, String apiName, boolean debug) throws SctxException {
        try {
            // Text that is not a JSON object raises JSONException, which is turned into a protocol
            // SctxException below.
            JSONObject result = new JSONObject(response);
            if (result.has("errcode")) {
                int errorCode = result.optInt("errcode");
                String errorMsg = result.optString("errmsg");
                throwOnError(context, errorCode, errorMsg, result, apiName, debug);
            } else if (result.has("status") && result.has("infocode")) {
                String status = result.optString("status");
                int infoCode = result.optInt("infocode");
                if ("1".equals(status)) {
                    return;
                }
                String info = result.optString("info");
                if ("0".equals(status)) {
                    throwOnError(context, infoCode, info, result, apiName, debug);
                }
            }
        } catch (JSONException e) {
            throw new SctxException("协议解析错误 - ProtocolException");
        }
    }

    public static void throwOnError(Context context, int errorCode, String errMsg, JSONObject result, String apiName, boolean showLog) throws SctxException {
        if (errorCode != 0 && errorCode != 10000) {
            StringBuilder exceptionInfo = new StringBuilder();
            exceptionInfo.append(apiName).append(" 返回失败！").append(result.toString());
            // For codes 10001 and 10002, the logged text also gets the key in use
            // (SctxConfig.apiKey, or the app's key when that is empty) and the SHA1/package. The
            // thrown exception carries only errorCode and errMsg.
            if (context != null && (errorCode == 10001 || errorCode == 10002)) {
                exceptionInfo.append("鉴权失败！！").append("#key#");
                if (TextUtils.isEmpty(SctxConfig.apiKey)) {
                    exceptionInfo.append(AppInfoUtil.getApiKey(context));
                } else {
                    exceptionInfo.append(SctxConfig.apiKey);
                }
                exceptionInfo.append("#SHA1AndPackage#").append(AppInfoUtil.getSha1AndPackage(context.getApplicationContext()));
            }
            SctxLog.logError(showLog, exceptionInfo.toString(), LogEntryFactory.create(null, new RequestLogEntry(apiName)), null);
            throw new SctxException(errorCode, errMsg);
        }
    }
}
