package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A named SharedPreferences file of the application context.
 */
public class CloudPrefs {

    public enum KEYS {
        APP_Cloud_Config,
        SharedPreferences
    }

    private final SharedPreferences prefs;

    public CloudPrefs(KEYS name) {
        prefs = ContextHolder.getContext().getSharedPreferences(name.name(), Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
}
