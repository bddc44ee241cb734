/*
 * Reads app settings from JSON strings kept in CloudPrefs under KEYS.APP_Cloud_Config, and writes
 * incoming updates there. Most getters parse one of two stored blobs, nativeCloud or nativeDepend,
 * afresh on every call. They return a fixed default when the blob is absent, unparsable or lacks
 * the key. updateConfig is the write path: it maps each incoming update key to a pref key, and
 * after a nativeCloud or nativeDepend write it refreshes derived state and calls the registered
 * listeners. A static map memoizes some nativeDepend lookups per key, so those values stay fixed
 * for the process once first read.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.autonavi.core.network.inter.HttpService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 云配置管理器
 */
public enum CloudConfigManager {
    /**
     * The single instance holds the only non-static state: the listener list and the two one-shot
     * flags that updateConfig checks. Every getter is static and reads prefs directly.
     */
    INSTANCE;

    /**
     * Set by the first accepted pulseTachometerConfig update. Later updates of that key are
     * dropped. The flag lives only in memory, so the next update after a process restart is
     * accepted again.
     */
    public boolean tachometerSet;
    /**
     * Same one-shot rule as tachometerSet, applied to naviDegradationConfig updates that are
     * stored under ajx_cloud_naviBackConfig.
     */
    public boolean naviBackSet = false;
    /**
     * Shared by getCachedValue and getMapViewNaviConfig and keyed only by the JSON key name. An
     * entry written by one is returned by the other for the same name. updateConfig does not clear
     * it.
     */
    public static final Map<String, String> cache;
    /**
     * Called in insertion order by notifyListeners. addListener keeps out nulls and entries that
     * are already present by equals.
     */
    public final List<ConfigListener> listeners;

    public static boolean isNativeRequestTrace() {
        // This switch is kept in its own pref, written by the nativeRequestTrace update, not
        // inside nativeCloud. The fallback is null, so the emptiness check covers both absent and
        // empty values.
        final String config = new CloudPrefs(CloudPrefs.KEYS.APP_Cloud_Config).getString("ajx_cloud_nativeRequestTrace", null);
        if (!TextUtils.isEmpty(config)) {
            try {
                final JSONObject json = new JSONObject(config);
                // optBoolean yields false when switchV1 is missing. It also accepts the string
                // "true" as well as a JSON boolean.
                return json.optBoolean("switchV1");
            } catch (JSONException e) {
                LogUtil.e(e);
            }
        }
        return false;
    }

    /**
     * On by default. Only a non-zero COMMON.autotrackDisable turns it off. For example,
     * {"COMMON":{"autotrackDisable":1}} gives false, and a missing key or missing COMMON gives
     * true.
     */
    public static boolean isAutotrackEnabled() {
        boolean sw = true;
        try {
            // When nothing is stored, getNativeCloud returns "" and the JSONObject constructor
            // throws JSONException. The catch then leaves sw true. The same path gives the default
            // in every getter that parses a blob this way.
            JSONObject jsonObj = new JSONObject(getNativeCloud()).optJSONObject("COMMON");
            if (jsonObj != null && jsonObj.optInt("autotrackDisable", 0) != 0) {
                sw = false;
            }
        } catch (JSONException e) {
            LogUtil.e(e);
        }
        return sw;
    }

    /**
     * Returns the interval stored under PosUploadConfig for the path part of posUrl, or -1 when
     * there is no match or any step fails.
     */
    public static int getPosUploadInterval(String posUrl) {
        int interval = -1;
        try {
            // The broad catch also covers Uri.parse on a null URL, so a null posUrl yields -1
            // rather than an exception.
            Uri uri = Uri.parse(posUrl);
            String path = uri.getPath();
            JSONObject cloudObj = new JSONObject(getNativeCloud());
            JSONObject jsonObj = cloudObj.optJSONObject("PosUploadConfig");
            if (jsonObj != null) {
                Iterator<String> it = jsonObj.keys();

                while (it.hasNext()) {
                    String key = it.next();
                    // The match is an exact string match on the URI path, which keeps its leading
                    // slash and leaves out host and query. For example, a URL whose path is /a/b
                    // matches a key "/a/b" and not "a/b".
                    if (key.equals(path)) {
                        interval = jsonObj.optInt(key);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.e(e);
        }
        return interval;
    }

    public static boolean isNewRouteSwitchEnabled() {
        // This goes through the per-key cache, so the first value read for
        // useNewRouteSwitch_Android holds for the rest of the process, even after nativeDepend
        // changes.
        String content = getCachedValue(getNativeDepend(), "useNewRouteSwitch_Android");
        if (TextUtils.isEmpty(content)) {
            return false;
        } else {
            // Only the exact text "1" enables the switch. Because optString turns a number into
            // its text, a JSON number 1 also passes.
            return TextUtils.equals(content, "1");
        }
    }


    public static JSONArray getFontList() {
        // The emptiness check only avoids a parse that would throw. The blob is then read and
        // parsed again below.
        String content = getNativeCloud();
        if (TextUtils.isEmpty(content)) {
            return null;
        }

        try {
            final JSONObject cloudJson = new JSONObject(getNativeCloud());
            final JSONArray fontList = cloudJson.optJSONArray("fontList");
            // An empty fontList array is treated the same as a missing one and gives null, so
            // callers get either null or a non-empty array.
            if (fontList != null && fontList.length() > 0) {
                return fontList;
            }
        } catch (JSONException e) {
            LogUtil.e(e);
        }
        return null;
    }

    public static boolean isH5EscapeEnabled() {
        boolean sw = false;

        try {
            // optString returns the JSON text of a nested object, so nativeWebViewConfig works
            // whether it is stored as an object or as a string that holds JSON.
            final String nativeWebViewConfig = new JSONObject(getNativeDepend()).optString("nativeWebViewConfig");
            // A missing nativeWebViewConfig gives "". Parsing "" throws, and the empty catch
            // returns false without logging.
            final JSONObject obj = new JSONObject(nativeWebViewConfig);
            int h5EscapeEnable = obj.optInt("h5EscapeEnable");
            if (h5EscapeEnable == 1) {
                sw = true;
            } else {
                sw = false;
            }
        } catch (Exception e) {
        }

        return sw;
    }

    /**
     * The default of 25 is returned both when parsing fails and when COMMON lacks crashMaxSize,
     * because the same literal is passed as the optInt fallback.
     */
    public static int getCrashMaxSize() {
        int maxSize = 25;

        try {
            JSONObject jsonObj = new JSONObject(getNativeCloud()).optJSONObject("COMMON");
            if (jsonObj != null) {
                maxSize = jsonObj.optInt("crashMaxSize", 25);
            }
        } catch (JSONException e) {
        }

        return maxSize;
    }

    /**
     * COMMON.etaMode, or 0 when absent or unparsable.
     */
    public static int getEtaMode() {
        int etaMode = 0;

        try {
            JSONObject jsonObj = new JSONObject(getNativeCloud()).optJSONObject("COMMON");
            if (jsonObj != null) {
                etaMode = jsonObj.optInt("etaMode", 0);
            }
        } catch (JSONException e) {
            LogUtil.e(e);
        }
        return etaMode;
    }

    /**
     * The cloud key is uploadAlarm_v2. The default is 1 when the key is absent, COMMON is absent
     * or the blob cannot be parsed.
     */
    public static int getUploadAlarm() {
        int uploadAlarm = 1;
        try {
            JSONObject jsonObj = new JSONObject(getNativeCloud()).optJSONObject("COMMON");
            if (jsonObj != null) {
                uploadAlarm = jsonObj.optInt("uploadAlarm_v2", 1);
            }
        } catch (JSONException e) {
            LogUtil.e(e);
        }
        return uploadAlarm;
    }

    public static boolean isCheckDebugEnabled() {
        boolean sw = false;
        try {
            JSONObject jsonObj = new JSONObject(getNativeCloud()).optJSONObject("COMMON");
            if (jsonObj != null) {
                // Only 1 enables this. Any other number, such as 2, turns it off, the same as 0.
                int checkDebugEnabled = jsonObj.optInt("checkDebugEnabled", 0);
                if (checkDebugEnabled == 1) {
                    sw = true;
                } else {
                    sw = false;
                }
            }
        } catch (JSONException e) {
            LogUtil.e(e);
        }

        return sw;
    }

    /**
     * COMMON.exitReasonMaxNum, defaulting to 10. The broad catch means any failure returns the
     * default.
     */
    public static int getExitReasonMaxNum() {
        int maxNum = 10;
        try {
            JSONObject jsonObj = new JSONObject(getNativeCloud()).optJSONObject("COMMON");
            if (jsonObj != null) {
                maxNum = jsonObj.optInt("exitReasonMaxNum", 10);
            }

        } catch (Exception e) {
            LogUtil.e(e);
        }
        return maxNum;
    }

    /**
     * Returns "" when nothing is stored. Getters that parse this value on each call see an update
     * as soon as updateConfig has written the "native" key.
     */
    public static String getNativeCloud() {
        return new CloudPrefs(CloudPrefs.KEYS.APP_Cloud_Config).getString("ajx_cloud_nativeCloud", "");
    }

    public static int getH5AudioEnable() {
        int h5AudioEnable = 1;

        try {
            JSONObject obj = new JSONObject(getNativeDepend());
            h5AudioEnable = obj.optInt("h5AudioEnable", 1);
        } catch (Exception e) {
            LogUtil.e(e);
        }

        return h5AudioEnable;
    }

    /**
     * Returns "" when nothing is stored. Lookups that go through getCachedValue or
     * getMapViewNaviConfig keep their first result even after this value changes.
     */
    public static String getNativeDepend() {
        return new CloudPrefs(CloudPrefs.KEYS.APP_Cloud_Config).getString("ajx_cloud_nativeDepend", "");
    }

    /**
     * True once both nativeCloud and nativeDepend have been stored.
     */
    public static boolean isConfigReady() {
        return !TextUtils.isEmpty(getNativeCloud()) && !TextUtils.isEmpty(getNativeDepend());
    }

    /**
     * The stored user status JSON, or "".
     */
    public static String getUserId() {
        return new CloudPrefs(CloudPrefs.KEYS.APP_Cloud_Config).getString("ajx_cloud_userId", "");
    }

    public static String getTachometerConfig() {
        return new CloudPrefs(CloudPrefs.KEYS.APP_Cloud_Config).getString("ajx_cloud_Tachometer_Config", "");
    }

    /**
     * True unless the device's product name appears in YYHOT.AndroidHTAbilityDisable. A missing
     * YYHOT, a missing array or a parse failure all leave it on.
     */
    public static boolean isHtAbilityEnabled() {
        boolean sw = true;
        try {
            JSONObject jsonObj = new JSONObject(getNativeCloud()).optJSONObject("YYHOT");
            if (jsonObj != null) {
                // 黑名单
                JSONArray array = jsonObj.optJSONArray("AndroidHTAbilityDisable");
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        // Each entry is turned into text, so a numeric entry is compared by its
                        // digits.
                        String blockedProduct = array.get(i).toString();
                        // 如果产品名称在黑名单中
                        if (DeviceInfo.getProductName().contentEquals(blockedProduct)) {
                            sw = false;
                        }
                    }
                }
            }
        } catch (JSONException e) {
            LogUtil.e(e);
        }
        return sw;
    }

    public static boolean isAnrSwitch() {
        boolean anrSwitch = true;
        try {
            JSONObject jsonObj = new JSONObject(getNativeCloud()).optJSONObject("COMMON");
            if (jsonObj != null) {
                // optBoolean accepts a JSON boolean or the text "true" or "false". A number such
                // as 0 is neither, so it falls back to true.
                anrSwitch = jsonObj.optBoolean("anrSwitch", true);
            }
        } catch (JSONException e) {
            LogUtil.e(e);
        }

        return anrSwitch;
    }

    public static boolean isAudioInQueue() {
        boolean isAudioInQueue = false;
        try {
            JSONObject jsonObj = new JSONObject(getNativeCloud()).optJSONObject("COMMON");
            if (jsonObj != null) {
                // Only the value 1 puts audio in the queue. A missing key counts as 0.
                int inQueue = jsonObj.optInt("isAudioInQueue", 0);
                if (inQueue == 1) {
                    isAudioInQueue = true;
                } else {
                    isAudioInQueue = false;
                }
            }
        } catch (JSONException e) {
            LogUtil.e(e);
        }
        return isAudioInQueue;
    }

    /**
     * COMMON.pictureMaxLength, with 2000 used both as the optInt fallback and when parsing fails.
     */
    public static int getPictureMaxLength() {
        int length = 2000;

        try {
            JSONObject jsonObject = new JSONObject(getNativeCloud()).optJSONObject("COMMON");
            if (jsonObject != null) {
                length = jsonObject.optInt("pictureMaxLength", 2000);
            }
        } catch (JSONException e) {
            LogUtil.e(e);
        }

        return length;
    }

    public static String getSafeContainerConfig() {
        // The stored value under safe_container_configV2, written by the safeContainerConfigV2
        // update, or "" when absent.
        return new CloudPrefs(CloudPrefs.KEYS.APP_Cloud_Config).getString("safe_container_configV2", "");
    }

    public static boolean isPermissionDesDialogShow() {
        boolean show = false;
        try {
            JSONObject jsonObj = new JSONObject(getNativeCloud()).optJSONObject("COMMON");
            if (jsonObj != null) {
                // The dialog is shown only for 1. The flag is off when the key, COMMON or the blob
                // is missing.
                int isShow = jsonObj.optInt("permissionDesDialogShow", 0);
                if (isShow == 1) {
                    show = true;
                } else {
                    show = false;
                }
            }
        } catch (JSONException e) {
            LogUtil.e(e);

        }
        return show;
    }

    public static boolean isOrderStateMonitorEnabled() {
        boolean isMonitor = true;
        // The orderStateMonitorSwitch text is cached per key on first read. Its inner JSON is
        // parsed again on every call.
        String orderStateMonitorSwitch = getCachedValue(getNativeDepend(), "orderStateMonitorSwitch");
        try {
            if (!TextUtils.isEmpty(orderStateMonitorSwitch)) {
                JSONObject jsonObject = new JSONObject(orderStateMonitorSwitch);
                // The inner Android value defaults to 1, so monitoring stays on unless Android is
                // set to some other number. An empty cached value skips parsing and also leaves it
                // on.
                if (jsonObject.optInt("Android", 1) == 1) {
                    isMonitor = true;
                } else {
                    isMonitor = false;
                }
            }
        } catch (Exception e) {
            LogUtil.e(e);
        }
        return isMonitor;
    }

    public static boolean isInitSctx() {
        // Boolean pref written only by the sctxConfig update, and false until that runs.
        return new CloudPrefs(CloudPrefs.KEYS.APP_Cloud_Config).getBoolean("ajx_cloud_initSctx", false);
    }

    public static boolean isH5PreloadEnabled() {
        boolean sw = false;

        try {
            JSONObject obj = new JSONObject(getNativeDepend());
            // If nativeH5OptimizeANDH is missing, optString gives "". The next line then throws,
            // and the empty catch returns false.
            String h5Optimize = obj.optString("nativeH5OptimizeANDH");
            int h5PreloadEnable = new JSONObject(h5Optimize).optInt("h5PreloadEnable");
            if (h5PreloadEnable == 1) {
                sw = true;
            } else {
                sw = false;
            }
        } catch (Exception e) {
        }

        return sw;
    }

    public static String getPerfConfig() {
        try {
            JSONObject obj = new JSONObject(getNativeDepend());
            // Gives "" when the key is absent, but null when nativeDepend cannot be parsed,
            // including when nothing is stored yet. Callers must handle both.
            return obj.optString("perfConfig");
        } catch (Exception e) {
            LogUtil.e(e);
            return null;
        }
    }

    public static String getTrace() {
        try {
            JSONObject obj = new JSONObject(getNativeDepend());
            return obj.optString("trace");
        } catch (Exception e) {
            LogUtil.e(e);
            return null;
        }
    }

    public static boolean isVehicleHardwareSdkLogEnabled() {
        // The key defaults to 1 when it is missing from a parsed blob. Any failure, including
        // nothing being stored, forces 0, so logging is off until nativeDepend is available.
        int sw = 1;

        try {
            JSONObject obj = new JSONObject(getNativeDepend());
            sw = obj.optInt("vehicleHardwareSdkLogEnable", 1);
        } catch (Exception e) {
            LogUtil.e(e);
            sw = 0;
        }
        return sw == 1;
    }

    @NonNull
    public static String getSecuritySdk() {
        // Non-null by contract: "" when parsing fails or securitySdk is absent.
        String config = "";
        try {
            JSONObject obj = new JSONObject(getNativeDepend());
            config = obj.optString("securitySdk");
        } catch (JSONException e) {
            LogUtil.e(e);
        }
        return config;
    }

    public static String getCustomCloudContent() {
        String cloudContent = "";
        try {
            JSONObject jsonObj = new JSONObject(getNativeCloud()).optJSONObject("AMapNaviCustomCloud");
            if (jsonObj != null) {
                // Only AMapNaviCustomCloud.cloudContent is read. A missing object or key leaves
                // "".
                cloudContent = jsonObj.optString("cloudContent", "");
            }
        } catch (Exception e) {
            LogUtil.e(e);
        }
        return cloudContent;
    }

    public static String getSafeUrlControl() {
        String nativeCloud = getNativeCloud();
        if (!TextUtils.isEmpty(nativeCloud)) {
            try {
                JSONObject obj = new JSONObject(nativeCloud);
                // The has check separates an absent key, which gives the "" below, from a present
                // one. optString returns a nested object as its JSON text.
                if (obj.has("safeUrlControl")) {
                    return obj.optString("safeUrlControl");
                }
            } catch (JSONException e) {
                LogUtil.e(e);
            }
        }

        return "";
    }

    public static JSONObject getKoomConfig() {
        try {
            JSONObject obj = new JSONObject(getNativeDepend());
            // A missing KOOM gives "", whose parse throws. The catch then returns a new empty
            // object, so callers never receive null from this method.
            return new JSONObject(obj.optString("KOOM"));
        } catch (JSONException e) {
            LogUtil.e(e);
            return new JSONObject();
        }
    }

    public static int getSupportTenantSwitch() {
        int switchConfig = 1;
        try {
            JSONObject obj = new JSONObject(getNativeDepend());
            // supportTenantSwitch, defaulting to 1 both when the key is missing and on any
            // failure.
            switchConfig = obj.optInt("supportTenantSwitch", 1);
        } catch (Exception e) {
            LogUtil.e(e);
        }
        return switchConfig;
    }

    public static boolean isSctxLongLinkEnabled() {
        boolean sw = false;
        try {
            JSONObject jsonObj = new JSONObject(getNativeCloud()).optJSONObject("SCTX");
            if (jsonObj != null) {
                // Only SCTX.sctxLongLinkEnable equal to 1 turns the long link on.
                int longLinkSwitch = jsonObj.optInt("sctxLongLinkEnable", 0);
                if (longLinkSwitch == 1) {
                    sw = true;
                } else {
                    sw = false;
                }
            }
        } catch (JSONException e) {
            LogUtil.e(e);
        }
        return sw;
    }

    public static boolean isAjxPublishStatEnabled() {
        boolean enabled = false;
        try {
            final JSONObject common = new JSONObject(getNativeCloud()).optJSONObject("COMMON");
            int sw = 0;
            if (common != null) {
                sw = common.optInt("ajx_publish_stat_sw", 0);
            }
            // sw stays 0 when COMMON is missing, so a missing section and a missing key both give
            // false.
            enabled = (sw == 1);
        } catch (JSONException e) {
            LogUtil.e(e);
        }
        return enabled;
    }

    public static boolean isTachometerEnabled() {
        // Parses the separate tachometer pref, which is stored by the first pulseTachometerConfig
        // update of the process.
        final String settings = getTachometerConfig();
        if (!TextUtils.isEmpty(settings)) {
            try {
                final JSONObject json = new JSONObject(settings);
                // Only the value 1 counts as on. A missing sw counts as 0.
                return json.optInt("sw", 0) == 1;
            } catch (JSONException e) {
                LogUtil.e(e);
            }
        }
        return false;
    }

    public static boolean isOOMDumpHprof() {
        // Defaults to true. Parse failures are swallowed without logging, so a missing blob also
        // means dumping is on.
        boolean hprof = true;
        try {
            JSONObject jsonObj = new JSONObject(getNativeCloud()).optJSONObject("COMMON");
            if (jsonObj != null) {
                hprof = jsonObj.optBoolean("isOOMDumpHprof", true);
            }
        } catch (JSONException e) {
        }
        return hprof;
    }

    public static boolean isLaunchCpidRestoreEnabled() {
        boolean sw = false;
        try {
            JSONObject obj = new JSONObject(getNativeDepend());
            // LaunchCPIDRestoreSw must equal 1. A missing key, or any failure, leaves the restore
            // off.
            int restoreSwitch = obj.optInt("LaunchCPIDRestoreSw", 0);
            sw = restoreSwitch == 1;
        } catch (Exception e) {
            LogUtil.e(e);
        }
        return sw;
    }

    public static int getHighYawTipsDistance() {
        int distance = 10;
        try {
            JSONObject jsonObj = new JSONObject(getNativeCloud()).optJSONObject("COMMON");
            if (jsonObj != null) {
                // COMMON.highYawTipsDistance, with 10 used for every missing or unparsable case.
                distance = jsonObj.optInt("highYawTipsDistance", 10);
            }
        } catch (JSONException e) {
            LogUtil.e(e);
        }
        return distance;
    }

    /**
     * Pushes network options from a nativeDepend JSON string into HttpService static fields and
     * its instance. It is called by updateConfig after the new blob is stored and after the
     * listeners have run.
     */
    public static void applyNetworkConfig(String nativeDepend) {
        String brEncodingEnable = null;
        try {
            // If the text does not parse, no field is touched and the empty catch leaves the
            // previous settings in place.
            JSONObject networkConfig = new JSONObject(nativeDepend);
            brEncodingEnable = networkConfig.optString("brEncodingEnable");
            final int uploadExceptionMaxCount = networkConfig.optInt("networkSdkUploadExceptionMaxCount", 20);
            // optString turns a numeric 1 into "1", so either a string or a number enables Br
            // encoding. Any other value, or a missing key, clears the flag.
            HttpService.isSupportBrEncoding = "1".equals(brEncodingEnable);
            // Defaults to 20 when networkSdkUploadExceptionMaxCount is absent.
            HttpService.uploadStackTraceMaxCount = uploadExceptionMaxCount;

            int enableOkHttp = networkConfig.optInt("networkSdkOkhttpEnable", 0);
            // This runs after both static fields are assigned. A failure here still leaves those
            // two settings changed.
            HttpService.getInstance().isSupportOkHttp(enableOkHttp == 1);
        } catch (Exception e) {
        }
    }

    /**
     * Returns an object with defaults 0, 60 and 600 unless COMMON holds multiCloudsSW570. Only
     * then are all three values read.
     */
    public static MultiCloudsConfig getMultiCloudsConfig() {
        String nativeCloud = getNativeCloud();
        MultiCloudsConfig config = new MultiCloudsConfig();

        try {
            JSONObject nativeJson = new JSONObject(nativeCloud);
            if (!nativeJson.has("COMMON")) {
                return config;
            }

            JSONObject commonJson = nativeJson.optJSONObject("COMMON");
            // multiCloudsSW570 gates the whole group. For example,
            // {"COMMON":{"multiCloudsSW570":1}} gives sw 1, interval 60 and rollback 600, while
            // {"COMMON":{"multiCloudsInterval570":5}} leaves every default, including interval 60.
            if (commonJson != null && commonJson.has("multiCloudsSW570")) {
                config.sw = commonJson.optInt("multiCloudsSW570", 0);
                config.interval = commonJson.optInt("multiCloudsInterval570", 60);
                config.rollback = commonJson.optInt("multiCloudsRollback570", 600);
            }
        } catch (JSONException e) {
            LogUtil.e(e);
        }

        return config;
    }

    public static boolean isTbtLogEnabled() {
        boolean sw = false;

        try {
            JSONObject obj = new JSONObject(getNativeDepend());
            int tbtLogEnable = obj.optInt("tbtLogEnable", 0);
            // tbtLogEnable must equal 1, and every failure gives false.
            sw = tbtLogEnable == 1;
        } catch (Exception e) {
            LogUtil.e(e);
        }

        return sw;
    }

    public static boolean isSctxDriverStateEnabled() {
        try {
            JSONObject obj = new JSONObject(getNativeDepend());
            // A text comparison, so "1" and the number 1 both enable it. The empty catch returns
            // false for a missing blob.
            return TextUtils.equals(obj.optString("SCTXDriverStateEnable"), "1");
        } catch (Exception e) {
        }

        return false;
    }

    public static boolean isSctxDriverStateV1Enabled() {
        try {
            JSONObject obj = new JSONObject(getNativeDepend());
            // Same rule as isSctxDriverStateEnabled, applied to the V1 key.
            return TextUtils.equals(obj.optString("SCTXDriverStateEnableV1"), "1");
        } catch (Exception e) {
        }

        return false;
    }

    public static String getAlcConfig() {
        // The fallback is null, not "", so callers must handle null when no alcConfig update has
        // been stored.
        return new CloudPrefs(CloudPrefs.KEYS.APP_Cloud_Config).getString("ajx_cloud_alcConfig", null);
    }

    static {
        // In an enum the INSTANCE constant is built before this static block runs, so the
        // constructor must not touch cache, which is still null at that point.
        cache = new ConcurrentHashMap<>();
        // The CloudPrefs built here is not kept. Only whatever its constructor does for
        // KEYS.SharedPreferences happens, and it happens when the class loads.
        new CloudPrefs(CloudPrefs.KEYS.SharedPreferences);
    }

    /**
     * 监听器接口
     */
    public interface ConfigListener {
        /**
         * Takes no arguments. A listener learns nothing about what changed and has to call the
         * getters again to read new values.
         */
        void onConfigChanged();
    }

    /**
     * 上传路线配置类
     */
    public static class UploadRouteConfig {
        /**
         * These defaults match the fallbacks getUploadRouteConfig passes to optInt, so a missing
         * uploadRoute and an empty one give the same object.
         */
        public int yawThreshold = 10;
        public int failingRouteDelayTime = 30;
        /**
         * getUploadRouteConfig does not assign this field, so it stays at 30 in what that method
         * returns.
         */
        public int retryDelayTime = 30;
        public boolean uploadNotCommonYawRoute = true;
        public boolean unFirstUpload = true;
    }

    /**
     * TTS信息类
     */
    public static class TtsInfo {
        /**
         * ttsSwitch and ttsContent start at 0 and "", the same values getTtsInfo uses when
         * SAFETYTTS or its keys are missing.
         */
        public int ttsSwitch = 0;
        public String ttsContent = "";
    }

    /**
     * 埋点配置类
     */
    public static class BuryPointConfig {
        /**
         * Both counters default to 0, which getBuryPointConfig keeps when BURYPOINT is absent.
         */
        public int basicCollect = 0;
        public int networkCollect = 0;
    }

    /**
     * 多云配置类
     */
    public static class MultiCloudsConfig {
        /**
         * Defaults that getMultiCloudsConfig returns unchanged unless COMMON.multiCloudsSW570
         * exists.
         */
        public int sw = 0;
        public int interval = 60;
        public int rollback = 600;
    }

    private CloudConfigManager() {
        this.naviBackSet = false;
        // The list is a plain ArrayList. notifyListeners walks it with a fail-fast iterator, so a
        // listener that adds or removes listeners during onConfigChanged ends the walk with
        // ConcurrentModificationException.
        this.listeners = new ArrayList<>();
    }

    public static boolean isTurnTipEnabled() {
        boolean sw = false;
        try {
            JSONObject obj = new JSONObject(getNativeDepend());
            // turnTipEnable must equal 1, and a missing or unparsable nativeDepend gives false.
            int turnTipEnable = obj.optInt("turnTipEnable", 0);
            sw = turnTipEnable == 1;
        } catch (Exception e) {
            LogUtil.e(e);
        }

        return sw;
    }

    public static boolean isInterceptSameAjxResponse() {
        boolean sw = false;
        try {
            JSONObject obj = new JSONObject(getNativeDepend());
            // interceptSameAjxResponse must equal 1 for interception to be on.
            int intercept = obj.optInt("interceptSameAjxResponse", 0);
            sw = intercept == 1;
        } catch (Exception e) {
            LogUtil.e(e);
        }

        return sw;
    }

    public static String getLivenessFaceConfig() {
        try {
            // livenessFaceConfig may be a nested object or JSON text, since optString yields JSON
            // text either way.
            String livenessFaceConfig = new JSONObject(getNativeDepend()).optString("livenessFaceConfig");
            if (!TextUtils.isEmpty(livenessFaceConfig)) {
                JSONObject obj = new JSONObject(livenessFaceConfig);
                // Returns "" when the nested object has no android key. It returns null only when
                // livenessFaceConfig is empty or a step throws.
                return obj.optString("android");
            }
        } catch (Exception e) {
            LogUtil.e(e);
        }
        return null;
    }

    public static boolean isRouteRecalUseSctx() {
        boolean sw;
        try {
            JSONObject obj = new JSONObject(getNativeDepend());
            // A key missing from a parsed blob defaults to 1, so the result is true. The catch
            // below turns any failure, including an empty blob, into false instead.
            int useSctx = obj.optInt("routeRecalUseSCTX", 1);
            sw = useSctx == 1;
        } catch (Exception e) {
            LogUtil.e(e);
            sw = false;
        }
        return sw;
    }

    public static boolean isReplaceNetworkDiu() {
        boolean sw;
        try {
            // This key sits at the top level of nativeCloud, not under COMMON.
            int isReplaceNetworkDiu = new JSONObject(getNativeCloud()).optInt("isReplaceNetworkDiu", 1);
            sw = isReplaceNetworkDiu == 1;
        } catch (JSONException e) {
            // A parse failure, including nothing being stored, counts as enabled.
            sw = true;
        }
        return sw;
    }

    public static String getPayWhiteUrls() {
        String urls = "";
        try {
            JSONObject jsonObject = new JSONObject(getNativeCloud()).optJSONObject("payWhiteConfig");
            // The URL list is returned only when payWhiteConfig.switch is true. With the switch
            // off or missing the result stays "".
            if (jsonObject != null && jsonObject.optBoolean("switch", false)) {
                JSONArray arr = jsonObject.optJSONArray("urls");
                if (arr != null) {
                    // The JSON array text, for example ["a","b"], not a list of strings.
                    urls = arr.toString();
                }
            }
        } catch (JSONException e) {
            LogUtil.e(e);
        }
        return urls;
    }

    public static boolean isJsActionEnabled() {
        boolean sw = true;

        try {
            JSONObject obj = new JSONObject(getNativeDepend());
            // SafeWebView may be stored as an object or as JSON text. If it is missing, the parse
            // below throws and the catch keeps the default of true.
            String safeWebView = obj.optString("SafeWebView");
            JSONObject json = new JSONObject(safeWebView);
            sw = json.optBoolean("jsActionSwitch", true);
        } catch (Exception e) {
            LogUtil.e(e);
        }

        return sw;
    }

    public static String getStationTtsContent() {
        String ttsContent = "";
        try {
            JSONObject jsonObj = new JSONObject(getNativeCloud()).optJSONObject("STATIONTTS");
            if (jsonObj != null) {
                // STATIONTTS.ttsContent, or "" when the section or key is missing.
                ttsContent = jsonObj.optString("ttsContent", "");
            }
        } catch (JSONException e) {
            LogUtil.e(e);
        }
        return ttsContent;
    }

    public static boolean isH5HostSaasReplaceSw() {
        // The value is cached per key, so getInterfacePreRequest, which calls this, keeps the
        // first answer for the rest of the process.
        String sw = getCachedValue(getNativeDepend(), "H5HostSaasReplaceSW");
        if (TextUtils.isEmpty(sw)) {
            return false;
        } else {
            return sw.equals("1");
        }
    }

    public static boolean isAjxExposureEnabled() {
        try {
            final JSONObject obj = new JSONObject(getNativeDepend());
            return TextUtils.equals(obj.optString("AJXExposureSW"), "1");
        } catch (Exception e) {
        }

        return false;
    }

    public static int getMinInstallSpace() {
        int space = 0;
        try {
            JSONObject jsonObj = new JSONObject(getNativeCloud()).optJSONObject("ANDROID_INSTALL_SPACE");
            if (jsonObj != null) {
                // ANDROID_INSTALL_SPACE.minSpace, defaulting to 0. No unit is applied here.
                space = jsonObj.optInt("minSpace", 0);
            }
        } catch (JSONException e) {
            LogUtil.e(e);
        }
        return space;
    }

    public static String getEscapeDomainConfig() {
        String escapeDomainConfig = "";
        try {
            JSONObject obj = new JSONObject(getNativeDepend());
            // Returns "" when the key is missing or when parsing fails, which the empty catch
            // covers without logging.
            escapeDomainConfig = obj.optString("escapeDomainConfigNew");
        } catch (Exception e) {
        }

        return escapeDomainConfig;
    }

    @Nullable
    public static String getInterfacePreRequest() {
        // This pref is written by the interfacePreRequest update and is null until then.
        String preRequest = new CloudPrefs(CloudPrefs.KEYS.APP_Cloud_Config).getString("ajx_cloud_interface_pre_request", null);
        if (!isH5HostSaasReplaceSw()) {
            // UrlHelper.normalize is applied only while the cached H5HostSaasReplaceSW value is
            // not "1". Otherwise the stored text is returned as is.
            preRequest = UrlHelper.normalize(preRequest);
        }
        return preRequest;
    }

    public static TtsConfig getTtsConfig() {
        try {
            JSONObject obj = new JSONObject(getNativeDepend());
            String tts = obj.optString("tts");
            // An empty or missing tts gives a default TtsConfig. Otherwise the nested JSON goes
            // through TtsConfig.fromJson.
            return TextUtils.isEmpty(tts) ? new TtsConfig() : TtsConfig.fromJson(new JSONObject(tts));
        } catch (JSONException e) {
            LogUtil.e(e);
            return new TtsConfig();
        }
    }

    public static @Nullable
    MockLocationConfig getMockLocationConfig() {
        try {
            JSONObject obj = new JSONObject(getNativeDepend());
            String config = obj.optString("mockLocationConfig");
            // Returns null for an empty mockLocationConfig and for any failure, including the
            // parse done by JsonUtil.
            return TextUtils.isEmpty(config) ? null : JsonUtil.parse(config, MockLocationConfig.class);
        } catch (Exception e) {
            LogUtil.e(e);
            return null;
        }
    }

    public static boolean isAjxPatchRollbackEnabled() {
        try {
            String ajxUpdateConfig = new JSONObject(getNativeDepend()).optString("ajxUpdateConfig");
            if (!TextUtils.isEmpty(ajxUpdateConfig)) {
                JSONObject obj = new JSONObject(ajxUpdateConfig);
                // The nested ajxPatchRollbackEnable must read as "1", as a string or a number. A
                // missing ajxUpdateConfig gives false.
                return TextUtils.equals(obj.optString("ajxPatchRollbackEnable"), "1");
            }
        } catch (Exception e) {
            LogUtil.e(e);
        }
        return false;
    }

    public static String getReplaceWebviewUrlList() {
        // Stored by the replaceWebviewUrlList update, and null before that.
        return new CloudPrefs(CloudPrefs.KEYS.APP_Cloud_Config).getString("ajx_cloud_replaceWebviewUrlList", null);
    }

    public static boolean isScreenshotEnabled() {
        // On by default. The screenSave update stores true only for the content "1".
        return new CloudPrefs(CloudPrefs.KEYS.APP_Cloud_Config).getBoolean("ajx_cloud_screenshot", true);
    }

    public static UploadRouteConfig getUploadRouteConfig() {
        // The object is created up front with its defaults, so an empty uploadRoute or any parse
        // failure returns those defaults.
        UploadRouteConfig uploadRouteConfig = new UploadRouteConfig();
        try {
            JSONObject obj = new JSONObject(getNativeDepend());
            String uploadRoute = obj.optString("uploadRoute");
            if (!TextUtils.isEmpty(uploadRoute)) {
                JSONObject uploadRouteObj = new JSONObject(uploadRoute);
                uploadRouteConfig.failingRouteDelayTime = uploadRouteObj.optInt("uploadFailingRouteDelayTime", 30);
                uploadRouteConfig.yawThreshold = uploadRouteObj.optInt("yawThreshold", 10);
                int isUploadNotCommonYawRoute = uploadRouteObj.optInt("isUploadNotCommonYawRoute", 1);
                // A missing isUploadNotCommonYawRoute defaults to 1 and so to true. Only an
                // explicit value other than 1 clears it.
                uploadRouteConfig.uploadNotCommonYawRoute = isUploadNotCommonYawRoute == 1;
                int isUnFirstUpload = uploadRouteObj.optInt("isUnFirstUpload", 1);
                // The same rule applies to isUnFirstUpload: true unless it is set to a value other
                // than 1.
                uploadRouteConfig.unFirstUpload = isUnFirstUpload == 1;
            }
        } catch (JSONException e) {
            LogUtil.e(e);
        }
        return uploadRouteConfig;
    }

    public static @NonNull
    String getApmConfig() {
        try {
            // The nativeCloud apm section is returned as JSON text, or "" when it is absent or
            // cannot be read, matching the @NonNull contract.
            JSONObject result = new JSONObject(getNativeCloud()).optJSONObject("apm");
            if (result != null) {
                return result.toString();
            }
        } catch (Exception e) {
            LogUtil.e(e);
        }
        return "";
    }

    public static boolean isAppStartOptEnabled() {
        // performanceOpt is taken from the per-key cache.
        String config = getCachedValue(getNativeDepend(), "performanceOpt");
        try {
            if (!TextUtils.isEmpty(config)) {
                final JSONObject obj = new JSONObject(config);
                // If performanceOpt has no Android object, optJSONObject returns null and the call
                // throws NullPointerException. The empty catch turns that into false.
                return obj.optJSONObject("Android").optBoolean("appStartOptEnableV2", false);
            }
        } catch (Exception e) {
        }
        return false;
    }

    public static BuryPointConfig getBuryPointConfig() {
        BuryPointConfig config = new BuryPointConfig();

        try {
            JSONObject obj = new JSONObject(getNativeCloud()).optJSONObject("BURYPOINT");
            if (obj != null) {
                // openBasicCollect and openNetworkCollect default to 0 when missing.
                config.basicCollect = obj.optInt("openBasicCollect", 0);
                config.networkCollect = obj.optInt("openNetworkCollect", 0);
            }
        } catch (JSONException e) {
            LogUtil.e(e);
        }

        return config;
    }

    public static boolean isSilentCheckOpened() {
        boolean sw = false;
        try {
            JSONObject obj = new JSONObject(getNativeDepend());
            // If nativeAudio is missing, this parse throws and the empty catch returns false.
            JSONObject audioObj = new JSONObject(obj.optString("nativeAudio"));
            sw = audioObj.optInt("isOpenSilentCheck") == 1;
        } catch (Exception e) {
        }

        return sw;
    }

    public static int getReadTimeCheck() {
        int span = 1000;
        try {
            JSONObject obj = new JSONObject(getNativeDepend());
            JSONObject audioObj = new JSONObject(obj.optString("nativeAudio"));
            // readTimeCheck defaults to 1000, which is also the result when nativeAudio is missing
            // or invalid.
            span = audioObj.optInt("readTimeCheck", 1000);
        } catch (Exception e) {
        }

        return span;
    }

    @NonNull
    public static String getAudioRecordCroConfig() {
        String audioRecordCROConfig = "";

        try {
            JSONObject jsonObject = new JSONObject(getNativeCloud()).optJSONObject("COMMON");
            if (jsonObject != null) {
                JSONObject croConfig = jsonObject.optJSONObject("audioRecordCROConfig");
                if (croConfig != null) {
                    // When audioRecordCROConfig lacks enableMemOpt, it is filled from
                    // MemOptConfig.DEFAULT. Only the parsed copy changes, and the stored
                    // nativeCloud stays as it was.
                    if (!croConfig.has("enableMemOpt")) {
                        croConfig.put("enableMemOpt", MemOptConfig.DEFAULT.isEnabled());
                    }
                    // Returns "" when COMMON or audioRecordCROConfig is missing.
                    audioRecordCROConfig = croConfig.toString();
                }
            }
        } catch (JSONException e) {
            LogUtil.e(e);
        }

        return audioRecordCROConfig;
    }

    public static boolean isTurnTipBitmapCacheEnabled() {
        boolean sw = false;
        try {
            JSONObject obj = new JSONObject(getNativeDepend());
            // turnTipBitmapCache must equal 1, and any failure leaves it off.
            int bitmapCache = obj.optInt("turnTipBitmapCache", 0);
            sw = bitmapCache == 1;
        } catch (Exception e) {
            LogUtil.e(e);
        }
        return sw;
    }

    public static boolean isMmkvFdOptEnabled() {
        boolean sw = false;

        try {
            JSONObject obj = new JSONObject(getNativeDepend());
            String verifyConfig = obj.optString("verifyConfig");
            JSONObject verifyObj = new JSONObject(verifyConfig);
            // The key mmkv_fd_opt_enable_v2 inside verifyConfig must equal 1. A missing
            // verifyConfig throws on parse and gives false.
            int mmkvFd = verifyObj.optInt("mmkv_fd_opt_enable_v2", 0);
            sw = mmkvFd == 1;
        } catch (Exception e) {
            LogUtil.e(e);
        }

        return sw;
    }

    public static int getAdCodeCacheExpireHour() {
        int expireHour = 24;
        try {
            JSONObject jsonObj = new JSONObject(getNativeCloud()).optJSONObject("COMMON");
            if (jsonObj != null) {
                // COMMON.adCodeCacheExpireHour, defaulting to 24.
                expireHour = jsonObj.optInt("adCodeCacheExpireHour", 24);
            }
        } catch (JSONException e) {
            LogUtil.e(e);
        }
        return expireHour;
    }

    public static boolean isMapViewNaviOptimized() {
        MapViewNaviConfig config = getMapViewNaviConfig();
        if (config != null) {
            MapViewNaviConfig.Settings setting = config.settings;
            // Only settings.mode equal to 1 counts as optimized. A null config or null settings
            // gives false.
            if (setting != null && setting.mode == 1) {
                return true;
            }
        }

        return false;
    }

    public static TtsInfo getTtsInfo() {
        TtsInfo ttsInfo = new TtsInfo();
        try {
            JSONObject jsonObj = new JSONObject(getNativeCloud()).optJSONObject("SAFETYTTS");
            if (jsonObj != null) {
                // SAFETYTTS.ttsSwitch and ttsContent are read only when the section exists.
                // Otherwise the TtsInfo defaults remain.
                ttsInfo.ttsSwitch = jsonObj.optInt("ttsSwitch", 0);
                ttsInfo.ttsContent = jsonObj.optString("ttsContent", "");
            }
        } catch (JSONException e) {
            LogUtil.e(e);
        }
        return ttsInfo;
    }

    public static boolean isServerHostSwitchOrigin() {
        boolean sw = false;
        try {
            // The pref key is read exactly as spelled here, serverHostSwithConfig, while the inner
            // key is serverHostSwitchOrigin.
            String config = new JSONObject(getNativeDepend()).optString("serverHostSwithConfig");
            int swConfig = 0;
            if (!TextUtils.isEmpty(config)) {
                JSONObject jsonObj = new JSONObject(config);
                swConfig = jsonObj.optInt("serverHostSwitchOrigin", 0);
            }
            // A value of 0, or a missing or empty config, means true. Only a non-zero value such
            // as 1 gives false.
            sw = swConfig == 0;
        } catch (Exception e) {
            // Any failure, including an empty nativeDepend, counts as true.
            sw = true;
        }
        return sw;
    }

    public static float getMapViewNaviRatio() {
        MapViewNaviConfig config = getMapViewNaviConfig();
        if (config != null) {
            MapViewNaviConfig.Settings setting = config.settings;
            if (setting != null) {
                return setting.ratio;
            }
        }

        // -1.0 marks the case where there is no config or no settings, so callers can tell it
        // apart from a real ratio.
        return -1.0F;
    }

    public static boolean isCurrentTimeCheck() {
        boolean currentTimeCheck = false;
        try {
            JSONObject jsonObj = new JSONObject(getNativeCloud()).optJSONObject("COMMON");
            if (jsonObj != null) {
                int check = jsonObj.optInt("currentTimeCheck", 0);
                // COMMON.currentTimeCheck must equal 1 for the check to be on.
                currentTimeCheck = check == 1;
            }
        } catch (JSONException e) {
            LogUtil.e(e);
        }
        return currentTimeCheck;
    }

    public static boolean isLeakRouteSearchEnabled() {
        int leakRouteSearchSW = 0;
        try {
            JSONObject obj = new JSONObject(getNativeDepend());
            String verifyConfig = obj.optString("verifyConfig");
            JSONObject verifyObj = new JSONObject(verifyConfig);
            // Only JSONException is caught. A missing verifyConfig gives "", whose parse throws
            // JSONException, so the result is false.
            leakRouteSearchSW = verifyObj.optInt("leak_routeSearch_sw_2", 0);
        } catch (JSONException ignored) {
        }
        return leakRouteSearchSW == 1;
    }

    public static boolean isSdkDebugEnabled() {
        JSONArray jsonArray;
        boolean whiteDeviceFlag = false;
        try {
            // sdkDebugSW is a list of device names that turn SDK debugging on. Without the list
            // the result is false.
            jsonArray = (new JSONObject(getNativeCloud())).optJSONArray("sdkDebugSW");
            if (jsonArray == null) {
                return whiteDeviceFlag;
            }

            for (int i = 0; i < jsonArray.length(); ++i) {
                // Each entry is read inside its own try, so one bad entry is logged and the rest
                // are still checked.
                try {
                    if (DeviceInfo.getDeviceName().contentEquals(jsonArray.get(i).toString())) {
                        whiteDeviceFlag = true;
                    }
                } catch (JSONException e) {
                    LogUtil.e(e);
                }
            }
        } catch (JSONException e) {
            LogUtil.e(e);
        }
        return whiteDeviceFlag;
    }

    public static int getEtravelRemark() {
        int etravelRemark = 1;
        try {
            JSONObject jsonObj = new JSONObject(getNativeDepend());
            // etravelRemark from nativeDepend, defaulting to 1.
            etravelRemark = jsonObj.optInt("etravelRemark", 1);
        } catch (JSONException e) {
            LogUtil.e(e);
        }

        return etravelRemark;
    }

    public static int getLaunchValid() {
        int launchValid = 1;
        try {
            JSONObject jsonObj = new JSONObject(getNativeCloud()).optJSONObject("PATCHSW");
            if (jsonObj != null) {
                // PATCHSW.isLaunchValid, defaulting to 1.
                launchValid = jsonObj.optInt("isLaunchValid", 1);
            }
        } catch (JSONException e) {
            LogUtil.e(e);
        }
        return launchValid;
    }

    public static @Nullable
    MapViewNaviConfig getMapViewNaviConfig() {
        String config;
        // The raw mapViewNaviOptimize text is cached under its own key name in the shared cache.
        // The first read, even "" before nativeDepend is stored, is kept for the process.
        if (cache.containsKey("mapViewNaviOptimize")) {
            config = cache.get("mapViewNaviOptimize");
        } else {
            config = "";

            try {
                config = (new JSONObject(getNativeDepend())).optString("mapViewNaviOptimize");
            } catch (Exception e) {
            }

            // optString does not return null and the fallback is "", so the value put here is
            // non-null, as ConcurrentHashMap requires.
            cache.put("mapViewNaviOptimize", config);
        }

        // Parsing happens on every call. Only the text is cached, and the result of JsonUtil.parse
        // for empty text follows that helper.
        return JsonUtil.parse(config, MapViewNaviConfig.class);
    }

    public static boolean isOcrPaddingEnabled() {
        boolean sw = false;
        try {
            JSONObject obj = new JSONObject(getNativeDepend());
            String verifyConfig = obj.optString("verifyConfig");
            JSONObject verifyObj = new JSONObject(verifyConfig);
            // ocr_padding_android_v2 inside verifyConfig must equal 1.
            final int ocrPadding = verifyObj.optInt("ocr_padding_android_v2", 0);

            sw = ocrPadding == 1;
        } catch (Exception e) {
            LogUtil.e(e);
        }

        return sw;
    }

    public static boolean isAppSwitchEnabled() {
        // On by default. The hijackSave update stores true only for the content "1".
        return (new CloudPrefs(CloudPrefs.KEYS.APP_Cloud_Config)).getBoolean("ajx_cloud_appSwitch", true);
    }

    public static long getImeiUpdateInterval() {
        long interval = 86400000L;
        try {
            JSONObject jsonObj = new JSONObject(getNativeCloud()).optJSONObject("imei");
            if (jsonObj != null) {
                // optInt returns an int, which is widened to long. The default is 86400000 whether
                // the imei section or its key is missing.
                interval = jsonObj.optInt("update_imei", 86400000);
            }
        } catch (JSONException e) {
        }

        return interval;
    }

    public static @Nullable
    JSONObject getH5OfflineConfig() {
        try {
            final JSONObject obj = new JSONObject(getNativeDepend());
            final String nativeOptimize = obj.optString("nativeH5OptimizeANDH");
            final JSONObject nativeOptimizeObj = new JSONObject(nativeOptimize);
            // Returns h5OffLineConfig from inside nativeH5OptimizeANDH, or null when the nested
            // object is missing or any step throws.
            return nativeOptimizeObj.optJSONObject("h5OffLineConfig");
        } catch (Exception e) {
            return null;
        }
    }

    public static List<String> getEscapeDomainCodes() {
        // This pref is filled by the escapeDomainCodeConfig update.
        String config = (new CloudPrefs(CloudPrefs.KEYS.APP_Cloud_Config)).getString("ajx_cloud_escape_domain_code_config", "");
        List<String> codes = new ArrayList<>();
        if (!TextUtils.isEmpty(config)) {
            try {
                final JSONObject obj = new JSONObject(config);
                // The array key is read exactly as Andriod.
                final JSONArray array = obj.optJSONArray("Andriod");

                if (array != null) {
                    for (int i = 0, count = array.length(); i < count; ++i) {
                        // A failure in the middle of the array is caught below, and the codes
                        // added so far are still returned. The result is never null, and it is
                        // empty when nothing is stored.
                        codes.add(array.getString(i));
                    }
                }
            } catch (Exception e) {
                LogUtil.e(e);
            }
        }

        return codes;
    }

    public static boolean isSecurityCheckEnabled() {
        boolean sw = false;
        try {
            JSONObject obj = new JSONObject(getNativeDepend());
            // securityCheckSwitch must equal 1, and a missing nativeDepend gives false.
            if (obj.optInt("securityCheckSwitch", 0) == 1) {
                sw = true;
            }
        } catch (JSONException e) {
            LogUtil.e(e);
        }
        return sw;
    }

    public static boolean isNeedCheckPatchInfo() {
        try {
            final JSONObject obj = new JSONObject(getNativeDepend());
            // needCheckPatchInfo must equal 1 for the patch check to run.
            return obj.optInt("needCheckPatchInfo", 0) == 1;
        } catch (Exception e) {
            LogUtil.e(e);
        }
        return false;
    }

    public static boolean isNaviBackEnabled(){//导航返回 sw
        // Empty when no naviDegradationConfig update has been stored. In that case navigation back
        // stays enabled.
        String naviBackConfig = getNaviBackConfig();
        boolean naviBackSw = true;
        if (!TextUtils.isEmpty(naviBackConfig)) {
            try {
                JSONObject jsonObject = new JSONObject(naviBackConfig);
                // Once a config exists, a missing sw counts as 0 and so false. Only a config that
                // fails to parse keeps the default of true.
                int sw = jsonObject.optInt("sw", 0);
                if (sw == 1) {
                    naviBackSw = true;
                } else {
                    naviBackSw = false;
                }
            } catch (JSONException e) {
                LogUtil.e(e);
            }
        }

        return naviBackSw;
    }

    public static boolean isWebHostMultiEnabled() {
        boolean enable = true;
        try {
            JSONObject obj = new JSONObject(getNativeDepend());
            String webHostMulti = obj.optString("webHostMulti");
            // Without webHostMulti the default of true stands. When present, its enable flag
            // decides, itself defaulting to true.
            if (!TextUtils.isEmpty(webHostMulti)) {
                JSONObject json = new JSONObject(webHostMulti);
                enable = json.optBoolean("enable", true);
            }
        } catch (Exception e) {
            LogUtil.e(e);
        }
        return enable;
    }

    public static String getNaviBackConfig() {
        // Stored only by the first accepted naviDegradationConfig update of the process, and ""
        // before that.
        return new CloudPrefs(CloudPrefs.KEYS.APP_Cloud_Config).getString("ajx_cloud_naviBackConfig", "");
    }

    public static AjxUpdateConfig getAjxUpdateConfig() {
        // The returned object keeps its own defaults unless ajxUpdateConfig is present and parses.
        AjxUpdateConfig ajxUpdateConfig = new AjxUpdateConfig();
        try {
            JSONObject obj = new JSONObject(getNativeDepend());
            String ajxUpdateJson = obj.optString("ajxUpdateConfig");
            if (!TextUtils.isEmpty(ajxUpdateJson)) {
                JSONObject json = new JSONObject(ajxUpdateJson);
                int minutes = json.optInt("ajxUpdateInterval", 60);
                long millis = DateUtils.HOUR_IN_MILLIS;
                if (minutes > 0)
                    millis = minutes * 60 * 1000L;
                ajxUpdateConfig.intervalMillis = millis;

                int completeCheck = json.optInt("completeCheck");
                // completeCheck is true only for 1. A missing key reads as 0.
                ajxUpdateConfig.completeCheck = completeCheck == 1;

                json.optInt("retryTimes");
            }
        } catch (Exception e) {
            LogUtil.e(e);
        }
        return ajxUpdateConfig;
    }

    public static boolean isPushH5SchemeEnabled() {
        boolean sw = true;

        int pushH5SchemeSwitch;
        try {
            JSONObject obj = new JSONObject(getNativeDepend());
            // pushH5SchemeSwitch defaults to 1. Parse failures keep sw true as well.
            pushH5SchemeSwitch = obj.optInt("pushH5SchemeSwitch", 1);
            sw = pushH5SchemeSwitch == 1;
        } catch (Exception e) {
            LogUtil.e(e);
        }
        return sw;
    }

    public static JSONObject getTileOverlayConfig() {
        JSONObject config = null;
        try {
            JSONObject jsonObj = new JSONObject(getNativeCloud()).optJSONObject("COMMON");
            if (jsonObj != null) {
                // Returns COMMON.tileOverlayConfig as an object, or null when it or COMMON is
                // missing or the blob fails to parse.
                config = jsonObj.optJSONObject("tileOverlayConfig");
            }
        } catch (JSONException e) {
        }

        return config;
    }

    /**
     * Memoizes one top-level key of a config string. The cache key is only the key name, so once
     * cached, later calls return that value whatever config they pass.
     */
    public static String getCachedValue(String config, String key) {
        String result;
        if (cache.containsKey(key)) {
            result = cache.get(key);
        } else {
            // If config fails to parse, for example "" before nativeDepend is stored, "" is cached
            // and returned for that key from then on.
            result = "";

            try {
                result = (new JSONObject(config)).optString(key);
            } catch (Exception e) {
            }

            cache.put(key, result);
        }

        return result;
    }

    public static String getOrderManagerInitConfig() {
        String config = "";

        try {
            JSONObject jsonObject = new JSONObject(getNativeCloud());
            JSONObject orderManagerInitConfig = jsonObject.optJSONObject("OrderManagerInit");
            if (orderManagerInitConfig != null) {
                // The OrderManagerInit object is returned as JSON text, or "" when it is absent.
                config = orderManagerInitConfig.toString();
            }
        } catch (JSONException e) {
            LogUtil.e(e);
        }
        return config;
    }

    public static boolean isCancelOrderEnabled() {
        try {
            JSONObject obj = new JSONObject(getNativeDepend());
            // cancelOrderEnable must read as "1". A parse failure is ignored and gives false.
            return TextUtils.equals(obj.optString("cancelOrderEnable"), "1");
        } catch (Exception ignored) {
        }
        return false;
    }

    public static Pair<Integer, String> getKuangShiDetectConfig() {
        // Defaults of 2 and "" are used when kuangShiDetectConfig is missing or invalid. The
        // nested values are read without throwing, so both come from the nested object or both
        // stay default.
        int verticalDetection = 2;
        String url = "";
        try {
            JSONObject jsonObj = new JSONObject(getNativeDepend());
            String kuangShiConfig = jsonObj.optString("kuangShiDetectConfig");
            jsonObj = new JSONObject(kuangShiConfig);
            verticalDetection = jsonObj.optInt("verticalDetection", 2);
            url = jsonObj.optString("hostURL", "");
        } catch (JSONException e) {
            LogUtil.e(e);
        }

        return new Pair<>(verticalDetection, url);
    }

    @Nullable
    public static String getBuglyConfig() {
        try {
            JSONObject obj = new JSONObject(getNativeDepend());
            // Gives "" when the bugly key is absent, and null when nativeDepend cannot be parsed.
            return obj.optString("bugly");
        } catch (Exception e) {
            LogUtil.e(e);
            return null;
        }
    }

    /**
     * Stores one update by key. Unknown keys are ignored. Only "native" and "nativeDepend" trigger
     * notifyListeners, and the accessibility keys also change AccessibilityHelper state right
     * away.
     */
    public void updateConfig(String key, String content) {
        // Empty keys, empty content and the literal "{}" are dropped before any key is checked. An
        // update cannot clear a stored value by sending an empty object.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(content) && !"{}".equals(content)) {
            CloudPrefs prefs = new CloudPrefs(CloudPrefs.KEYS.APP_Cloud_Config);
            switch (key) {
                case "safeContainerConfigV2":
                    prefs.putString("safe_container_configV2", content);
                    break;
                case "rmodeSwitch":
                    prefs.putString("ajx_cloud_rmodeSwitch", content);
                    break;
                case "interfacePreRequest":
                    prefs.putString("ajx_cloud_interface_pre_request", content);
                    break;
                case "native":
                    prefs.putString("ajx_cloud_nativeCloud", content);
                    // This must run after the write above, since isAutotrackEnabled reads the
                    // stored nativeCloud, not content.
                    updateAutotrackState();
                    // Listeners run after the new nativeCloud is stored, so getters called from
                    // onConfigChanged see it.
                    notifyListeners();
                    break;
                case "escapeDomainCodeConfig":
                    prefs.putString("ajx_cloud_escape_domain_code_config", content);
                    break;
                case "hearingCheck":
                    prefs.putString("ajx_cloud_hearingCheck", content);
                    break;
                case "naviDegradationConfig":
                    // Only the first naviDegradationConfig of the process is stored. Later ones
                    // are dropped until restart.
                    if (!naviBackSet) {
                        naviBackSet = true;
                        prefs.putString("ajx_cloud_naviBackConfig", content);
                    }
                    break;
                case "pulseTachometerConfig":
                    // Only the first pulseTachometerConfig of the process is stored, with the same
                    // rule as naviBackSet.
                    if (!tachometerSet) {
                        tachometerSet = true;
                        prefs.putString("ajx_cloud_Tachometer_Config", content);
                    }
                    break;
                case "disableHardwareAccelerated":
                    prefs.putString("ajx_cloud_HardwareAccelerated", content);
                    break;
                case "hijackSave":
                    // The boolean is true only for the content "1". Any other text stores false.
                    prefs.putBoolean("ajx_cloud_appSwitch", "1".equals(content));
                    break;
                case "nativeRequestTrace":
                    prefs.putString("ajx_cloud_nativeRequestTrace", content);
                    break;
                case "modeSetting":
                    prefs.putString("ajx_cloud_modeSetting", content);
                    break;
                case "screenSave":
                    prefs.putBoolean("ajx_cloud_screenshot", "1".equals(content));
                    break;
                case "accessibility":
                    // The cloud value can only turn accessibility on. Either the system state or
                    // the stored whitelist flag forces it to true, and the result is written and
                    // applied together.
                    boolean accessibility = "1".equals(content);
                    if (AccessibilityHelper.isAccessibilityEnabled()) {
                        accessibility = true;
                    }

                    CloudPrefs sp = new CloudPrefs(CloudPrefs.KEYS.SharedPreferences);
                    if (sp.getBoolean("ajx_accessibility_whiteList", false)) {
                        accessibility = true;
                        AccessibilityHelper.setAccessibilityEnabled(true);
                    }

                    sp.putBoolean("ajx_accessibility", accessibility);
                    AccessibilityHelper.setAccessibilityEnabled(accessibility);
                    break;
                case "whiteDiuList":
                    // Starts by clearing both accessibility flags and turning the helper off. It
                    // then turns them on only for accessibilityAll equal to 1, or when the device
                    // id or name appears in the list.
                    try {
                        JSONObject obj = new JSONObject(content);
                        JSONArray accessibilityList = obj.optJSONArray("accessibility");
                        sp = new CloudPrefs(CloudPrefs.KEYS.SharedPreferences);
                        sp.putBoolean("ajx_accessibility", false);
                        sp.putBoolean("ajx_accessibility_whiteList", false);
                        AccessibilityHelper.setAccessibilityEnabled(false);
                        int sw = obj.optInt("accessibilityAll", 0);
                        if (sw == 1) {
                            sp.putBoolean("ajx_accessibility_whiteList", true);
                            sp.putBoolean("ajx_accessibility", true);
                            AccessibilityHelper.setAccessibilityEnabled(true);
                        } else if (accessibilityList != null) {
                            String deviceId = DeviceInfo.getDeviceId();
                            String deviceName = DeviceInfo.getDeviceName();

                            for (int i = 0; i < accessibilityList.length(); ++i) {
                                // A non-string entry makes this cast throw ClassCastException,
                                // which the catch below logs. The cleared flags written above then
                                // remain.
                                String entry = (String) accessibilityList.opt(i);
                                if (!TextUtils.isEmpty(deviceId) && deviceId.equals(entry)) {
                                    sp.putBoolean("ajx_accessibility", true);
                                    sp.putBoolean("ajx_accessibility_whiteList", true);
                                    AccessibilityHelper.setAccessibilityEnabled(true);
                                    break;
                                }

                                if (!TextUtils.isEmpty(deviceName) && deviceName.equals(entry)) {
                                    sp.putBoolean("ajx_accessibility", true);
                                    sp.putBoolean("ajx_accessibility_whiteList", true);
                                    AccessibilityHelper.setAccessibilityEnabled(true);
                                    break;
                                }
                            }
                        }
                    } catch (Exception e) {
                        LogUtil.e(e);
                    }
                    break;
                case "replaceWebviewUrlList":
                    prefs.putString("ajx_cloud_replaceWebviewUrlList", content);
                    break;
                case "nativeDepend":
                    // The write comes first so that listeners and later getters read the new
                    // nativeDepend.
                    prefs.putString("ajx_cloud_nativeDepend", content);
                    notifyListeners();
                    // This runs after notifyListeners, so listeners that read HttpService settings
                    // during onConfigChanged still see the values from the previous blob.
                    applyNetworkConfig(content);
                    break;
                case "_error_":
                    try {
                        JSONObject error = new JSONObject(content);
                        int encryptError = error.optInt("encrypt_error");
                        // The range is exclusive, so only codes 1001 through 1201 reach the reset
                        // below, which is written back to the stored nativeCloud.
                        if (encryptError > 1000 && encryptError < 1202) {
                            // If no nativeCloud is stored, this parse throws JSONException and the
                            // reset is skipped.
                            JSONObject nativeCloud = new JSONObject(getNativeCloud());
                            JSONObject nativeCloudEncrypt = nativeCloud.optJSONObject("encrypt");
                            if (nativeCloudEncrypt != null) {
                                nativeCloudEncrypt.put("valid", 0);
                                nativeCloudEncrypt.put("level", 0);
                                // Only the encrypt section's valid and level are zeroed. The rest
                                // of nativeCloud is written back unchanged, but this write does
                                // not notify listeners or refresh autotrack state.
                                prefs.putString("ajx_cloud_nativeCloud", nativeCloud.toString());
                            }
                        }
                    } catch (JSONException e) {
                        LogUtil.e(e);
                    }
                    break;
                case "sctxConfig":
                    // The initialized flag is set before parsing, so a malformed first sctxConfig
                    // still blocks any later sctxConfig and leaves ajx_cloud_initSctx unwritten.
                    if (!SctxManager.getInstance().isInitialized()) {
                        SctxManager.getInstance().setInitialized(true);

                        try {
                            JSONObject jsonObject = new JSONObject(content);
                            // sctxOptimizationSw_android_v4 must be a boolean, or the text "true",
                            // to turn this on. Otherwise false is stored.
                            boolean initSctx = jsonObject.optBoolean("sctxOptimizationSw_android_v4", false);
                            prefs.putBoolean("ajx_cloud_initSctx", initSctx);
                        } catch (JSONException e) {
                            LogUtil.e(e);
                        }
                    }
                    break;
                case "mywalltebtn_show":
                    prefs.putString("ajx_cloud_mywallteBtnShow", content);
                    break;
                case "alcConfig":
                    prefs.putString("ajx_cloud_alcConfig", content);
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Pushes the current autotrack switch, read from the stored nativeCloud, to ConfigBroadcaster.
     */
    public final void updateAutotrackState() {
        ConfigBroadcaster.getInstance().setAutotrackEnabled(isAutotrackEnabled());
    }

    /**
     * Null listeners and listeners already present by equals are ignored, so each listener is
     * called at most once per notification.
     */
    public void addListener(ConfigListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Removes the first entry equal to listener. Removing one that is not registered has no
     * effect.
     */
    public void removeListener(ConfigListener listener) {
        listeners.remove(listener);
    }

    /**
     * Calls each listener in the order it was added, on the calling thread, and skips null
     * entries.
     */
    public final void notifyListeners() {
        Iterator<ConfigListener> it = listeners.iterator();
        while (it.hasNext()) {
            ConfigListener listener = it.next();
            if (listener != null) {
                listener.onConfigChanged();
            }
        }
    }
}
