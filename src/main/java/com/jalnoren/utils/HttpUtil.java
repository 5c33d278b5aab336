/*
 * Sends GET and POST requests whose URL, headers and parameters come from the caller, through a
 * Retrofit service built by NetworkManager, and hands results to a BBPlatformRequestObserver.
 * Header strings are JSON objects decoded by toHeaderMap; GET parameters travel as a query string
 * and POST parameters as a JSON body. Both requests subscribe on the io scheduler without
 * observeOn, so the observer runs on a background thread.
 */
package com.jalnoren.utils;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.jalnoren.utils.network.BBPlatformRequestObserver;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.bbnetwork.NetworkManager;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * 描述：平台通用请求（地址、请求头和参数由游戏给出），经平台网络层发送
 */
public class HttpUtil {

    interface HttpService {
        @GET
        Observable<Response<ResponseBody>> get(@Url String url, @QueryMap Map<String, String> params, @HeaderMap Map<String, String> headers);

        @POST
        Observable<Response<ResponseBody>> post(@Url String url, @HeaderMap Map<String, String> headers, @Body RequestBody body);
    }

    public static void getRequest(String url, Map<String, String> params, String headers, BBPlatformRequestObserver observer) {
        // A null parameter map becomes an empty one because Retrofit rejects a null @QueryMap.
        NetworkManager.create(HttpService.class)
                .get(url, params == null ? new HashMap<>() : params, toHeaderMap(headers))
                .subscribeOn(Schedulers.io())
                .subscribe(observer);
    }

    public static void postRequest(String url, String headers, String params, BBPlatformRequestObserver observer) {
        // A null body string is sent as an empty body with the JSON content type; the string is
        // passed through as given.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params == null ? "" : params);
        NetworkManager.create(HttpService.class)
                .post(url, toHeaderMap(headers), body)
                .subscribeOn(Schedulers.io())
                .subscribe(observer);
    }

    /**
     * 请求头为 JSON 对象字符串
     */
    private static Map<String, String> toHeaderMap(String headers) {
        // e.g. {"token":"abc"} yields a map with token=abc; a null or empty string skips parsing,
        // and a null parse result also becomes an empty map, since Retrofit rejects a null
        // @HeaderMap.
        Map<String, String> map = null;
        if (!TextUtils.isEmpty(headers)) {
            map = JsonUtil.fromJson(headers, new TypeToken<Map<String, String>>() {
            }.getType());
        }
        return map == null ? new HashMap<>() : map;
    }
}
