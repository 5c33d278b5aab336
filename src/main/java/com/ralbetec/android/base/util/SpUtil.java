/*
 * Thin wrapper over private SharedPreferences files chosen by name, opened on the Context held by
 * BBModuleManager. Each getInstance call builds a new wrapper, which stores and reads int values.
 */
package com.ralbetec.android.base.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralbetec.android.base.BBModuleManager;

/**
 * 按名称区分的SharedPreferences
 */
public class SpUtil {

    private final SharedPreferences sp;

    private SpUtil(String name) {
        // BBModuleManager must already hold a Context. If none has been registered, getContext
        // returns null and this line throws NullPointerException.
        sp = BBModuleManager.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SpUtil getInstance(String name) {
        return new SpUtil(name);
    }

    public void set(String key, int value) {
        // apply writes to disk asynchronously, but get sees the new value in memory right away.
        sp.edit().putInt(key, value).apply();
    }

    public int get(String key, int defValue) {
        return sp.getInt(key, defValue);
    }
}
