package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Opens the named private SharedPreferences on the application context.
 */
public class PreferencesFactory {
    private final String name;

    public PreferencesFactory(String name) {
        this.name = name;
    }

    public SharedPreferences getPreferences() {
        return ContextHolder.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
