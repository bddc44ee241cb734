/*
 * Lazily created singleton that owns four thread pools: one general, one for network requests, one
 * for logging and one for overlay work. Each execute method hands its task to one pool. Any
 * Throwable thrown while handing it over is printed and swallowed, including the
 * RejectedExecutionException raised by AbortPolicy, so callers never see a rejection and the task
 * just does not run.
 */
package com.amap.sctx.utils;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;

import unnamed.ManagedThreadPool;
import unnamed.ThreadPoolConfig;

public class ThreadPoolManager {

    /**
     * volatile makes double-checked locking work: other threads cannot see a half-built instance,
     * and the lock is taken only while instance is still null.
     */
    private static volatile ThreadPoolManager instance;
    private ManagedThreadPool threadPool;
    private ManagedThreadPool netThreadPool;
    private ManagedThreadPool logThreadPool;
    private ManagedThreadPool overlayThreadPool;

    public static ThreadPoolManager getInstance() {
        if (instance == null) {
            synchronized (ThreadPoolManager.class) {
                if (instance == null) {
                    instance = new ThreadPoolManager();
                }
            }
        }
        return instance;
    }

    private ThreadPoolManager() {
        // The general and network pools scale with the CPU count. With 4 processors each gets a
        // core size of 4 and a maximum of 8.
        int poolCoreSize = Runtime.getRuntime().availableProcessors();
        // A LinkedBlockingQueue built without a capacity is bounded only by Integer.MAX_VALUE, so
        // tasks queue up rather than being turned away while there is room.
        LinkedBlockingQueue<Runnable> generalQueue = new LinkedBlockingQueue<Runnable>();
        ThreadPoolConfig.Builder generalConfig = new ThreadPoolConfig.Builder();
        generalConfig.setCorePoolSize(poolCoreSize);
        generalConfig.setMaxPoolSize(poolCoreSize * 2);
        generalConfig.setKeepAliveTime(1);
        generalConfig.setWorkQueue(generalQueue);
        generalConfig.setThreadName("amap-sctx-threadPool");
        threadPool = ManagedThreadPool.create(generalConfig.build());
        // AbortPolicy throws on rejection, and execute catches that.
        threadPool.setRejectedExecutionHandler(new ThreadPoolExecutor.AbortPolicy());


        /*
         用于网络请求的线程池：线程池大小为CPU核数
         */
        LinkedBlockingQueue<Runnable> netQueue = new LinkedBlockingQueue<Runnable>();
        ThreadPoolConfig.Builder netConfig = new ThreadPoolConfig.Builder();
        netConfig.setCorePoolSize(poolCoreSize);
        netConfig.setMaxPoolSize(poolCoreSize * 2);
        netConfig.setKeepAliveTime(1);
        netConfig.setWorkQueue(netQueue);
        netConfig.setThreadName("amap-sctx-net-threadPool");
        netThreadPool = ManagedThreadPool.create(netConfig.build());
        netThreadPool.setRejectedExecutionHandler(new ThreadPoolExecutor.AbortPolicy());

        /*
         用于日志的线程池
         */
        LinkedBlockingQueue<Runnable> logQueue = new LinkedBlockingQueue<Runnable>();
        ThreadPoolConfig.Builder logConfig = new ThreadPoolConfig.Builder();
        // A single worker, so log tasks run one after another in the order they were queued.
        logConfig.setCorePoolSize(1);
        logConfig.setMaxPoolSize(1);
        logConfig.setKeepAliveTime(10);
        logConfig.setWorkQueue(logQueue);
        logConfig.setThreadName("amap-sctx-log-threadPool");
        logThreadPool = ManagedThreadPool.create(logConfig.build());
        logThreadPool.setRejectedExecutionHandler(new ThreadPoolExecutor.AbortPolicy());

        /*
         用于虚拟要素操作的线程池
         */
        LinkedBlockingQueue<Runnable> overlayQueue = new LinkedBlockingQueue<Runnable>();
        ThreadPoolConfig.Builder overlayConfig = new ThreadPoolConfig.Builder();
        // Core and maximum are both 4, so the overlay pool has a fixed size whatever the CPU
        // count.
        overlayConfig.setCorePoolSize(4); //保证线程池大小为 4
        overlayConfig.setMaxPoolSize(4);
        overlayConfig.setKeepAliveTime(60);
        overlayConfig.setWorkQueue(overlayQueue);
        overlayConfig.setThreadName("amap-sctx-overlay-threadPool");
        overlayThreadPool = ManagedThreadPool.create(overlayConfig.build());
        overlayThreadPool.setRejectedExecutionHandler(new ThreadPoolExecutor.AbortPolicy());
    }

    /**
     * 日志处理所用任务
     * @param task
     */
    public void executeLog(Runnable task) {
        // Errors while submitting, including a rejection, are printed and dropped, so the task is
        // lost with no signal to the caller.
        try {
            if (logThreadPool != null) {
                logThreadPool.getExecutor().execute(task);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求数据
     * @param task
     */
    public void executeNet(Runnable task) {
        try {
            if (netThreadPool != null) {
                netThreadPool.getExecutor().execute(task);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 虚拟要素操作任务
     * @param task
     */
    public void executeOverlay(Runnable task) {
        try {
            if (overlayThreadPool != null) {
                overlayThreadPool.getExecutor().execute(task);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * 通用任务
     * @param task
     */
    public void execute(Runnable task) {
        try {
            if (threadPool != null) {
                threadPool.getExecutor().execute(task);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
