package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * A statistics event: its name and its params.
 */
public class StatEvent {
    public final String name;
    private final Map<String, String> params = new HashMap<>();

    public StatEvent(String name) {
        this.name = name;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
