/*
 * Holds raw JSON strings by key in memory and parses them again on each read. The one-key
 * getConfig parses the whole entry as the requested class. The group form parses the entry as an
 * object and converts a single field. Both fall back to the caller's default.
 */
package com.ralbetec.jalnoren.baseservice.impl;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 在线配置。配置项以 key 保存 JSON，分组配置为一个 JSON 对象；没有对应配置时返回调用方给的默认值。
 * 远端的配置服务不在本项目中，配置由 putConfig 写入。
 */
public class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();
    private final Map<String, String> configs = new ConcurrentHashMap<>();
    private final Gson gson = new Gson();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public void putConfig(String key, String json) {
        configs.put(key, json);
    }

    public <T> T getConfig(String key, T def, Class<T> clazz) {
        String json = configs.get(key);
        if (json == null) {
            return def;
        }
        try {
            T value = gson.fromJson(json, clazz);
            // A stored JSON "null" parses to null and also yields def.
            return value == null ? def : value;
        } catch (Exception e) {
            return def;
        }
    }

    /**
     * For example, with group "ui" stored as {"size":3}, getConfig("ui", "size", 0, Integer.class)
     * gives 3. A missing field, a JSON null field or text that is not an object gives the default.
     */
    public <T> T getConfig(String group, String key, T def, Class<T> clazz) {
        String json = configs.get(group);
        if (json == null) {
            return def;
        }
        try {
            JsonObject object = gson.fromJson(json, JsonObject.class);
            JsonElement element = object == null ? null : object.get(key);
            if (element == null || element.isJsonNull()) {
                return def;
            }
            return gson.fromJson(element, clazz);
        } catch (Exception e) {
            return def;
        }
    }
}
