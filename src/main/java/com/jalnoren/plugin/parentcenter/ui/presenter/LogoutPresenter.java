/*
 * Adds nothing to BasePresenter beyond binding it to LogoutView; it sends no request of its own.
 */
package com.jalnoren.plugin.parentcenter.ui.presenter;

import com.jalnoren.plugin.parentcenter.base.BasePresenter;
import com.jalnoren.plugin.parentcenter.ui.view.LogoutView;

/**
 * 退出登录（退出由 LoginInfoHelper 完成）
 */
public class LogoutPresenter extends BasePresenter<LogoutView> {

    public LogoutPresenter(LogoutView view) {
        super(view);
    }
}
