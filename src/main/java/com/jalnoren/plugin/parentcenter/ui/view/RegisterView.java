/*
 * Registration callbacks: loading text, then success or a failure message that may be null.
 */
package com.jalnoren.plugin.parentcenter.ui.view;

public interface RegisterView {
    void registerSuccess();

    void registerFail(String msg);

    void showLoading(String msg);
}
