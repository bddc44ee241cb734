package unnamed;

/**
 * Hands cloud switches on to the parts that follow them: the automatic event tracking flag.
 */
public class ConfigBroadcaster {
    private static final ConfigBroadcaster INSTANCE = new ConfigBroadcaster();

    volatile boolean autotrackEnabled = true;

    public static ConfigBroadcaster getInstance() {
        return INSTANCE;
    }

    public void setAutotrackEnabled(boolean enabled) {
        autotrackEnabled = enabled;
    }
}
