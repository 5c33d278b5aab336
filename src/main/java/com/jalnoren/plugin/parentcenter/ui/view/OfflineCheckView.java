/*
 * Callbacks driven by OfflineCheckPresenter. They have the same outcomes as LoginView, but no
 * Context getter and a loading call that takes no argument.
 */
package com.jalnoren.plugin.parentcenter.ui.view;

import com.jalnoren.bean.LoginInfoBean;
import com.jalnoren.bean.OrderBean;

import java.util.List;

public interface OfflineCheckView {
    void showLoding();

    void loginSuccess(LoginInfoBean loginInfoBean);

    void loginFail(String msg);

    void deviceListLimit(String phone, LoginInfoBean loginInfoBean);

    void mergePayment(String phone, List<OrderBean> orderlist);
}
