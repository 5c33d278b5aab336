/*
 * Typed get and put helpers over one private preferences file of the app; every call fetches it
 * through App.get(), so the application object must exist first, and each write commits with
 * apply.
 */
package com.jalnoren.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalnoren.app.App;

import java.util.Map;

/**
 * 应用的 SharedPreferences 读写
 */
public class SpUtil {

    private static final String NAME = "jalnoren_sp";

    private static SharedPreferences sp() {
        return App.get().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String def) {
        return sp().getString(key, def);
    }

    public static void putString(String key, String value) {
        // apply updates memory at once and writes to disk in the background; a null value removes
        // the key.
        sp().edit().putString(key, value).apply();
    }

    public static void putStringMap(Map<String, String> map) {
        // One editor holds all entries, so the whole map is committed by a single apply.
        SharedPreferences.Editor editor = sp().edit();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        editor.apply();
    }

    public static int getInt(String key, int def) {
        // A key holding a different type throws ClassCastException rather than returning def.
        return sp().getInt(key, def);
    }

    public static void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public static long getLong(String key, long def) {
        return sp().getLong(key, def);
    }

    public static void putLong(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean def) {
        return sp().getBoolean(key, def);
    }

    public static void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public static void remove(String key) {
        sp().edit().remove(key).apply();
    }
}
