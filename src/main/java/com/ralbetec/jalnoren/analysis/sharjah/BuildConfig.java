package com.ralbetec.jalnoren.analysis.sharjah;

/**
 * 模块的构建信息
 */
public final class BuildConfig {
    public static final int sdkVersionCode = 30100;
}
