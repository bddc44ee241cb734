package unnamed;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Settings of a ManagedThreadPool: core and maximum size, keep-alive in seconds, work queue and
 * the name its threads carry.
 */
public class ThreadPoolConfig {
    final int corePoolSize;
    final int maxPoolSize;
    final long keepAliveTime;
    final BlockingQueue<Runnable> workQueue;
    final String threadName;

    private ThreadPoolConfig(Builder builder) {
        corePoolSize = builder.corePoolSize;
        maxPoolSize = builder.maxPoolSize;
        keepAliveTime = builder.keepAliveTime;
        workQueue = builder.workQueue;
        threadName = builder.threadName;
    }

    public static class Builder {
        private int corePoolSize = 1;
        private int maxPoolSize = 1;
        private long keepAliveTime;
        private BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>();
        private String threadName = "pool";

        public Builder setCorePoolSize(int corePoolSize) {
            this.corePoolSize = corePoolSize;
            return this;
        }

        public Builder setMaxPoolSize(int maxPoolSize) {
            this.maxPoolSize = maxPoolSize;
            return this;
        }

        public Builder setKeepAliveTime(long seconds) {
            this.keepAliveTime = seconds;
            return this;
        }

        public Builder setWorkQueue(BlockingQueue<Runnable> workQueue) {
            this.workQueue = workQueue;
            return this;
        }

        public Builder setThreadName(String threadName) {
            this.threadName = threadName;
            return this;
        }

        public ThreadPoolConfig build() {
            return new ThreadPoolConfig(this);
        }
    }
}
