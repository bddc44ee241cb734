package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valdevia.utils.MD5Util;
import com.rousetime.android_startup.annotation.MultipleProcess;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

@MultipleProcess(process = "com.mellebex.driver")
public class AnrReporter extends BaseTask<String> {

    public volatile boolean anrHandled = false;

    /**
     * The return value is always the simple class name. The work is registering the config
     * listener. Without privacy consent, or for a blocked user, nothing is registered and ANR
     * capture never starts.
     */
    @Nullable
    @Override
    public String create(@NonNull Context context) {

        // 1 如果不同意隐私则不做任何事
        if (!PrivacyManager.isAgreed()) {
            return AnrReporter.class.getSimpleName();
        }

        // 2 如果用户id被拉黑则不做任何事
        if (isUserBlocked()) {
            return AnrReporter.class.getSimpleName();
        }

        // 3 配置完成时根据配置来配置Anr
        CloudConfigManager.ConfigListener listener = new CloudConfigManager.ConfigListener() {
            @Override
            public void onConfigChanged() {
                // The listener may be called more than once. The flag is set only after start
                // returns, so a call made before the config is ready leaves it false for a later
                // callback.
                if (anrHandled) {
                    return;
                }

                if (CloudConfigManager.isConfigReady()) {
                    ServiceLocator.get(AnrService.class).start(context, buildConfig(context));
                    anrHandled = true;
                }
            }
        };

        CloudConfigManager.INSTANCE.addListener(listener);
        return AnrReporter.class.getSimpleName();
    }

    @Override
    public boolean isRunOnMainThread() {
        return true;
    }

    @Override
    public boolean isNeedWait() {
        return true;
    }

    /**
     * 组装Anr Crash配置参数
     */
    public final CrashConfig buildConfig(Context context) {
        CrashConfig.Builder builder = new CrashConfig.Builder();

        // 设备参数
        builder.setParams(buildDeviceParams());

        // 指定日志的输出路径
        builder.setLogDir(getUploadDir(context));

        // 指定日志的最大数量
        builder.setMaxCount(8);

        // Reports progress only. An empty logPath means "start", otherwise "end". Only the native
        // callback reports the file itself.
        builder.setJavaCallback(new AnrCallback() {
            @Override
            public void onCallback(String logPath, String emergency) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("action", "ANR_XCrash");
                    jsonObject.put("status", TextUtils.isEmpty(logPath) ? "start" : "end");
                    jsonObject.put("isEmergency", !TextUtils.isEmpty(emergency));
                } catch (JSONException e) {
                    LogUtil.e(e);
                }

                StatsTracker.track(
                        "native",
                        "app_anr",
                        jsonObject.toString()
                );
            }
        });

        // native回调
        builder.setNativeCallback(new AnrCallback() {
            @Override
            public void onCallback(String logPath, String emergency) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("action", "ANR_XCrash_AnrCallback");
                    jsonObject.put("isEmergency", !TextUtils.isEmpty(emergency));
                } catch (JSONException e) {
                    LogUtil.e(e);
                }

                StatsTracker.track(
                        "native",
                        "app_anr",
                        jsonObject.toString()
                );
                // Sends the file's MD5 rather than its contents.
                reportAnrFile(logPath);
            }
        });
        return builder.build();
    }

    /**
     * 拼接设备参数
     */
    public final String buildDeviceParams() {
        StringBuilder sb = new StringBuilder();

        sb.append("adiu=").append(DeviceInfo.getAdiu());
        sb.append(";");
        sb.append("dic=").append(DeviceInfo.getDic());
        sb.append(";");
        sb.append("div=").append(DeviceInfo.getDiv());
        sb.append(";");
        sb.append("dibv=").append(DeviceInfo.getDibv());

        return sb.toString();
    }

    /**
     * 获取日志上传目录，不存在时创建
     */
    public final String getUploadDir(Context context) {
        String baseDir = StorageUtil.getSdkDir();
        if (baseDir == null) {
            baseDir = context.getFilesDir().getAbsolutePath();
        }

        final File uploadFolder = new File(baseDir, "uploadcrash");
        if (!uploadFolder.exists()) {
            uploadFolder.mkdir();
        }
        return uploadFolder.getAbsolutePath();
    }

    /**
     * The userId value is parsed as JSON. An empty id, or a parse returning null, counts as not
     * blocked.
     */
    public final boolean isUserBlocked() {
        String userId = CloudConfigManager.getUserId();
        if(TextUtils.isEmpty(userId)) {
            return false;
        }

        // 将userid 转化为pojo，判定是否被拉黑
        ConfigModels.UserStatus userStatus = GsonUtil.fromJson(userId, ConfigModels.UserStatus.class);
        return userStatus != null && userStatus.blocked;
    }

    /**
     * Anr错误信息收集完成，进行上报
     */
    public final void reportAnrFile(String logPath) {
        // Any exception is logged and dropped, including the NullPointerException that new File
        // throws for a null logPath.
        try {
            File file = new File(logPath);
            if (file.exists()) {
                StatEvent statEvent = new StatEvent("appAnr");
                statEvent.getParams().put("msg", MD5Util.getFileMD5(file));
                ServiceLocator.get(StatisticsService.class).report(statEvent);
            }
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

}
