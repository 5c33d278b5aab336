/*
 * Logs in and routes on the first returned entry's code. The device-limit and merge codes each
 * hand off to the view without saving anything. Any other code saves the login through
 * LoginInfoHelper and then reports success. Failures pass the server message, or null when there
 * is none.
 */
package com.jalnoren.plugin.parentcenter.ui.presenter;

import com.jalnoren.bean.LoginInfoBean;
import com.jalnoren.plugin.parentcenter.api.PCManage;
import com.jalnoren.plugin.parentcenter.base.BasePresenter;
import com.jalnoren.plugin.parentcenter.common.LoginInfoHelper;
import com.jalnoren.plugin.parentcenter.ui.view.LoginView;

/**
 * 登录：返回 code 为 CODE_DEVICE_LIMIT 时转设备列表，CODE_MERGE_PAYMENT 时转合并支付，否则保存用户
 */
public class LoginPresenter extends BasePresenter<LoginView> {

    /** 登录设备已达上限 */
    public static final String CODE_DEVICE_LIMIT = "2";
    /** 本机与账号都有支付记录，需要合并 */
    public static final String CODE_MERGE_PAYMENT = "3";

    public LoginPresenter(LoginView view) {
        super(view);
    }

    public void login(final String phone, String ident, String platform, String deviceName, String pwd) {
        view.showLoading(null);
        request(PCManage.get().postLogin(phone, ident, platform, deviceName, pwd), resp -> {
            if (resp != null && resp.isSuccess() && resp.getData() != null && !resp.getData().isEmpty()) {
                LoginInfoBean info = resp.getData().get(0);
                // Codes are compared as strings, so "2" matches but a code of " 2" or null falls
                // through to a normal login.
                if (CODE_DEVICE_LIMIT.equals(info.code)) {
                    view.deviceListLimit(phone, info);
                } else if (CODE_MERGE_PAYMENT.equals(info.code)) {
                    view.mergePayment(phone, info.orderlist);
                } else {
                    // Saved before loginSuccess, so the view sees the stored login.
                    LoginInfoHelper.INSTANCE.saveOrUpdateLoginInfo(info);
                    view.loginSuccess(info);
                }
            } else {
                // msg with a null fallback, so loginFail can get null.
                view.loginFail(msg(resp, null));
            }
        }, e -> view.loginFail(null));
    }
}
