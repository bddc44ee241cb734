package unnamed;

import android.os.Build;

/**
 * The permissions asked together with one; empty when the system needs no request for it, null
 * when it is unknown.
 */
public final class PermissionGroups {

    public static String[] getPermissionGroup(String permission) {
        switch (permission) {
            case "android.permission.ACCESS_COARSE_LOCATION":
            case "android.permission.ACCESS_FINE_LOCATION":
                return new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};
            case "android.permission.READ_EXTERNAL_STORAGE":
            case "android.permission.WRITE_EXTERNAL_STORAGE":
                return new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
            case "android.permission.READ_PHONE_STATE":
                return PermissionManager.isQOrAbove() ? new String[0] : new String[]{permission};
            case "android.permission.POST_NOTIFICATIONS":
                return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? new String[]{permission} : new String[0];
            case "android.permission.ACCESS_BACKGROUND_LOCATION":
            case "android.permission.CAMERA":
            case "android.permission.RECORD_AUDIO":
            case "android.permission.CALL_PHONE":
                return new String[]{permission};
            default:
                return null;
        }
    }
}
