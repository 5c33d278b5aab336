/*
 * Login callbacks: loading text, success with account info, failure text, the device-limit and
 * merge-payment outcomes, and a Context supplier.
 */
package com.jalnoren.plugin.parentcenter.ui.view;

import android.content.Context;

import com.jalnoren.bean.LoginInfoBean;
import com.jalnoren.bean.OrderBean;

import java.util.List;

public interface LoginView {
    Context getCurrentContext();

    void loginSuccess(LoginInfoBean loginInfoBean);

    void loginFail(String msg);

    void showLoading(String msg);

    void deviceListLimit(String phone, LoginInfoBean loginInfoBean);

    void mergePayment(String phone, List<OrderBean> orderlist);
}
