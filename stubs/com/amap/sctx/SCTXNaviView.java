package com.amap.sctx;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Stand-in for the map SDK's navi view, a renderer: it keeps the overlay data it is given by
 * bizType, and an empty template list clears that bizType.
 */
public class SCTXNaviView {
    public static final int RESULT_OK = 1;
    public static final int RESULT_BAD_DATA = -1;
    private final Map<Integer, String> mOverlays = new HashMap<>();

    public synchronized int setCommonOverlayData(String data) {
        try {
            JSONObject json = new JSONObject(data);
            int bizType = json.getInt("bizType");
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                if (key.endsWith("_template_datas")) {
                    if (json.getJSONArray(key).length() == 0) {
                        mOverlays.remove(bizType);
                    } else {
                        mOverlays.put(bizType, data);
                    }
                    return RESULT_OK;
                }
            }
        } catch (JSONException e) {
            // falls through to the error code
        }
        return RESULT_BAD_DATA;
    }

    /** The overlay data shown, by bizType. */
    public synchronized Map<Integer, String> getOverlays() {
        return new HashMap<>(mOverlays);
    }
}
