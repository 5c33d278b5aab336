/*
 * Retrofit converter factory that returns a String response body as its raw text. Every other
 * response type, and every request body, goes to a standard Gson converter factory. String
 * endpoints therefore receive the body unparsed instead of decoded as JSON.
 */
package com.ralbetec.jalnoren.bbnetwork.factory;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 全局的返回体转换：String类型直接取文本，其余交给Gson
 */
public class GlobalGsonConverterFactory extends Converter.Factory {

    private final GsonConverterFactory gsonConverterFactory = GsonConverterFactory.create();

    public static Converter.Factory create() {
        return new GlobalGsonConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Only the exact String type matches; a BBResponse<String>, for example, still goes to
        // Gson.
        if (type == String.class) {
            return new Converter<ResponseBody, String>() {
                @Override
                public String convert(ResponseBody value) throws java.io.IOException {
                    // string() reads the whole body into memory and closes it.
                    return value.string();
                }
            };
        }
        return gsonConverterFactory.responseBodyConverter(type, annotations, retrofit);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        return gsonConverterFactory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }
}
