/*
 * Sends phone, code and new password, showing loading first. Success calls resetSuccess; a failed
 * response or network error calls resetFail.
 */
package com.jalnoren.plugin.parentcenter.ui.presenter;

import com.jalnoren.plugin.parentcenter.api.PCManage;
import com.jalnoren.plugin.parentcenter.base.BasePresenter;
import com.jalnoren.plugin.parentcenter.ui.view.ForgetPasswordView;

/**
 * 凭短信验证码重置密码
 */
public class ForgetPasswordPresenter extends BasePresenter<ForgetPasswordView> {

    public ForgetPasswordPresenter(ForgetPasswordView view) {
        super(view);
    }

    public void resetPassword(String phone, String code, String newPassword) {
        view.showLoading(null);
        request(PCManage.get().resetPassword(phone, code, newPassword), resp -> {
            if (resp != null && resp.isSuccess()) {
                view.resetSuccess();
            } else {
                // The fallback is null, so resetFail gets null both when the server gives no
                // message and on any network error; the view must handle null.
                view.resetFail(msg(resp, null));
            }
        }, e -> view.resetFail(null));
    }
}
