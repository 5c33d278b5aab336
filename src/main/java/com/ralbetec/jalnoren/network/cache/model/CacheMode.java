package com.ralbetec.jalnoren.network.cache.model;

/**
 * 缓存模式
 */
public enum CacheMode {
}
