package com.amap.sctx.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The data of a restriction-area answer: the restriction items of the requested city.
 */
public class RestrictionData {
    private final JSONObject data;

    public RestrictionData(String json) throws JSONException {
        data = new JSONObject(json);
    }

    public JSONObject getData() {
        return data;
    }

    @Override
    public String toString() {
        return data.toString();
    }
}
