package unnamed;

import android.app.Application;
import android.content.Context;

import com.rousetime.android_startup.annotation.MultipleProcess;

import java.util.Arrays;
import java.util.concurrent.FutureTask;

/**
 * A startup task. {@link #start} runs it as the startup framework does: only in the processes its
 * {@link MultipleProcess} names, on the calling (main) thread or in the background, waited for when
 * {@link #isNeedWait} says so.
 */
public abstract class BaseTask<T> {

    public abstract T create(Context context);

    public abstract boolean isRunOnMainThread();

    public abstract boolean isNeedWait();

    public final T start(Context context) throws Exception {
        MultipleProcess processes = getClass().getAnnotation(MultipleProcess.class);
        if (processes != null && !Arrays.asList(processes.process()).contains(Application.getProcessName())) {
            return null;
        }
        if (isRunOnMainThread()) {
            return create(context);
        }
        FutureTask<T> result = new FutureTask<>(() -> create(context));
        TaskExecutor.INSTANCE.getExecutor().execute(result);
        return isNeedWait() ? result.get() : null;
    }
}
