package unnamed;

/**
 * The user's privacy consent, as the app stores it.
 */
public final class PrivacyManager {

    public static boolean isAgreed() {
        return new CloudPrefs(CloudPrefs.KEYS.SharedPreferences).getBoolean("privacy_agreed", false);
    }
}
