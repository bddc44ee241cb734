package unnamed;

/**
 * How often the AJX bundles are checked for updates, and whether a complete check is made.
 */
public class AjxUpdateConfig {
    public long intervalMillis = 3600000L;
    public boolean completeCheck;
}
