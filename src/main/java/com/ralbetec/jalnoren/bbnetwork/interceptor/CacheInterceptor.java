/*
 * For GET only, a network IOException triggers a second attempt with FORCE_CACHE, so the client's
 * disk cache can supply the last stored copy. When there is none, the original exception is
 * rethrown. Other methods pass straight through.
 */
package com.ralbetec.jalnoren.bbnetwork.interceptor;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * GET请求的缓存：网络失败时改用磁盘缓存里的上次结果
 */
public class CacheInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (!"GET".equals(request.method())) {
            return chain.proceed(request);
        }
        try {
            return chain.proceed(request);
        } catch (IOException e) {
            Response cached = chain.proceed(request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build());
            // 504：缓存中没有
            if (cached.code() == 504) {
                // The 504 response is closed to release it before the original network error is
                // rethrown.
                cached.close();
                throw e;
            }
            return cached;
        }
    }
}
