package unnamed;

public class KeyUtil {

    /**
     * The key as a request sends it: trimmed, and empty when there is none.
     */
    public static String getKey(String key) {
        return key == null ? "" : key.trim();
    }
}
