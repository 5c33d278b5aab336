package com.ralbetec.jalnoren.baseservice;

/**
 * 模块的构建信息
 */
public final class BuildConfig {
    public static final int sdkVersionCode = 40312;
}
