/*
 * Records each HTTP call passing through an OkHttp chain into a NetLogging object and relays it to
 * registered listeners and the network debug log. intercept fills in URL, method, protocol, body
 * details and start time, calls onStart, then proceeds down the chain. Afterwards it adds elapsed
 * time, request headers and response text, and ends through onSuccess or onError, which set the
 * state and end time before calling onEnd. The listener list belongs to the instance, shared by
 * every caller of getInstance.
 */
package com.ralbetec.jalnoren.bbnetwork.logging;

import android.text.TextUtils;

import com.jalnoren.plugin.debugsystem.ui.fragment.LogFragment;
import com.ralbetec.jalnoren.bbnetwork.util.RequestUtil;
import com.ralbetec.jalnoren.bbnetwork.util.StringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Connection;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * describe   日志拦截类
 */
public class NetLoggingInterceptor implements Interceptor, ILoggingController, ILoggingListener {

    /**
     * Listeners are called in insertion order; a listener added twice is notified twice, and
     * removeListener drops only its first occurrence.
     */
    private final List<ILoggingListener> listeners = new ArrayList<>();

    /**
     * The holder class loads on first call, so the JVM's class initialisation creates the instance
     * lazily and once.
     */
    public static NetLoggingInterceptor getInstance() {
        return SingletonHolder.instance;
    }

    @Override
    public String decryption(@EncryptionType int type, String content) {
        // Only AesType is decrypted; any other type, NormalType included, returns the content
        // unchanged.
        if (type == EncryptionType.AesType) {
            return StringUtils.decrypt(content);
        }
        return content;
    }

    @Override
    public void addListener(ILoggingListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(ILoggingListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onStart(NetLogging log) {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onStart(log);
        }
    }

    @Override
    public void onEnd(NetLogging log) {
        // Writes one summary line to the network log tab with method, final URL, elapsed
        // milliseconds and collected errors, before listeners run.
        LogFragment.add(LogFragment.NETWORK, log.getMethod() + " " + log.getUrl() + " " + log.getTimeConsuming() + "ms " + log.getErrors());
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onEnd(log);
        }
    }

    public void onSuccess(NetLogging log) {
        log.setState(RequestStatus.SuccessStatus);
        log.setEndTime(System.currentTimeMillis());
        onEnd(log);
    }

    public void onError(NetLogging log) {
        log.setState(RequestStatus.FailureStatus);
        log.setEndTime(System.currentTimeMillis());
        onEnd(log);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        final NetLogging netLogging = new NetLogging();
        netLogging.setStartTime(System.currentTimeMillis());
        netLogging.setUrl(request.url().toString());
        RequestBody requestBody = request.body();
        Connection connection = chain.connection();
        // chain.connection() is null for application interceptors, and the protocol then defaults
        // to HTTP/1.1.
        Protocol protocol = connection != null ? connection.protocol() : Protocol.HTTP_1_1;
        netLogging.setProtocol(protocol.toString());
        netLogging.setMethod(request.method());
        if (requestBody != null) {
            MediaType mediaType = requestBody.contentType();
            if (mediaType != null) {
                netLogging.setContentType(mediaType.toString());
            }
            if (requestBody.contentLength() != -1) { // 请求命令长度
                netLogging.setContentLength(requestBody.contentLength());
            }
            // A Content-Encoding other than identity, such as gzip, means compressed bytes, so
            // only an error note is stored; a missing header or identity lets the body be logged.
            if (bodyEncoded(request.headers())) {
                netLogging.addError("requestBody:bodyEncoded");
            } else if (requestBody instanceof MultipartBody) {
                // 文件流，不计入详细信息
                netLogging.setRequestParameters("MultipartBody");
            } else { // 请求参数
                netLogging.setRequestParameters(RequestUtil.requestBodyToString(requestBody));
            }
        } else { // 无请求参数
            // Bodyless requests such as GET are still logged, and this note appears in the onEnd
            // summary.
            netLogging.addError("requestBody:null");
        }
        onStart(netLogging);

        // 计算耗时
        long startNs = System.nanoTime();
        Response response;
        try {
            // If proceeding throws, the log is closed as a failure and the exception rethrown, so
            // no timing or headers are recorded.
            response = chain.proceed(request);
        } catch (Throwable e) {
            netLogging.addError("chain.proceed:" + e.toString());
            onError(netLogging);
            throw e;
        }
        // 获取时间差
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);
        netLogging.setTimeConsuming(tookMs);

        // Re-read from the response's request because the chain may have changed the URL.
        netLogging.setUrl(response.request().url().toString());

        // 获取请求头信息
        Headers requestHeaders = response.request().headers();
        Map<String, String> headerMap = new HashMap<>();
        // A header name repeated in the request keeps only its last value, since each put
        // overwrites the earlier one.
        for (int i = 0, count = requestHeaders.size(); i < count; i++) {
            headerMap.put(requestHeaders.name(i), requestHeaders.value(i));
        }
        netLogging.setHeaders(headerMap);

        // 请求返回
        ResponseBody responseBody = response.body();
        // 请求返回结果信息
        try {
            String responseString = RequestUtil.responseBodyToString(responseBody);
            // An empty or null body counts as a failure whatever the HTTP code, with code and
            // message stored as errors.
            if (TextUtils.isEmpty(responseString)) {
                netLogging.addError("code:" + response.code());
                netLogging.addError("msg:" + response.message());
                onError(netLogging);
            } else {
                netLogging.setResponseContent(responseString);
                onSuccess(netLogging);
            }
        } catch (Throwable e) {
            // A failure while reading the body is logged, but the response is still returned to
            // the caller.
            netLogging.addError("code:" + response.code());
            netLogging.addError("msg:" + response.message());
            netLogging.addError("Throwable:" + e.getMessage());
            onError(netLogging);
        }
        return response;
    }

    private boolean bodyEncoded(Headers headers) {
        String contentEncoding = headers.get("Content-Encoding");
        return contentEncoding != null && !contentEncoding.equalsIgnoreCase("identity");
    }

    private static class SingletonHolder {
        private static final NetLoggingInterceptor instance = new NetLoggingInterceptor();
    }

}
