/*
 * Holds process-wide flags and saves strings through SpUtil under the given key.
 */
package com.jalnoren.app;

import com.jalnoren.utils.SpUtil;

/**
 * 全局保存的值
 */
public class AppGlobal {

    /** 是否在闪屏时预加载引擎（此时闪屏广告下面显示加载界面） */
    public static boolean preLoadEngine;

    public static void setString(String key, String value) {
        SpUtil.putString(key, value);
    }
}
