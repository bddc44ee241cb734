package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Request parameters, in the order they were put.
 */
public class Params {
    public final Map<String, String> values = new LinkedHashMap<>();

    public Params put(String key, String value) {
        values.put(key, value);
        return this;
    }
}
