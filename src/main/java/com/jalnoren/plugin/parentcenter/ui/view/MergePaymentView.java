/*
 * Callbacks for the merge-payment step, which ends in a login success or failure.
 */
package com.jalnoren.plugin.parentcenter.ui.view;

import com.jalnoren.bean.LoginInfoBean;

public interface MergePaymentView {
    void showLoding();

    void loginSuccess(LoginInfoBean loginInfoBean);

    void loginFail(String msg);
}
