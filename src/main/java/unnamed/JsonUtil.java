package unnamed;

/**
 * JSON to objects.
 */
public final class JsonUtil {

    public static <T> T parse(String json, Class<T> type) {
        return GsonUtil.fromJson(json, type);
    }
}
