/*
 * Lazily creates one shared fixed pool of three threads; synchronized so concurrent first calls
 * get the same instance.
 */
package com.jalnoren.utils.downloadutils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 下载相关的线程池
 */
public class ThreadPoolFactory {

    private static ExecutorService dlApkPool;

    public static synchronized ExecutorService getDlApkPool() {
        if (dlApkPool == null) {
            dlApkPool = Executors.newFixedThreadPool(3);
        }
        return dlApkPool;
    }
}
