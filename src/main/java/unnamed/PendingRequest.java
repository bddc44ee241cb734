package unnamed;

import java.util.List;

/**
 * A queued permission request: the permissions still to ask for, under one request code.
 */
public class PendingRequest {
    private final int requestCode;
    private final List<String> permissions;
    private final String message;
    private final PermissionCallback callback;

    public PendingRequest(int requestCode, List<String> permissions, String message, PermissionCallback callback) {
        this.requestCode = requestCode;
        this.permissions = permissions;
        this.message = message;
        this.callback = callback;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public String[] getPermissions() {
        return permissions.toArray(new String[0]);
    }

    public List<String> getPermissionList() {
        return permissions;
    }

    public String getMessage() {
        return message;
    }

    public PermissionCallback getCallback() {
        return callback;
    }
}
