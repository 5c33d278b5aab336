/*
 * Adapts Retrofit's Callback into two outcomes: onSuccess with a non-null body for a 2xx response,
 * and onFail with a message otherwise.
 */
package com.jalnoren.plugin.parentcenter.api;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 家长中心接口回调：有返回体时 onSuccess，否则 onFail
 */
public abstract class PCCallback<T> implements Callback<T> {

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful() && response.body() != null) {
            onSuccess(response.body());
        } else {
            // Covers non-2xx codes and empty bodies; the HTTP status message may be empty.
            onFail(response.message());
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // Covers network or conversion errors; the throwable's message may be null.
        onFail(t.getMessage());
    }

    protected abstract void onSuccess(T response);

    protected abstract void onFail(String msg);
}
