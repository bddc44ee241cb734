package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import java.util.UUID;

/**
 * Device names and ids: the device's own, and the ids the app stores for itself.
 */
public final class DeviceInfo {

    public static String getProductName() {
        return Build.PRODUCT;
    }

    public static String getDeviceName() {
        return Build.MODEL;
    }

    public static String getDeviceId() {
        return Settings.Secure.getString(ContextHolder.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * The app's own device id, made once and then kept.
     */
    public static synchronized String getAdiu() {
        CloudPrefs prefs = new CloudPrefs(CloudPrefs.KEYS.SharedPreferences);
        String adiu = prefs.getString("adiu", null);
        if (adiu == null) {
            adiu = UUID.randomUUID().toString();
            prefs.putString("adiu", adiu);
        }
        return adiu;
    }

    /**
     * The distribution channel the app stores, "" until one is stored.
     */
    public static String getDic() {
        return new CloudPrefs(CloudPrefs.KEYS.SharedPreferences).getString("dic", "");
    }

    public static String getDiv() {
        PackageInfo info = packageInfo();
        return info == null ? "" : info.versionName;
    }

    public static String getDibv() {
        PackageInfo info = packageInfo();
        return info == null ? "" : String.valueOf(info.getLongVersionCode());
    }

    private static PackageInfo packageInfo() {
        Context context = ContextHolder.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e(e);
            return null;
        }
    }
}
