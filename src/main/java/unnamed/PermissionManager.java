package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationManagerCompat;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Process-wide singleton that queues permission requests, sends them to the system one at a time
 * and stores each checked result in SharedPreferences.
 */
public class PermissionManager {

    /**
     * Keyed by request code; LinkedHashMap keeps insertion order, so the oldest queued request is
     * always the one sent next.
     */
    public final Map<Integer, PendingRequest> pendingRequests = new LinkedHashMap<>();
    public final SharedPreferences permissionPrefs;
    /**
     * Set while one system request is outstanding; cleared only in onRequestPermissionsResult once
     * its request code is found.
     */
    public boolean requestInProgress;

    public static final class InstanceHolder {
        public static final PermissionManager INSTANCE = new PermissionManager();

        public static PermissionManager getInstance() {
            return INSTANCE;
        }
    }

    public PermissionManager() {
        this.requestInProgress = false;
        this.permissionPrefs = new PreferencesFactory("SharedPreferencesPermissions").getPreferences();
    }

    public static PermissionManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * 0 means granted. Below API 23 every entry is 0, and READ_PHONE_STATE counts as granted on
     * API 29 and above without a check.
     */
    public static int[] checkSelfPermissions(Context context, String[] permissions) {
        if (permissions == null || permissions.length == 0) {
            return new int[0];
        }
        int[] results = new int[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            if (!isMarshmallowOrAbove()) {
                results[i] = PackageManager.PERMISSION_GRANTED;
            } else if (TextUtils.equals(permissions[i], "android.permission.READ_PHONE_STATE") && isQOrAbove()) {
                results[i] = PackageManager.PERMISSION_GRANTED;
            } else {
                results[i] = context.checkSelfPermission(permissions[i]);
            }
        }
        return results;
    }

    public static boolean isMarshmallowOrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean isQOrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /**
     * Only the first permission is consulted.
     */
    public static boolean shouldShowRationale(Activity activity, String[] permissions) {
        if (permissions.length == 0) {
            return false;
        }
        if (isMarshmallowOrAbove()) {
            return activity.shouldShowRequestPermissionRationale(permissions[0]);
        }
        return false;
    }

    private void requestPendingPermissions(Activity activity) {
        requestNextPending(activity);
    }

    /**
     * Below API 23 the callback gets the current state at once and nothing is queued.
     */
    public final void requestPermissionsInternal(Activity activity, String[] permissions, String message, PermissionCallback callback) {
        if (!isMarshmallowOrAbove()) {
            callback.onResult(new PermissionResult(permissions, checkSelfPermissions(activity, permissions), false));
            return;
        }
        if (permissions.length == 0) {
            callback.onResult(new PermissionResult(new String[0], new int[0], false));
            return;
        }
        PermissionResult result = new PermissionResult(permissions, checkSelfPermissions(activity, permissions), false);
        // When coarse location leads and is already granted, this completes now, even if other
        // listed permissions are denied.
        if (TextUtils.equals(permissions[0], "android.permission.ACCESS_COARSE_LOCATION") && result.isGranted("android.permission.ACCESS_COARSE_LOCATION")) {
            callback.onResult(result);
            return;
        }
        if (result.isAllGranted()) {
            callback.onResult(result);
            return;
        }
        // Only the denied permissions are queued, so the later result covers just those.
        int requestCode = RequestCodes.generate();
        List<String> deniedPermissions = result.getDeniedPermissions();
        pendingRequests.put(requestCode, new PendingRequest(requestCode, deniedPermissions, message, callback));
        requestNextPending(activity);
    }

    private void dispatchRequest(Activity activity, String[] permissions, String message, PermissionCallback callback) {
        requestPermissionsInternal(activity, permissions, message, callback);
    }

    private void dispatchSingleRequest(Activity activity, String permission, String message, PermissionCallback callback) {
        requestSinglePermission(activity, permission, message, callback);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public final void requestNextPending(Activity activity) {
        // Keeps one system dialog at a time; queued requests are picked up after the current
        // result arrives.
        if (requestInProgress) {
            return;
        }
        if (pendingRequests.isEmpty()) {
            return;
        }
        Iterator<Map.Entry<Integer, PendingRequest>> iterator = pendingRequests.entrySet().iterator();
        if (!iterator.hasNext()) {
            return;
        }
        Map.Entry<Integer, PendingRequest> entry = iterator.next();
        if (entry == null || entry.getValue() == null) {
            return;
        }
        requestInProgress = true;
        PendingRequest request = entry.getValue();
        request.getCallback().onBeforeRequest(request.getPermissionList(), request.getMessage());
        activity.requestPermissions(request.getPermissions(), request.getRequestCode());
    }

    public final void requestSinglePermission(@NonNull Activity activity, @NonNull String permission, @Nullable String message, @NonNull PermissionCallback callback) {
        // Background location below API 29 returns without calling the callback.
        if (!isQOrAbove() && TextUtils.equals(permission, "android.permission.ACCESS_BACKGROUND_LOCATION")) {
            return;
        }
        String[] permissions = PermissionGroups.getPermissionGroup(permission);
        if (permissions == null) {
            callback.onResult(new PermissionResult(new String[0], new int[0], false));
            return;
        }
        // An empty group reports the permission as granted without a system request.
        if (permissions.length == 0) {
            callback.onResult(new PermissionResult(new String[]{permission}, new int[]{PackageManager.PERMISSION_GRANTED}, false));
        } else {
            requestPermissionsInternal(activity, permissions, message, callback);
        }
    }

    public boolean openAppSettings(Context context) {
        if (context == null) {
            return false;
        }
        // Returns true only if this intent starts; on any exception the general settings screen
        // opens and false is returned.
        Intent intent = AppSettingsIntents.getInstance().createIntent(context);
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception ex) {
            Intent fallbackIntent = new Intent("android.settings.SETTINGS");
            fallbackIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(fallbackIntent);
            return false;
        }
    }

    public boolean hasPermission(Context context, String permission) {
        return hasPermissions(context, new String[]{permission});
    }

    public boolean hasPermissions(Context context, String[] permissions) {
        // An empty list counts as granted.
        if (permissions.length == 0) {
            return true;
        }
        if (!isMarshmallowOrAbove()) {
            return true;
        }
        for (String permission : permissions) {
            if (!(TextUtils.equals(permission, "android.permission.READ_PHONE_STATE") && isQOrAbove())) {
                if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    public int areNotificationsEnabled(Context context) {
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        return manager.areNotificationsEnabled() ? 1 : 0;
    }

    /**
     * True when the last saved result is -1; -2 is the default when nothing was saved for the
     * permission.
     */
    public boolean isPermissionPermanentlyDenied(String permission) {
        return permissionPrefs.getInt(permission, -2) == PackageManager.PERMISSION_DENIED;
    }

    @SuppressLint("NewApi")
    public PendingRequest onRequestPermissionsResult(@NonNull Activity activity, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Saves freshly checked states, not grantResults, even when the request code is unknown.
        savePermissionResults(permissions, checkSelfPermissions(activity, permissions));
        PendingRequest pendingRequest = pendingRequests.remove(requestCode);
        // An unknown request code returns null and leaves requestInProgress as it was.
        if (pendingRequest == null) {
            return null;
        }
        // Reports the queued permissions as checked now; the rationale flag comes from the first
        // permission the system returned.
        PermissionResult result = new PermissionResult(pendingRequest.getPermissions(), checkSelfPermissions(activity, pendingRequest.getPermissions()), shouldShowRationale(activity, permissions));
        pendingRequest.getCallback().onResult(result);
        // Cleared after the callback, so requests made inside it are queued; the next queued
        // request is sent through TaskExecutor.
        requestInProgress = false;
        TaskExecutor.mainThread().execute(new Runnable() {
            @Override
            public void run() {
                requestPendingPermissions(activity);
            }
        });
        return pendingRequest;
    }

    public void requestPermission(@NonNull Activity activity, @NonNull String permission, @NonNull PermissionCallback callback) {
        requestPermissionsWithRationale(activity, new String[]{permission}, null, callback);
    }

    public void requestPermissionWithRationale(@NonNull Activity activity, @NonNull String permission, String rationale, @NonNull PermissionCallback callback) {
        requestPermissionsWithRationale(activity, new String[]{permission}, rationale, callback);
    }

    public void requestPermissions(@NonNull Activity activity, @NonNull String[] permissions, @NonNull PermissionCallback callback) {
        requestPermissionsWithRationale(activity, permissions, null, callback);
    }

    public void requestPermissionsWithRationale(@NonNull Activity activity, @NonNull String[] permissions, String rationale, @NonNull PermissionCallback callback) {
        // On the main thread the request runs directly; from any other thread it is handed to
        // TaskExecutor.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            requestPermissionsInternal(activity, permissions, rationale, callback);
        } else {
            TaskExecutor.mainThread().execute(new Runnable() {
                @Override
                public void run() {
                    dispatchRequest(activity, permissions, rationale, callback);
                }
            });
        }
    }

    public void requestSinglePermissionWithRationale(@NonNull Activity activity, @NonNull String permission, String rationale, @NonNull PermissionCallback callback) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            requestSinglePermission(activity, permission, rationale, callback);
        } else {
            TaskExecutor.mainThread().execute(new Runnable() {
                @Override
                public void run() {
                    dispatchSingleRequest(activity, permission, rationale, callback);
                }
            });
        }
    }

    /**
     * results must hold at least as many entries as permissions; each pair gets its own apply.
     */
    public final void savePermissionResults(String[] permissions, int[] results) {
        if (permissions.length == 0) {
            return;
        }
        for (int i = 0; i < permissions.length; i++) {
            SharedPreferences.Editor editor = permissionPrefs.edit();
            editor.putInt(permissions[i], results[i]);
            editor.apply();
        }
    }
}
