/*
 * Singleton that lazily creates one OkHttpClient and sends tracking GET requests to URLs supplied
 * by ads. Requests are queued asynchronously. Failures are only logged, and response bodies are
 * discarded.
 */
package com.jalnoren.managers;

import android.text.TextUtils;

import com.jalnoren.utils.BBLogUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 应用的广告管理：启动和曝光、点击地址的上报
 */
public class AppAdManager {

    private static final AppAdManager INSTANCE = new AppAdManager();
    private OkHttpClient client;

    public static AppAdManager get() {
        return INSTANCE;
    }

    public void startUp() {
        if (client == null) {
            client = new OkHttpClient();
        }
        BBLogUtil.ad("AppAdManager startUp");
    }

    /**
     * 请求广告给出的曝光、点击统计地址
     */
    public void analyticsWithUrl(String url) {
        if (TextUtils.isEmpty(url)) return;
        // startUp runs first so the client exists even if nobody called it earlier; empty URLs
        // have already returned before this point.
        startUp();
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                BBLogUtil.ad("analyticsWithUrl fail:" + url + " " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Closing the response releases its connection; the body is never read, so any
                // status code counts the same.
                response.close();
            }
        });
    }
}
