/*
 * Takes the result of a network request and either keeps the body as text for later reading or
 * forwards it to a game engine or game platform callback. Callers set the routing fields before
 * the request completes. onSuccess turns the body into a string with responseBodyToString, and
 * onFail builds a status "-1" JSON error. Both then take the same routing in sendToPlatform unless
 * cache mode is on.
 */
package com.jalnoren.utils.network;

import android.text.TextUtils;

import com.jalnoren.managers.PreRequestManager;
import com.jalnoren.utils.GameCallbackManager;
import com.google.gson.Gson;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.bbnetwork.BBResponse;
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver;
import com.ralbetec.jalnoren.engine.EngineCallbackManager;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONObject;

import retrofit2.Response;

public class BBPlatformRequestObserver extends BBResponseObserver<ResponseBody> {

    private static final String TAG = "BBPlatformRequestObserver";
    /**
     * When non-empty, this takes priority over platform, callbackKey and callbackMethod in
     * sendToPlatform.
     */
    private String callbackName;
    private String platform;
    private String callbackKey;
    private String callbackMethod;
    /**
     * True means results are stored in cacheResponse and logged instead of being delivered to any
     * callback.
     */
    private boolean isCacheResponse;
    private String cacheResponse;

    public static String responseBodyToString(ResponseBody responseBody) {
        if (responseBody == null) {
            return null;
        }
        // A body of known length zero gives null, but an unknown length (-1) still goes on to be
        // read.
        if (responseBody.contentLength() == 0) {
            return null;
        }
        BufferedSource source = responseBody.source();
        try {
            // Buffers the whole body; if this throws, the failure is only printed and whatever was
            // already buffered is read.
            source.request(Long.MAX_VALUE);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        Buffer buffer = source.buffer();
        Charset charset = StandardCharsets.UTF_8;
        MediaType contentType = responseBody.contentType();
        if (contentType != null) {
            charset = contentType.charset(charset);
        }
        // Reading a clone leaves the source buffer unconsumed. The charset comes from the
        // Content-Type header and defaults to UTF-8.
        String bodyString = buffer.clone().readString(charset);
        return bodyString;
    }

    public String getCacheResponse() {
        return cacheResponse;
    }

    public void setCacheResponse(boolean cacheResponse) {
        isCacheResponse = cacheResponse;
    }

    /**
     * 返回结果给平台
     *
     * @param result
     * @param platform
     * @param callbackMethod
     * @param callbackKey
     */
    private void sendToPlatform(String result, String platform, String callbackMethod, String callbackKey) {
        // Routing order: a named engine callback wins; otherwise platform and callbackMethod must
        // both be set, and anything else is only logged.
        if (!TextUtils.isEmpty(callbackName)) {
            EngineCallbackManager.commonCallback(callbackName, result);
            LogUtil.e(TAG, "Request Result = " + result);
        } else if (!TextUtils.isEmpty(platform) && !TextUtils.isEmpty(callbackMethod)) {
            LogUtil.e(TAG, "platform = " + platform);
            LogUtil.e(TAG, "callbackKey = " + callbackKey);
            LogUtil.e(TAG, "callbackMethod = " + callbackMethod);
            // Platform "2" wraps the parsed result under callbackKey, e.g. result {"code":0} with
            // key "data" sends {"data":{"code":0}}. A result that is not a JSON object throws and
            // goes to onFail, which sends a status "-1" payload along this same path.
            if (TextUtils.equals(platform, "2") && callbackKey != null) {
                try {
                    JSONObject resultJsonObject = new JSONObject();
                    JSONObject dataJsonObject = new JSONObject(result);
                    resultJsonObject.put(callbackKey, dataJsonObject);
                    GameCallbackManager.u3dCallback(null, callbackMethod, resultJsonObject.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                    onFail(null, e);
                }
            } else if (TextUtils.equals(platform, "1") && !TextUtils.isEmpty(callbackKey)) {
                // Platform "1" passes the raw result string and needs a non-empty key; any other
                // platform value sends nothing.
                GameCallbackManager.gameCallback(callbackMethod, callbackKey, result);
            }
            LogUtil.e(TAG, "Request Result = " + result);
        } else {
            LogUtil.e(TAG, "Request Result error ");
        }
    }

    public void setCallbackName(String callbackName) {
        this.callbackName = callbackName;
    }

    public String getPlatform() {
        // Getters turn an unset value into an empty string, while the fields themselves may stay
        // null.
        return platform == null ? "" : platform;
    }

    public String getCallbackKey() {
        return callbackKey == null ? "" : callbackKey;
    }

    public String getCallbackMethod() {
        return callbackMethod == null ? "" : callbackMethod;
    }

    public void setCallbackKey(String callbackKey) {
        this.callbackKey = callbackKey;
    }

    public void setCallbackMethod(String callbackMethod) {
        this.callbackMethod = callbackMethod;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    @Override
    public void onSuccess(ResponseBody rsp) {
        super.onSuccess(rsp);
        if (isCacheResponse) {
            // Callers read this later through getCacheResponse; it is null for a null or
            // zero-length body.
            cacheResponse = responseBodyToString(rsp);
            PreRequestManager.get().showLog("请求成功：" + cacheResponse);
        } else {
            sendToPlatform(responseBodyToString(rsp), platform, callbackMethod, callbackKey);
        }
    }

    @Override
    public void onFail(Response<ResponseBody> origin, Throwable e) {
        super.onFail(origin, e);
        // The error payload uses status "-1" and the exception message as info, which is null when
        // the throwable has no message; e must not be null.
        BBResponse result = new BBResponse();
        result.setStatus("-1");
        result.setInfo(e.getMessage());
        if (isCacheResponse) {
            PreRequestManager.get().showLog("请求失败：" + new Gson().toJson(result));
        } else {
            sendToPlatform(new Gson().toJson(result), platform, callbackMethod, callbackKey);
        }
    }
}
