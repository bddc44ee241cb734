/*
 * Asks the restriction-area endpoint which traffic restrictions apply, sending a JSON body built
 * from TrafficRestrictionParams as an encrypted POST. getEntityBytes builds and encodes the body
 * on every call, getRequestHead marks it as UTF-8 JSON, and getParams adds the key, a fixed cipher
 * value and an optional cpProduct to the URL. parseResponse keeps the returned data as a
 * RestrictionData only on success code 10000; any parse failure is logged and then rethrown to the
 * caller.
 */
package com.amap.sctx.request.trafficrestriction;

import android.content.Context;
import android.text.TextUtils;

import com.amap.sctx.alclog.SExceptionLog;
import com.amap.sctx.request.RequestHandler;
import com.amap.sctx.request.RestrictionData;
import com.amap.sctx.utils.PayloadUtils;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.KeyUtil;

public class TrafficRestrictionHandler extends RequestHandler<TrafficRestrictionParams, TrafficRestrictionResult> {

    public TrafficRestrictionHandler(Context context, TrafficRestrictionParams params) {
        super(context, params);
        post = true;
        encrypt = true;
    }

    @Override
    public TrafficRestrictionResult parseResponse(String responseJson) throws Throwable {
        JSONObject object = null;
        try {
            object = new JSONObject(responseJson);
            int errCode = -1;
            String errMsg = "";
            String errDetail = "";

            if (object.has("errcode")) {
                errCode = object.optInt("errcode");
                errMsg = object.optString("errmsg");
                errDetail = object.optString("errdetail");
            }

            TrafficRestrictionResult result = new TrafficRestrictionResult();
            result.errorCode = errCode;
            result.errorMessage = errMsg;
            result.errorDetail = errDetail;

            // Success here is 10000, not 0 as in the track handlers. optString is checked first,
            // so a missing or empty data field leaves restrictionData null, and optJSONObject also
            // yields null when data is present but is not an object.
            if (result.errorCode == 10000) {
                String data = object.optString("data");
                if (!TextUtils.isEmpty(data)) {
                    JSONObject jData = object.optJSONObject("data");
                    if (jData != null) {
                        // The data object is serialized back to text and handed to
                        // RestrictionData.
                        result.restrictionData = new RestrictionData(jData.toString());
                    }
                }
            }
            return result;
        } catch (Throwable e) {
            SExceptionLog.e("sctxNetwork", "TrafficRestrictionHandler-parseJson", e);
            // The exception is rethrown after logging, so the caller still sees the failure.
            throw e;
        }
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>(8);
        params.put("key", KeyUtil.getKey(key));
        params.put("cipher", "1");
        // Here cpProduct goes into the query string, while the track upload puts its cpProduct
        // into the body.
        if (!PayloadUtils.isEmpty(restrictCpProduct)) {
            params.put("cpProduct", restrictCpProduct);
        }
        return params;
    }

    @Override
    public byte[] getEntityBytes() {
        // Nothing is cached, unlike the track upload, so each call builds the body again from the
        // current params.
        synchronized (this) {
            String body = buildRequestBody();
            try {
                return PayloadUtils.encodeBody(body.getBytes(StandardCharsets.UTF_8));
            } catch (Throwable e) {
                SExceptionLog.e("sctxNetwork", "TrafficRestrictionHandler-getEntityBytes", e);
            }
            // Reached only when the UTF-8 path throws; the body is then encoded from the platform
            // default charset.
            return PayloadUtils.encodeBody(body.getBytes());
        }
    }

    @Override
    public Map<String, String> getRequestHead() {
        // Adds to the map returned by the base class, so that map has to accept put.
        Map<String, String> header = super.getRequestHead();
        header.put("Content-Type", "application/json;charset=utf-8");
        return header;
    }

    public String buildRequestBody() {
        JSONObject request = new JSONObject();

        try {
            request.put("adiu", params.adiu);
            request.put("driverId", params.driverId);
            request.put("driverUniqueId", params.driverUniqueId);
            request.put("scene", params.scene);
            request.put("type", params.type);

            // cityCodes is sent as an array, even though it only ever holds the single cityCode.
            JSONArray jCityCodes = new JSONArray();
            jCityCodes.put(params.cityCode);
            request.put("cityCodes", jCityCodes);

            request.put("vehicleType", params.vehicleType);
            request.put("usertype", params.userType);
            request.put("plate", params.plate);

            return request.toString();
        } catch (JSONException e) {

        }
        return null;
    }

    @Override
    public String getUri() {
        return "v1/transportation/restrict/area";
    }
}
