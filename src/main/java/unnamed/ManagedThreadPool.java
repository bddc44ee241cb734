package unnamed;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A thread pool built from a ThreadPoolConfig; its threads are named after the config's thread
 * name and numbered.
 */
public class ManagedThreadPool {
    private final ThreadPoolExecutor executor;

    private ManagedThreadPool(ThreadPoolConfig config) {
        AtomicInteger count = new AtomicInteger();
        executor = new ThreadPoolExecutor(config.corePoolSize, config.maxPoolSize, config.keepAliveTime,
                TimeUnit.SECONDS, config.workQueue,
                r -> new Thread(r, config.threadName + "-" + count.incrementAndGet()));
    }

    public static ManagedThreadPool create(ThreadPoolConfig config) {
        return new ManagedThreadPool(config);
    }

    public ThreadPoolExecutor getExecutor() {
        return executor;
    }

    public void setRejectedExecutionHandler(RejectedExecutionHandler handler) {
        executor.setRejectedExecutionHandler(handler);
    }
}
