package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PermissionManagerTest {
    private static final String CAMERA = "android.permission.CAMERA";
    private static final String AUDIO = "android.permission.RECORD_AUDIO";
    private static final String COARSE = "android.permission.ACCESS_COARSE_LOCATION";
    private static final String FINE = "android.permission.ACCESS_FINE_LOCATION";

    private final Application app = RuntimeEnvironment.getApplication();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final PermissionManager manager = new PermissionManager();

    private static class Recorder implements PermissionCallback {
        final List<String> events = new ArrayList<>();
        PermissionResult result;

        @Override
        public void onBeforeRequest(List<String> permissionList, String message) {
            events.add("before " + permissionList + " " + message);
        }

        @Override
        public void onResult(PermissionResult result) {
            this.result = result;
            events.add("result");
        }
    }

    private ShadowActivity.PermissionsRequest lastRequest() {
        return shadowOf(activity).getLastRequestedPermission();
    }

    @Test
    public void asksOnlyForDeniedPermissionsAndReportsTheCheckedResult() {
        shadowOf(app).grantPermissions(CAMERA);
        Recorder callback = new Recorder();
        manager.requestPermissionsWithRationale(activity, new String[]{CAMERA, AUDIO}, "why", callback);

        assertEquals(List.of("before [" + AUDIO + "] why"), callback.events);
        ShadowActivity.PermissionsRequest request = lastRequest();
        assertArrayEquals(new String[]{AUDIO}, request.requestedPermissions);

        shadowOf(app).grantPermissions(AUDIO);
        manager.onRequestPermissionsResult(activity, request.requestCode, new String[]{AUDIO}, new int[]{0});
        assertEquals(2, callback.events.size());
        assertTrue(callback.result.isAllGranted());
        assertTrue(callback.result.isGranted(AUDIO));
    }

    @Test
    public void secondRequestWaitsForTheFirstResult() {
        Recorder first = new Recorder();
        Recorder second = new Recorder();
        manager.requestPermissions(activity, new String[]{CAMERA}, first);
        int firstCode = lastRequest().requestCode;
        manager.requestPermissions(activity, new String[]{AUDIO}, second);
        assertTrue(second.events.isEmpty());
        assertArrayEquals(new String[]{CAMERA}, lastRequest().requestedPermissions);

        manager.onRequestPermissionsResult(activity, firstCode, new String[]{CAMERA}, new int[]{-1});
        assertEquals(List.of(CAMERA), first.result.getDeniedPermissions());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, second.events.size());
        assertArrayEquals(new String[]{AUDIO}, lastRequest().requestedPermissions);
    }

    @Test
    public void permanentlyDeniedAfterTheAnswerIsSaved() {
        manager.requestPermission(activity, CAMERA, new Recorder());
        assertFalse(manager.isPermissionPermanentlyDenied(CAMERA));
        manager.onRequestPermissionsResult(activity, lastRequest().requestCode, new String[]{CAMERA}, new int[]{-1});
        assertTrue(manager.isPermissionPermanentlyDenied(CAMERA));
        assertTrue(new PermissionManager().isPermissionPermanentlyDenied(CAMERA));
    }

    @Test
    public void grantedLeadingCoarseLocationAnswersAtOnce() {
        shadowOf(app).grantPermissions(COARSE);
        Recorder callback = new Recorder();
        manager.requestPermissions(activity, new String[]{COARSE, FINE}, callback);
        assertEquals(List.of("result"), callback.events);
        assertFalse(callback.result.isGranted(FINE));
        assertNull(lastRequest());
    }

    @Test
    public void singlePermissionResolvesThroughItsGroup() {
        Recorder callback = new Recorder();
        manager.requestSinglePermissionWithRationale(activity, FINE, null, callback);
        assertArrayEquals(new String[]{COARSE, FINE}, lastRequest().requestedPermissions);

        Recorder background = new Recorder();
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        try {
            manager.requestSinglePermission(activity, "android.permission.ACCESS_BACKGROUND_LOCATION", null, background);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
        assertTrue(background.events.isEmpty());
        assertArrayEquals(new String[]{COARSE, FINE}, lastRequest().requestedPermissions);
    }

    @Test
    public void openAppSettingsFallsBackToGeneralSettings() {
        shadowOf(app).checkActivities(true);
        ResolveInfo settings = new ResolveInfo();
        settings.activityInfo = new ActivityInfo();
        settings.activityInfo.packageName = "com.android.settings";
        settings.activityInfo.name = "Settings";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent("android.settings.SETTINGS"), settings);

        assertFalse(manager.openAppSettings(app));
        assertEquals("android.settings.SETTINGS", shadowOf(app).getNextStartedActivity().getAction());
    }
}
