package unnamed;

/**
 * The ride-sharing (SCTX) setup: whether its cloud settings have been taken in.
 */
public class SctxManager {
    private static final SctxManager INSTANCE = new SctxManager();

    private volatile boolean initialized;

    public static SctxManager getInstance() {
        return INSTANCE;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }
}
