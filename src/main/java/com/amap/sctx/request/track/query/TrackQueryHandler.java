/*
 * Builds the GET query for a track lookup and turns the JSON reply into a TrackQueryResult.
 * getParams copies the TrackQueryParams given to the constructor into query fields. parseResponse
 * reads the same params again to tell PayloadUtils.parseTrackData which mode and subId to decode
 * the returned data with.
 */
package com.amap.sctx.request.track.query;

import android.content.Context;
import android.text.TextUtils;

import com.amap.sctx.SCTXConfig;
import com.amap.sctx.request.RequestHandler;
import com.amap.sctx.utils.PayloadUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import unnamed.KeyUtil;

public class TrackQueryHandler extends RequestHandler<TrackQueryParams,TrackQueryResult> {

    public TrackQueryHandler(Context context, TrackQueryParams params) {
        super(context, params);
        // The request is an unencrypted GET, so every value from getParams travels in the query
        // string and no body is built.
        post = false;
        encrypt = false;
    }

    @Override
    public TrackQueryResult parseResponse(String responseJson) throws Throwable {
        JSONObject object = new JSONObject(responseJson);

        // These defaults stand when the reply has no errcode: code -1, empty message and detail,
        // and no track data parsed. Once errcode is present, getString requires errmsg too and
        // throws if it is missing, while errdetail stays optional.
        int errCode = -1;
        String errMsg = "";
        String errDetail = "";
        if (object.has("errcode")) {
            errCode = object.getInt("errcode");
            errMsg = object.getString("errmsg");

            if (object.has("errdetail")) {
                errDetail = object.getString("errdetail");
            }
        }

        TrackQueryResult result = new TrackQueryResult();
        result.errorCode = errCode;
        result.errorMessage = errMsg;
        result.errorDetail = errDetail;

        // Only code 0 leads to parsing. An empty data field is turned into error 2001 with its
        // configured message, so a caller sees a failure rather than a success with a null
        // trackInfo.
        if (errCode == 0) {
            if (PayloadUtils.isEmpty(object.optString("data"))) {
                result.errorCode = 2001;
                result.errorMessage = SCTXConfig.getErrorDetail(2001);
            } else {
                JSONObject data = object.getJSONObject("data");
                if (data != null) {
                    result.trackInfo = PayloadUtils.parseTrackData(data, params.getMode(), params.getSubId());
                }
            }
        }
        return result;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>(8);
        params.put("key", KeyUtil.getKey(key));

        params.put("id", this.params.getId());
        params.put("needtraces", this.params.getNeedTraces());
        params.put("yawtime",this.params.getYawTime());
        params.put("tstime",this.params.getTsTime());
        params.put("orderstatus",String.valueOf(this.params.getOrderStatus()));
        params.put("naviPathUpdateTime",String.valueOf(this.params.getNaviPathUpdateTime()));
        // subId is optional and is sent only when non-empty; every other field is always put, even
        // when its value is null.
        if(!TextUtils.isEmpty(this.params.getSubId())){
            params.put("subId",this.params.getSubId());
        }
        return params;
    }


    @Override
    public String getUri() {
        return "v1/traffic/track/query";
    }
}
