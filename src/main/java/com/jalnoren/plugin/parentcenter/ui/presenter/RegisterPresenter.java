/*
 * Posts the registration form. On a success flag it stores the first returned account entry as the
 * login and then reports registerSuccess. A failed response reports the text from msg with a null
 * fallback, and a network error reports null.
 */
package com.jalnoren.plugin.parentcenter.ui.presenter;

import com.jalnoren.plugin.parentcenter.api.PCManage;
import com.jalnoren.plugin.parentcenter.base.BasePresenter;
import com.jalnoren.plugin.parentcenter.common.LoginInfoHelper;
import com.jalnoren.plugin.parentcenter.ui.view.RegisterView;

/**
 * 注册：成功时服务器返回的账号信息即登录
 */
public class RegisterPresenter extends BasePresenter<RegisterView> {

    public RegisterPresenter(RegisterView view) {
        super(view);
    }

    public void register(String phone, String ident, String platform, String deviceName, String pwd, String code) {
        view.showLoading(null);
        request(PCManage.get().postRegister(phone, ident, platform, deviceName, pwd, code), resp -> {
            if (resp != null && resp.isSuccess()) {
                // A success with missing or empty data still calls registerSuccess, but nothing is
                // saved as login info.
                if (resp.getData() != null && !resp.getData().isEmpty()) {
                    LoginInfoHelper.INSTANCE.saveOrUpdateLoginInfo(resp.getData().get(0));
                }
                view.registerSuccess();
            } else {
                view.registerFail(msg(resp, null));
            }
        }, e -> view.registerFail(null));
    }
}
