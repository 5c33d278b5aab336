/*
 * Password-reset callbacks: loading text, then success or a failure message.
 */
package com.jalnoren.plugin.parentcenter.ui.view;

public interface ForgetPasswordView {
    void resetSuccess();

    void resetFail(String msg);

    void showLoading(String msg);
}
