package unnamed;

import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The state of each permission, 0 meaning granted, in the order asked.
 */
public class PermissionResult {
    public final String[] permissions;
    public final int[] grantResults;
    public final boolean shouldShowRationale;

    public PermissionResult(String[] permissions, int[] grantResults, boolean shouldShowRationale) {
        this.permissions = permissions;
        this.grantResults = grantResults;
        this.shouldShowRationale = shouldShowRationale;
    }

    public boolean isGranted(String permission) {
        for (int i = 0; i < permissions.length; i++) {
            if (permissions[i].equals(permission)) {
                return grantResults[i] == PackageManager.PERMISSION_GRANTED;
            }
        }
        return false;
    }

    public boolean isAllGranted() {
        return getDeniedPermissions().isEmpty();
    }

    public List<String> getDeniedPermissions() {
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        return denied;
    }
}
