package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Builds the intent that opens this app's details screen in the system settings.
 */
public class AppSettingsIntents {
    private static final AppSettingsIntents INSTANCE = new AppSettingsIntents();

    public static AppSettingsIntents getInstance() {
        return INSTANCE;
    }

    public Intent createIntent(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
