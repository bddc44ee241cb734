package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.security.MessageDigest;

/**
 * The app's API key from the manifest's meta-data, and its signing certificate's SHA1 with its
 * package name.
 */
public class AppInfoUtil {
    private static final String API_KEY = "com.amap.api.v2.apikey";

    public static String getApiKey(Context context) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return metaData == null ? null : metaData.getString(API_KEY);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * "AA:BB:...;package", or ";package" when the app has no signature to read.
     */
    public static String getSha1AndPackage(Context context) {
        StringBuilder builder = new StringBuilder();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            for (byte b : MessageDigest.getInstance("SHA1").digest(info.signatures[0].toByteArray())) {
                builder.append(builder.length() > 0 ? ":" : "").append(String.format("%02X", b));
            }
        } catch (Exception e) {
            builder.setLength(0);
        }
        return builder.append(';').append(context.getPackageName()).toString();
    }
}
