package unnamed;

/**
 * nativeDepend's mapViewNaviOptimize entry, read with Gson.
 */
public class MapViewNaviConfig {
    public Settings settings;

    public static class Settings {
        public int mode;
        public float ratio;
    }
}
