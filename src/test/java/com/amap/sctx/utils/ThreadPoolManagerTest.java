package com.amap.sctx.utils;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import unnamed.ManagedThreadPool;

public class ThreadPoolManagerTest {
    private final List<String> ran = Collections.synchronizedList(new ArrayList<>());

    /** General, net, overlay and log tasks run on their own pools, log tasks in order. */
    @Test
    public void eachPoolRunsItsTasksAndTheLogPoolInOrder() throws Exception {
        ThreadPoolManager manager = ThreadPoolManager.getInstance();
        CountDownLatch done = new CountDownLatch(13);
        manager.execute(task("", done));
        manager.executeNet(task("", done));
        manager.executeOverlay(task("", done));
        List<String> logs = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            logs.add("amap-sctx-log-threadPool " + i);
            manager.executeLog(task(" " + i, done));
        }
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertTrue(ran.containsAll(asList("amap-sctx-threadPool", "amap-sctx-net-threadPool", "amap-sctx-overlay-threadPool")));
        ran.retainAll(logs);
        assertEquals(logs, ran);
    }

    @Test
    public void aRejectedTaskIsDroppedWithoutReachingTheCaller() throws Exception {
        Constructor<ThreadPoolManager> constructor = ThreadPoolManager.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        ThreadPoolManager manager = constructor.newInstance();
        for (Field field : ThreadPoolManager.class.getDeclaredFields()) {
            field.setAccessible(true);
            if (field.getType() == ManagedThreadPool.class) {
                ((ManagedThreadPool) field.get(manager)).getExecutor().shutdown();
            }
        }
        manager.execute(task("", null));
        manager.executeNet(task("", null));
        manager.executeLog(task("", null));
        manager.executeOverlay(task("", null));
        assertEquals(asList(), ran);
    }

    /** Notes the pool (the thread's name without its number) and the label. */
    private Runnable task(String label, CountDownLatch done) {
        return () -> {
            ran.add(Thread.currentThread().getName().replaceAll("-\\d+$", "") + label);
            done.countDown();
        };
    }
}
