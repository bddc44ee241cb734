package unnamed;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One download record. It also converts maps of records, keyed by fileName, to and from JSON.
 */
public class BreakInfo {
    public String fileName;
    public String downLoadUrl;
    public int downLoadState;

    public String md5;

    public BreakInfo() {
    }

    /**
     * Missing keys leave fields null. Malformed JSON is logged rather than thrown, leaving
     * whatever was read so far.
     */
    public BreakInfo(String entityJson) {
        try {
            JSONObject jsonObject = new JSONObject(entityJson);
            if (jsonObject.has("fileName")) {
                fileName = jsonObject.getString("fileName");
            }
            if (jsonObject.has("md5")) {
                md5 = jsonObject.getString("md5");
            }
            if (jsonObject.has("url")) {
                downLoadUrl = jsonObject.getString("url");
            }
        } catch (JSONException e) {
            LogUtil.e(e);
        }
    }

    /**
     * State is not read here, so the entry always starts at 0. A repeated fileName replaces the
     * map entry but is appended to the list again.
     */
    public void addFromJson(String json, Map<String, BreakInfo> cacheDownLoadInfoHashMap, List<String> fileNameList) {
        BreakInfo info = parse(json, false);
        cacheDownLoadInfoHashMap.put(info.fileName, info);
        fileNameList.add(info.fileName);
    }

    /**
     * Never returns null. On a JSON error it returns the fields read before the failure. Without
     * withDownLoadState, state is forced to 0 even if present.
     */
    public final BreakInfo parse(String json, boolean withDownLoadState) {
        BreakInfo info = new BreakInfo();
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.has("fileName")) {
                info.fileName = jsonObject.getString("fileName");
            }
            if (jsonObject.has("md5")) {
                info.md5 = jsonObject.getString("md5");
            }
            if (jsonObject.has("url")) {
                info.downLoadUrl = jsonObject.getString("url");
            }
            if (withDownLoadState) {
                if (jsonObject.has("state")) {
                    info.downLoadState = jsonObject.getInt("state");
                }
            } else {
                info.downLoadState = 0;
            }
        } catch (JSONException e) {
            LogUtil.e(e);
        }
        return info;
    }

    /**
     * Elements are read as strings and parsed again. A bad element ends the loop, and earlier
     * elements stay added.
     */
    public void addAllFromJson(String json, Map<String, BreakInfo> cacheDownLoadInfoHashMap, List<String> fileNameList) {
        try {
            JSONArray jsonArray = new JSONArray(json);
            int size = jsonArray.length();
            if (size <= 0) {
                return;
            }
            for (int i = 0; i < size; i++) {
                BreakInfo info = parse(jsonArray.getString(i), true);
                cacheDownLoadInfoHashMap.put(info.fileName, info);
                fileNameList.add(info.fileName);
            }
        } catch (JSONException e) {
            LogUtil.e(e);
        }
    }

    /**
     * Writes the map values in iteration order and skips null values. The output keeps state,
     * which addAllFromJson reads back.
     */
    public String toJsonArray(Map<String, BreakInfo> cacheDownLoadInfoHashMap) {
        JSONArray jsonArray = new JSONArray();
        for (BreakInfo info : cacheDownLoadInfoHashMap.values()) {
            if (info != null) {
                jsonArray.put(toJson(info));
            }
        }
        return jsonArray.toString();
    }

    /**
     * With org.json, putting a null value removes the key, so null fields are left out and parse
     * as null again.
     */
    public final JSONObject toJson(BreakInfo cacheDownLoadInfo) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("fileName", cacheDownLoadInfo.fileName);
            jsonObject.put("md5", cacheDownLoadInfo.md5);
            jsonObject.put("url", cacheDownLoadInfo.downLoadUrl);
            jsonObject.put("state", cacheDownLoadInfo.downLoadState);
        } catch (Exception e) {
            LogUtil.e(e);
        }
        return jsonObject;
    }

    @NonNull
    @Override
    public String toString() {
        return "BreakInfo \n fileName: " + fileName + "\n downLoadUrl: " + downLoadUrl + "\n downLoadState: " + downLoadState + "\n md5: " + md5;
    }
}
