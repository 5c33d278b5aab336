/*
 * Process-wide singleton that holds network cache settings. getCache lazily builds an OkHttp disk
 * Cache from the directory and maximum size. setCacheDirectory and setCacheMaxSize drop the built
 * Cache, so the next getCache call rebuilds it with the new values. HttpClient reads getCache only
 * while it builds its OkHttpClient, so a change made after that build reaches requests only once
 * HttpClient rebuilds.
 */
package com.ralbetec.jalnoren.network;

import com.ralbetec.jalnoren.network.cache.converter.IDiskConverter;
import com.ralbetec.jalnoren.network.cache.model.CacheMode;

import java.io.File;

import okhttp3.Cache;
import okhttp3.internal.io.FileSystem;

/**
 * 网络缓存配置：目录与大小决定OkHttp的磁盘缓存，缓存时间由CacheInterceptor写入响应
 */
public class CacheClient {

    private CacheMode cacheMode;
    private long cacheTime;
    /**
     * Defaults to 10 * 1024 * 1024 = 10485760 bytes.
     */
    private long cacheMaxSize = 10 * 1024 * 1024;
    private int cacheVersion;
    private File cacheDirectory;
    private IDiskConverter diskConverter;
    private FileSystem fileSystem;
    private Cache cache;

    /**
     * Holder idiom: the instance is created on the first getInstance call, and class
     * initialisation guarantees a single construction.
     */
    private static class SingletonHolder {
        private static final CacheClient instance = new CacheClient();
    }

    private CacheClient() {
    }

    public static CacheClient getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * 未设置缓存目录时不使用磁盘缓存
     */
    synchronized Cache getCache() {
        // While no directory is set this returns null, and passing null to
        // OkHttpClient.Builder.cache leaves HTTP caching off.
        if (cache == null && cacheDirectory != null) {
            cache = new Cache(cacheDirectory, cacheMaxSize);
        }
        return cache;
    }

    public void setCacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
    }

    public CacheMode getCacheMode() {
        return cacheMode;
    }

    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public synchronized void setCacheMaxSize(long cacheMaxSize) {
        this.cacheMaxSize = cacheMaxSize;
        // Clearing the built Cache forces getCache to create a new one with this size. Both
        // methods are synchronized, so getCache cannot build from a half-applied change.
        cache = null;
    }

    public long getCacheMaxSize() {
        return cacheMaxSize;
    }

    public void setCacheVersion(int cacheVersion) {
        this.cacheVersion = cacheVersion;
    }

    public synchronized void setCacheDirectory(File cacheDirectory) {
        this.cacheDirectory = cacheDirectory;
        cache = null;
    }

    public File getCacheDirectory() {
        return cacheDirectory;
    }

    public void setCacheDiskConverter(IDiskConverter diskConverter) {
        this.diskConverter = diskConverter;
    }

    public void setCacheFileSystemImpl(FileSystem fileSystem) {
        this.fileSystem = fileSystem;
    }
}
