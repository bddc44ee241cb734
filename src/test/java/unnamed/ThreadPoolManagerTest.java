package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThreadPoolManagerTest {

    @Test
    public void executorRunsTasksAndMainExecutorPostsToTheMainLooper() throws Exception {
        ThreadPoolManager manager = ThreadPoolManager.Companion.getInstance();
        Future<String> name = manager.getExecutorService().submit(() -> Thread.currentThread().getName());
        assertFalse(name.get(5, TimeUnit.SECONDS).equals(Thread.currentThread().getName()));

        AtomicBoolean ran = new AtomicBoolean();
        manager.getMainExecutor().execute(() -> ran.set(Looper.myLooper() == Looper.getMainLooper()));
        assertFalse("never inline", ran.get());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ran.get());
        assertEquals(manager, ThreadPoolManager.Companion.getInstance());
    }
}
