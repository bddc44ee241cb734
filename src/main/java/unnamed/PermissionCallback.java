package unnamed;

import java.util.List;

/**
 * onBeforeRequest runs just before the system is asked; onResult gets the checked result.
 */
public interface PermissionCallback {

    void onBeforeRequest(List<String> permissionList, String message);

    void onResult(PermissionResult result);
}
