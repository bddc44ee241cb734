package unnamed;

import com.google.gson.Gson;

/**
 * JSON to objects with Gson.
 */
public final class GsonUtil {
    private static final Gson GSON = new Gson();

    /**
     * Null for empty or unreadable JSON.
     */
    public static <T> T fromJson(String json, Class<T> type) {
        try {
            return GSON.fromJson(json, type);
        } catch (RuntimeException e) {
            LogUtil.e(e);
            return null;
        }
    }
}
