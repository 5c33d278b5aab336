package com.ralbetec.jalnoren.network.cache.converter;

/**
 * 磁盘缓存的数据转换器
 */
public interface IDiskConverter {
}
