/*
 * Turns Retrofit Response emissions into simpler callbacks: a 2xx response with a body reaches
 * onSuccess(T), while any other HTTP status, an empty body or a transport error reaches onFail,
 * and normal completion reaches onCompleted. The RxJava-facing methods are final and wrap every
 * callback in try/catch, so exceptions thrown by subclass code are reported through NetworkUtil
 * rather than propagated. Error messages carry a numeric prefix: the HTTP code, -999 for transport
 * errors, and -995 for exceptions thrown inside callbacks.
 */
package com.ralbetec.jalnoren.bbnetwork;

import com.ralbetec.jalnoren.bbnetwork.util.NetworkUtil;

import retrofit2.Response;

public abstract class BBResponseObserver<T> extends BBObserver<Response<T>> {
    @Override
    public final void onNext(Response<T> response) {
        try {
            if (response.isSuccessful()) {
                onSuccess(response);
            } else {//HTTP 状态码表示失败，交给 onFail 处理
                // Example: a 404 reaches onFail with the message "404_response error".
                onFail(response, new Throwable(response.code() + "_" + "response error"));
            }
        } catch (Throwable throwable) {
            //防止回调中抛出的异常引起崩溃
            Throwable throwable1 = catchError(throwable);
            throwable1.printStackTrace();
            try {
                // onFail runs even when onSuccess threw partway through, so a subclass may see
                // both callbacks for one response.
                onFail(response, throwable1);
            } catch (Throwable throwable2) {
                catchError(throwable2).printStackTrace();
            }
        }
    }

    /**
     * 请求成功时调用，返回体为空时转交 onFail 处理
     *
     * @param response 返回数据
     */
    public void onSuccess(Response<T> response) {
        if (response.body() != null) {
            onSuccess(response.body());
        } else {
            onFail(response, new Throwable(response.code() + "_" + "resopnse error"));
        }
    }

    /**
     * 请求成功并且有数据返回时调用。只是对onSuccess(Response<T> response) 做了封装
     *
     * @param response 返回数据
     */
    public void onSuccess(T response) {

    }

    @Override
    public final void onError(Throwable throwable) {
        // The response passed on is null here, so overrides of onFail(Response, Throwable) must
        // allow for it; an error message "timeout" becomes "-999_timeout".
        try {
            //这里对网络错误进行拦截，防止网络异常造成的崩溃问题
            onFail(null, new Throwable("-999_" + throwable.getMessage()));
        } catch (Throwable throwable2) {
            catchError(throwable2).printStackTrace();
        }
    }

    @Override
    public final void onComplete() {
        try {
            onCompleted();
        } catch (Throwable throwable) {
            catchError(throwable).printStackTrace();
        }
    }

    /**
     * 请求流程正常结束时调用，出错时不会调用
     */
    public void onCompleted() {

    }

    /**
     * 请求失败的回调
     *
     * @param response 返回数据
     * @param throwable  错误信息
     */
    public void onFail(Response<T> response, Throwable throwable) {
        // Default bridge, so overriding only onFail(Throwable) covers every failure path.
        onFail(throwable);
    }

    /**
     * 请求失败的回调
     *
     * @param throwable
     */
    public void onFail(Throwable throwable) {

    }

    private Throwable catchError(Throwable throwable) {
        // Keeps the original stack trace under the -995_ message before reporting it.
        Throwable throwable1 = new Throwable("-995_" + throwable.toString());
        throwable1.setStackTrace(throwable.getStackTrace());
        NetworkUtil.uncaughtException("BBNetwork", throwable1);
        return throwable1;
    }
}
