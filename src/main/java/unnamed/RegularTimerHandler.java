package unnamed;

import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;

import com.sophon.securitydefence.service.SecurityDefenceService;

import java.util.ArrayList;

/**
 * 用于确保在规定频率下运行的Handler
 * 如果在规定的时间内没有运行完的话，立即开始下一次运行
 */
public class RegularTimerHandler extends BaseHandler {
    public static final String logTag = "z";

    /**
     * 定时器间隔
     */
    public long regularTime = -1L;

    public RegularTimerHandler(@NonNull Looper looper, ArrayList<Runnable> tasks, float frequency) {
        super(looper, tasks);

        // 根据频率进行时间设置
        if (frequency != 0) {
            // Period in ms. Frequency 4 gives 250 and 0.5 gives 2000. Frequency 0 keeps -1, so
            // every tick reschedules at once.
            regularTime = (long) (1000 / frequency);
        }
    }

    @Override
    public void onStart() {
        // 通知start就行
        notifyStart();
    }

    @Override
    public void onRestart() {
        // 通知restart就行
        notifyRestart();
        // 直接TICK类型进行调用
        sendEmptyMessage(TICK);
    }

    @Override
    public void onTick() {
        // Once stopped, no further tick is sent, which ends the loop.
        if (!running) {
            SecurityDefenceService.getInstance().log(logTag, Log.ERROR, "task handler is not running!");
            return;
        }

        long startTimeStamp = System.currentTimeMillis();

        // 进行基类中的任务执行
        runTasks();

        // 运行完成进入计时器间隔时间计算
        long endTimeStamp = System.currentTimeMillis();

        // Subtracts the run time from the period. With a 250 ms period, a 100 ms run waits 150. A
        // 300 ms run fires at once, and missed ticks are not made up.
        long interval = regularTime - endTimeStamp + startTimeStamp;
        if (interval <= 0) {
            // 直接执行下次的sendMessage
            sendEmptyMessage(TICK);
        } else {
            // 延迟执行时间之后再发下一个消息
            sendEmptyMessageDelayed(TICK, interval);
        }
    }

    @Override
    public void onStop() {
        // 通知stop即可
        notifyStop();
    }

    @Override
    public void onEvent(Event event) {
        // 定时运行的handler无法在此处进行针对事件的处理
    }
}
