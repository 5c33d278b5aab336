/*
 * Wraps one shared Gson instance. toJson goes straight through, while both fromJson overloads turn
 * any exception thrown while parsing into a null result.
 */
package com.ralbetec.jalnoren.base.proxy;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * JSON 序列化（Gson）；解析失败时返回 null
 */
public class JsonUtil {
    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Use this overload for generic targets such as a TypeToken's type, since a Class cannot carry
     * type arguments.
     */
    public static <T> T fromJson(String json, Type type) {
        try {
            return GSON.fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }
}
