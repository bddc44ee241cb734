package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import java.util.ArrayList;

/**
 * Handler that runs its tasks (Runnables) on each tick. Messages: START, RESTART, TICK, STOP, and
 * EVENT with an Event as obj.
 */
public abstract class BaseHandler extends Handler {
    public static final int START = 1;
    public static final int TICK = 2;
    public static final int RESTART = 3;
    public static final int STOP = 4;
    public static final int EVENT = 5;

    public final ArrayList<Runnable> tasks;
    public volatile boolean running;

    public BaseHandler(@NonNull Looper looper, ArrayList<Runnable> tasks) {
        super(looper);
        this.tasks = tasks;
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        switch (msg.what) {
            case START: onStart(); break;
            case RESTART: onRestart(); break;
            case TICK: onTick(); break;
            case STOP: onStop(); break;
            case EVENT: onEvent((Event) msg.obj); break;
            default: break;
        }
    }

    /** Marks the handler running and sends the first tick. */
    public void notifyStart() {
        notifyRestart();
        sendEmptyMessage(TICK);
    }

    /** Marks the handler running and drops pending ticks; the caller sends the next one. */
    public void notifyRestart() {
        removeMessages(TICK);
        running = true;
    }

    public void notifyStop() {
        running = false;
        removeMessages(TICK);
    }

    public void runTasks() {
        for (Runnable task : tasks) {
            task.run();
        }
    }

    public abstract void onStart();

    public abstract void onRestart();

    public abstract void onTick();

    public abstract void onStop();

    public abstract void onEvent(Event event);
}
