/*
 * Password-change callbacks: loading text, then success or a failure message.
 */
package com.jalnoren.plugin.parentcenter.ui.view;

public interface ModifyPasswordView {
    void showLoading(String msg);

    void modifySuccess();

    void modifyFail(String msg);
}
