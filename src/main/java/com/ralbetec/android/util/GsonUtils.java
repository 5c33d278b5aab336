/*
 * A single shared Gson instance parses JSON into either a generic Type or a plain Class.
 */
package com.ralbetec.android.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Gson 解析
 */
public class GsonUtils {
    private static final Gson GSON = new Gson();

    /**
     * Use the Type form for generic targets such as lists, where a Class cannot carry the element
     * type.
     */
    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }
}
