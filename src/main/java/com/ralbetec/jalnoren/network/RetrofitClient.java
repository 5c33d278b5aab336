/*
 * getRetrofit starts each time from build().newBuilder() of the stored builder, then appends the
 * saved factories and attaches an OkHttpClient. Because factories go into a fresh builder on every
 * call, repeated getRetrofit calls never stack duplicate factories in the stored builder.
 * getInstance shares one configuration. getNewInstance makes either an empty configuration or one
 * derived from an existing Retrofit and factory set.
 */
package com.ralbetec.jalnoren.network;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Retrofit的配置类：Builder只保存baseUrl，CallAdapter和Converter工厂单独保存，构建时按添加顺序加入
 */
public class RetrofitClient {

    private Retrofit.Builder retrofitBuilder;
    /**
     * The lists are owned by this client; the derived getNewInstance copies them so that additions
     * here never reach the source Factorys.
     */
    private final Factorys factorys;

    /**
     * 已添加的CallAdapter与Converter工厂
     */
    public static class Factorys {
        final List<CallAdapter.Factory> callAdapterFactories = new ArrayList<>();
        final List<Converter.Factory> converterFactories = new ArrayList<>();
    }

    private static class SingletonHolder {
        private static final RetrofitClient instance = new RetrofitClient(new Retrofit.Builder(), new Factorys());
    }

    private RetrofitClient(Retrofit.Builder builder, Factorys factorys) {
        this.retrofitBuilder = builder;
        this.factorys = factorys;
    }

    public static RetrofitClient getInstance() {
        return SingletonHolder.instance;
    }

    public static RetrofitClient getNewInstance() {
        return new RetrofitClient(new Retrofit.Builder(), new Factorys());
    }

    /**
     * Copies both lists so the new client can add factories without touching the caller's
     * Factorys. The given Retrofit supplies the base URL and its other settings through
     * newBuilder.
     */
    public static RetrofitClient getNewInstance(Retrofit retrofit, Factorys factorys) {
        Factorys copy = new Factorys();
        copy.callAdapterFactories.addAll(factorys.callAdapterFactories);
        copy.converterFactories.addAll(factorys.converterFactories);
        return new RetrofitClient(retrofit.newBuilder(), copy);
    }

    public Retrofit.Builder getRetrofitBuilder() {
        return retrofitBuilder;
    }

    public Factorys getRetrofitFactorys() {
        return factorys;
    }

    public RetrofitClient setBaseUrl(String baseUrl) {
        retrofitBuilder.baseUrl(baseUrl);
        return this;
    }

    public RetrofitClient addCallAdapterFactory(CallAdapter.Factory factory) {
        factorys.callAdapterFactories.add(factory);
        return this;
    }

    public RetrofitClient addConverterFactory(Converter.Factory factory) {
        factorys.converterFactories.add(factory);
        return this;
    }

    /**
     * client为空时使用httpClient的OkHttpClient
     */
    public Retrofit getRetrofit(OkHttpClient client, HttpClient httpClient) {
        // Retrofit.Builder.build throws IllegalStateException without a base URL, so setBaseUrl
        // must be called before the first getRetrofit.
        Retrofit.Builder builder = retrofitBuilder.build().newBuilder();
        for (CallAdapter.Factory factory : factorys.callAdapterFactories) {
            builder.addCallAdapterFactory(factory);
        }
        for (Converter.Factory factory : factorys.converterFactories) {
            builder.addConverterFactory(factory);
        }
        // Retrofit consults factories in insertion order, so the first one added that can handle a
        // type wins.
        return builder.client(client != null ? client : httpClient.getOkHttpClient()).build();
    }
}
