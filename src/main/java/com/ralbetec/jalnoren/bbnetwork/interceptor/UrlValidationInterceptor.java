/*
 * Logs the URL of each request that is not https through NetLog, then sends it unchanged; nothing
 * is blocked or rewritten.
 */
package com.ralbetec.jalnoren.bbnetwork.interceptor;

import com.ralbetec.jalnoren.bbnetwork.util.NetLog;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 地址校验：记录没有走https的请求
 */
public class UrlValidationInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (!request.isHttps()) {
            NetLog.i("not https: " + request.url());
        }
        return chain.proceed(request);
    }
}
