/*
 * Holds client tag key/value pairs pulled from TagCache and turns them into a JSON payload tagged
 * with the current session. processMapData fills the map from a key list. getData builds {"eud":
 * session, "tag": {...}} and records the session it used. clearCache removes the sent keys from
 * TagCache but leaves the map itself untouched.
 */
package com.jalnoren.aiolos.pojo;

import android.text.TextUtils;

import com.jalnoren.aiolos.AiolosManager;
import com.jalnoren.aiolos.util.AiolosLogger;
import com.jalnoren.aiolos.util.TagCache;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.SneakyThrows;

import org.json.JSONObject;

/**
 * 客户端标签参数的实体类
 */

public class UserTagBean {

    private String session;
    /**
     * A live map: getMap returns it directly and setMap replaces the reference, so outside edits
     * show up in getData.
     */
    private Map<String, String> mMap;

    public UserTagBean() {
        mMap = new HashMap<>();
    }

    /**
     * 清除缓存
     */
    public void clearCache() {
        // Only keys with non-empty values are removed from TagCache; the map keeps them, so a
        // later getData would still send them.
        for (Map.Entry<String, String> entry : mMap.entrySet()) {
            if (!TextUtils.isEmpty(entry.getKey()) && !TextUtils.isEmpty(entry.getValue())) {
                TagCache.remove(entry.getKey());
            }
        }
    }

    /**
     * 获取标签的数据
     */
    @SneakyThrows
    public JSONObject getData() {
        // An empty map yields null, not an object with an empty tag.
        if (mMap.size() == 0) {
            return null;
        }
        // The session is refreshed on every call and kept in the field, so getSession reports the
        // last one sent, or "" before any call.
        session = AiolosManager.getInstance().getSession();
        // SneakyThrows lets JSONObject.put's checked JSONException escape without being declared.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("eud", session);
        JSONObject json = new JSONObject();
        for (Map.Entry<String, String> entry : mMap.entrySet()) {
            // Entries with an empty key or value, which can arrive through setMap or getMap, are
            // dropped here.
            if (!TextUtils.isEmpty(entry.getKey()) && !TextUtils.isEmpty(entry.getValue())) {
                json.put(entry.getKey(), entry.getValue());
            }
        }
        jsonObject.put("tag", json);
        AiolosLogger.log("【新版用户标签】:" + "data:" + jsonObject.toString());

        return jsonObject;
    }

    public Map<String, String> getMap() {
        return mMap;
    }

    public String getSession() {
        return session == null ? "" : session;
    }

    /**
     * 处理数据
     */
    public void processMapData(List<String> list) {
        // Keys with no cached value are skipped, so the map holds only tags that TagCache has; a
        // repeated key just rewrites the same value.
        for (String key : list) {
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            String value = TagCache.getString(key, "");
            if (TextUtils.isEmpty(value)) {
                continue;
            }
            mMap.put(key, value);
        }
    }


    public void setMap(Map<String, String> map) {
        mMap = map;
    }

    public void setSession(String session) {
        this.session = session;
    }
}
