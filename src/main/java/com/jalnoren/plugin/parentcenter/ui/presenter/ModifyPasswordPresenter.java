/*
 * Changes the password for a phone using the current and new passwords. Loading shows first, then
 * modifySuccess or modifyFail.
 */
package com.jalnoren.plugin.parentcenter.ui.presenter;

import com.jalnoren.plugin.parentcenter.api.PCManage;
import com.jalnoren.plugin.parentcenter.base.BasePresenter;
import com.jalnoren.plugin.parentcenter.ui.view.ModifyPasswordView;

/**
 * 修改已登录账号的密码
 */
public class ModifyPasswordPresenter extends BasePresenter<ModifyPasswordView> {

    public ModifyPasswordPresenter(ModifyPasswordView view) {
        super(view);
    }

    public void updatePassword(String phone, String password, String newPassword) {
        view.showLoading("请稍后");
        request(PCManage.get().updatePassword(phone, password, newPassword), resp -> {
            if (resp != null && resp.isSuccess()) {
                view.modifySuccess();
            } else {
                // The fallback is null, so modifyFail gets null when the server sends no message,
                // and also on any network error.
                view.modifyFail(msg(resp, null));
            }
        }, e -> view.modifyFail(null));
    }
}
