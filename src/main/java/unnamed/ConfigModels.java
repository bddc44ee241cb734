package unnamed;

/**
 * Models of cloud config values.
 */
public final class ConfigModels {

    public static class UserStatus {
        public boolean blocked;
    }
}
