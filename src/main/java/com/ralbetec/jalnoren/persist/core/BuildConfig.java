package com.ralbetec.jalnoren.persist.core;

/**
 * 模块的构建信息
 */
public final class BuildConfig {
    public static final int sdkVersionCode = 10300;
}
