/*
 * Sends the merge request and, on success, stores the first returned login and reports
 * loginSuccess. Any other outcome reports loginFail with a message.
 */
package com.jalnoren.plugin.parentcenter.ui.presenter;

import com.jalnoren.bean.LoginInfoBean;
import com.jalnoren.plugin.parentcenter.api.PCManage;
import com.jalnoren.plugin.parentcenter.base.BasePresenter;
import com.jalnoren.plugin.parentcenter.common.LoginInfoHelper;
import com.jalnoren.plugin.parentcenter.ui.view.MergePaymentView;

/**
 * 合并本机与账号的支付记录，成功后登录
 */
public class MergePaymentPresenter extends BasePresenter<MergePaymentView> {

    public MergePaymentPresenter(MergePaymentView view) {
        super(view);
    }

    /**
     * Sends phone, ident and dsn to the merge request; the method name is used as is.
     */
    public void offDevice(String phone, String ident, String dsn) {
        view.showLoding();
        request(PCManage.get().mergePayment(phone, ident, dsn), resp -> {
            if (resp != null && resp.isSuccess() && resp.getData() != null && !resp.getData().isEmpty()) {
                LoginInfoBean info = resp.getData().get(0);
                // Saved before loginSuccess, so the view finds the stored login.
                LoginInfoHelper.INSTANCE.saveOrUpdateLoginInfo(info);
                view.loginSuccess(info);
            } else {
                view.loginFail(msg(resp, "合并失败"));
            }
        }, e -> view.loginFail("当前网络不给力！"));
    }
}
