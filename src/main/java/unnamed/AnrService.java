package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Watches the main thread: a tick is posted to it, and when the tick has not run within
 * {@link #timeoutMillis} the main thread's stack is written to the config's log dir and the
 * callbacks are told. One report per stall.
 */
public class AnrService {
    long timeoutMillis = 5000L;
    private Thread watchdog;

    public synchronized void start(Context context, CrashConfig config) {
        if (watchdog != null) {
            return;
        }
        watchdog = new Thread(() -> watch(config), "anr-watchdog");
        watchdog.setDaemon(true);
        watchdog.start();
    }

    private void watch(CrashConfig config) {
        Handler main = new Handler(Looper.getMainLooper());
        try {
            while (true) {
                AtomicBoolean ticked = new AtomicBoolean();
                main.post(() -> ticked.set(true));
                Thread.sleep(timeoutMillis);
                if (!ticked.get()) {
                    report(config);
                    while (!ticked.get()) {
                        Thread.sleep(timeoutMillis);
                    }
                }
            }
        } catch (InterruptedException e) {
            LogUtil.e(e);
        }
    }

    private void report(CrashConfig config) {
        config.javaCallback.onCallback("", null);
        StringBuilder trace = new StringBuilder(config.params).append('\n');
        for (StackTraceElement element : Looper.getMainLooper().getThread().getStackTrace()) {
            trace.append("    at ").append(element).append('\n');
        }
        File file = new File(config.logDir, "anr_" + System.currentTimeMillis() + ".trace");
        String emergency = null;
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(trace.toString());
        } catch (IOException e) {
            LogUtil.e(e);
            emergency = trace.toString();
        }
        File[] files = new File(config.logDir).listFiles((dir, name) -> name.startsWith("anr_"));
        if (files != null && files.length > config.maxCount) {
            Arrays.sort(files);
            for (int i = 0; i < files.length - config.maxCount; i++) {
                files[i].delete();
            }
        }
        config.javaCallback.onCallback(file.getAbsolutePath(), emergency);
        config.nativeCallback.onCallback(file.getAbsolutePath(), emergency);
    }
}
