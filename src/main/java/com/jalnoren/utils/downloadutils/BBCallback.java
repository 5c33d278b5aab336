/*
 * Base Retrofit callback that turns every outcome into either onSuccess or one onFail string, so
 * subclasses handle a single failure path.
 */
package com.jalnoren.utils.downloadutils;

import com.jalnoren.utils.LogUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit 回调：HTTP 成功交给 onSuccess；失败交给 onFail，消息为 "状态码_说明"
 * （网络错误为 "-999_..."，回调中抛出的异常为 "-995_..."）
 */
public abstract class BBCallback<T> implements Callback<T> {

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (!response.isSuccessful()) {
            // For example a 404 gives "404_" plus the status line's reason text, which may be
            // empty.
            fail(response.code() + "_" + response.message());
            return;
        }
        try {
            onSuccess(call, response);
        } catch (Exception e) {
            e.printStackTrace();
            // Exceptions thrown by onSuccess are reported through onFail, not to Retrofit.
            fail("-995_" + e);
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // A null message yields "-999_null".
        fail("-999_" + t.getMessage());
    }

    private void fail(String msg) {
        // Exceptions from onFail are only logged, so nothing escapes the callback.
        try {
            onFail(msg);
        } catch (Exception e) {
            LogUtil.e("BBCallback", "onFail: " + e);
        }
    }

    protected abstract void onSuccess(Call<T> call, Response<T> response) throws Exception;

    protected abstract void onFail(String msg) throws Exception;
}
