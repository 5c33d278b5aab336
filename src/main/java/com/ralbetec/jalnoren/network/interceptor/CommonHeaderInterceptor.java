/*
 * OkHttp interceptor that copies a fixed header map onto every request before passing it down the
 * chain; the map is filled through its Builder.
 */
package com.ralbetec.jalnoren.network.interceptor;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 给每个请求加上固定的header
 */
public class CommonHeaderInterceptor implements Interceptor {

    private final Map<String, String> headers = new HashMap<>();

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            // Entries with a null key or value are skipped. header() replaces a header of the same
            // name that is already on the request.
            if (entry.getKey() != null && entry.getValue() != null) {
                builder.header(entry.getKey(), entry.getValue());
            }
        }
        return chain.proceed(builder.build());
    }

    public static class Builder {

        /**
         * The Builder fills this instance directly, so build returns the same object every time
         * and later addHeaderMapParams calls still change it.
         */
        private final CommonHeaderInterceptor interceptor = new CommonHeaderInterceptor();

        public Builder addHeaderMapParams(Map<String, String> headerParams) {
            if (headerParams != null) {
                // putAll lets a later map overwrite earlier values for the same key; a null map is
                // ignored.
                interceptor.headers.putAll(headerParams);
            }
            return this;
        }

        public CommonHeaderInterceptor build() {
            return interceptor;
        }
    }
}
