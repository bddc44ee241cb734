package unnamed;

import org.json.JSONObject;

/**
 * The location-data gathering engine: runs with the parameters it was started with until stopped.
 */
public class GatherEngine {
    public JSONObject params;
    public boolean running;

    public void start(JSONObject params) {
        this.params = params;
        running = true;
    }

    public void stop() {
        running = false;
    }
}
