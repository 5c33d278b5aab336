/*
 * Base for route tables. request stores the call and its parsed JSON params in fields. The
 * subclass's startMatchInterface then dispatches on interfaceName and calls setResult, and request
 * logs and returns the result. The typed getters read those fields, so they reflect only the
 * request currently being handled.
 */
package com.jalnoren.bbmodule.system.route.routetable;

import android.text.TextUtils;

import com.jalnoren.bbmodule.system.route.BBRouteRequest;
import com.jalnoren.plugin.debugsystem.ui.fragment.LogFragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 路由表基类：引擎按模块把接口请求交给对应的表，表按接口名处理并 setResult
 */
public abstract class BBRouteTable {

    //模块名
    protected final String module;
    private BBRouteRequest request;
    /**
     * Starts empty, so typed getters return their defaults before the first request.
     */
    private JSONObject params = new JSONObject();

    public BBRouteTable(String module) {
        this.module = module;
    }

    /**
     * 引擎的请求入口：返回结果，未匹配的接口为 null
     */
    public String request(BBRouteRequest request) {
        startMatchInterface(request);
        // Logged after matching so the entry shows the result, which reads "null" when no
        // interface matched.
        LogFragment.add(LogFragment.ROUTE, module + "." + request.interfaceName + " " + request.params + " -> " + request.result);
        return request.result;
    }

    /**
     * 子类先调用本方法，备好请求参数，再按接口名处理
     */
    protected void startMatchInterface(BBRouteRequest request) {
        this.request = request;
        // Reset before parsing, so a missing or malformed params string never keeps the previous
        // request's values.
        params = new JSONObject();
        if (!TextUtils.isEmpty(request.params)) {
            try {
                params = new JSONObject(request.params);
            } catch (JSONException e) {
                // 参数不是 JSON 时按无参数处理，原文仍可由 getParameSrcString 取得
            }
        }
    }

    protected String getParameSrcString() {
        return request.params;
    }

    protected String getStringParame(String key) {
        return getStringParame(key, null);
    }

    protected String getStringParame(String key, String defaultValue) {
        // Checked explicitly because optString turns a JSON null into the text "null": {"k":null}
        // gives defaultValue, while {"k":5} gives "5".
        return params.has(key) && !params.isNull(key) ? params.optString(key) : defaultValue;
    }

    protected int getIntegerParame(String key) {
        return getIntegerParame(key, 0);
    }

    protected int getIntegerParame(String key, int defaultValue) {
        // optInt coerces values: "12" and 12.9 both give 12, and absent or non-numeric values give
        // defaultValue.
        return params.optInt(key, defaultValue);
    }

    protected long getLongParame(String key) {
        return params.optLong(key, 0);
    }

    /**
     * JSON 数组参数的各项，没有时为空列表
     */
    @SuppressWarnings("unchecked")
    protected <T> List<T> getArrayParame(String key) {
        List<T> list = new ArrayList<>();
        JSONArray array = params.optJSONArray(key);
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // Items keep their JSON types, such as Integer, String or JSONObject, and the cast
                // is unchecked, so a wrong T fails only when the caller reads an item.
                list.add((T) array.opt(i));
            }
        }
        return list;
    }

    protected void setResult(String result) {
        request.result = result;
    }

    protected void setResult(boolean result) {
        setResult(String.valueOf(result));
    }
}
