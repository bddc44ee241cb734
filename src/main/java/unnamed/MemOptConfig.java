package unnamed;

/**
 * Whether memory optimisation is on; DEFAULT applies where the cloud says nothing.
 */
public class MemOptConfig {
    public static final MemOptConfig DEFAULT = new MemOptConfig(false);

    private final boolean enabled;

    public MemOptConfig(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
