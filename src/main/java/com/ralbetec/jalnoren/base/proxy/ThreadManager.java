/*
 * Runs background tasks on one shared cached thread pool, which creates threads on demand and
 * reuses idle ones; tasks run in no guaranteed order.
 */
package com.ralbetec.jalnoren.base.proxy;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台线程池
 */
public class ThreadManager {

    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    public static void run(Runnable task) {
        POOL.execute(task);
    }
}
