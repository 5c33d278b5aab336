package com.jalnoren.app;

import com.jalnoren.utils.SpUtil;

/**
 * 全局保存的值
 */
public class AppGlobal {

    public static void setString(String key, String value) {
        SpUtil.putString(key, value);
    }
}
