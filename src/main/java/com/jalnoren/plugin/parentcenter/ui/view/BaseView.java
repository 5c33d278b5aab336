/*
 * Callbacks shared by views that show loading and a failure message.
 */
package com.jalnoren.plugin.parentcenter.ui.view;

public interface BaseView {
    void showLoding();

    void showResultFail(String msg);
}
