/*
 * Turns request and response bodies into text using the content type's charset, or UTF-8 when none
 * is given. The response path reads a copy of the buffered bytes, so the body can still be
 * consumed afterwards.
 */
package com.ralbetec.jalnoren.bbnetwork.util;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;

/**
 * 请求体、返回体转文本（返回体不会被读走）
 */
public class RequestUtil {

    public static String requestBodyToString(RequestBody body) throws IOException {
        Buffer buffer = new Buffer();
        // writeTo serializes the body into a local buffer, which is then read as a string.
        body.writeTo(buffer);
        return buffer.readString(charset(body.contentType()));
    }

    public static String responseBodyToString(ResponseBody body) throws IOException {
        if (body == null) {
            return null;
        }
        BufferedSource source = body.source();
        // Requesting Long.MAX_VALUE buffers the body up to the end of the stream. clone then reads
        // a copy, so the original buffer stays intact for the next reader.
        source.request(Long.MAX_VALUE);
        return source.buffer().clone().readString(charset(body.contentType()));
    }

    private static Charset charset(MediaType type) {
        Charset charset = type == null ? null : type.charset();
        return charset == null ? StandardCharsets.UTF_8 : charset;
    }
}
