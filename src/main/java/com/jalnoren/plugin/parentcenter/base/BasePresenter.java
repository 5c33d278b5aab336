/*
 * Shared presenter base that holds the view reference. Subclasses pass an RxJava Observable to
 * request, which subscribes on the io scheduler and delivers both callbacks on the main thread.
 * msg picks the server's message or a fallback for error text. sendCode is the one request defined
 * here, and it only speaks up on failure.
 */
package com.jalnoren.plugin.parentcenter.base;

import android.text.TextUtils;

import com.jalnoren.plugin.parentcenter.api.PCManage;
import com.jalnoren.plugin.parentcenter.bean.BaseRespBean;
import com.jalnoren.utils.ToastUtil;

import rx.Observable;
import rx.functions.Action1;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Presenter 基类，持有 view
 */
public class BasePresenter<V> {

    protected V view;

    public BasePresenter(V view) {
        this.view = view;
    }

    /**
     * Unchecked cast: a wrong type is not caught here but where the view is later used.
     */
    @SuppressWarnings("unchecked")
    public void attach(Object view) {
        this.view = (V) view;
    }

    public void dettach() {
        view = null;
    }

    /**
     * 发送短信验证码，失败时提示
     */
    public void sendCode(String phone) {
        request(PCManage.get().postVerificationCode(phone), resp -> {
            // Success shows nothing. A null or non-success response toasts the server msg, or the
            // fallback text when that msg is empty.
            if (resp == null || !resp.isSuccess()) {
                ToastUtil.showToastShort(msg(resp, "验证码发送失败"));
            }
        }, e -> ToastUtil.showToastShort("验证码发送失败"));
    }

    /**
     * 在 io 线程请求，主线程回调
     */
    protected <T> void request(Observable<T> observable, Action1<T> onNext, Action1<Throwable> onError) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError);
    }

    /**
     * 服务器的提示信息，没有时用 def
     */
    protected static String msg(BaseRespBean resp, String def) {
        // The server text wins only when present: a null resp, or a msg that is null or "", gives
        // def; msg "busy" gives "busy".
        return resp == null || TextUtils.isEmpty(resp.getMsg()) ? def : resp.getMsg();
    }
}
