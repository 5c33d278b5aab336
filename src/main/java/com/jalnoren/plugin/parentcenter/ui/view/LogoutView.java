/*
 * Logout callbacks: loading text, success or failure text, and a Context supplier.
 */
package com.jalnoren.plugin.parentcenter.ui.view;

import android.content.Context;

public interface LogoutView {
    Context getCurrentContext();

    void logoutSuccess();

    void logoutFail(String msg);

    void showLoading(String msg);
}
