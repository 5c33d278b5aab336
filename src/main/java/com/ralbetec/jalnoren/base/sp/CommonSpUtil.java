/*
 * Singleton for settings shared by modules; getBoolean passes the same key and default straight to
 * the static SpUtil.
 */
package com.ralbetec.jalnoren.base.sp;

import com.jalnoren.utils.SpUtil;

/**
 * 各模块共用的配置读写，存在应用的 SharedPreferences 中
 */
public class CommonSpUtil {

    private static final CommonSpUtil instance = new CommonSpUtil();

    public static CommonSpUtil get() {
        return instance;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return SpUtil.getBoolean(key, defValue);
    }
}
