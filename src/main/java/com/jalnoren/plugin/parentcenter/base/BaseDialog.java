/*
 * Base for parent-center dialogs. onCreate inflates the layout from setContentViewResID, then
 * builds the presenter, then runs initViews, so initViews can use both the views and the
 * presenter.
 */
package com.jalnoren.plugin.parentcenter.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.jalnoren.plugin.parentcenter.R;

/**
 * 家长中心弹窗基类：显示时加载布局，创建 presenter，再初始化控件
 */
public abstract class BaseDialog<V, P> extends Dialog {

    /**
     * Stays null until onCreate runs, which is when the dialog is first shown.
     */
    protected P presenter;

    public BaseDialog(Context context) {
        super(context, R.style.Common_Dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(setContentViewResID());
        presenter = initPresenter();
        initViews();
    }

    protected abstract P initPresenter();

    protected abstract int setContentViewResID();

    protected abstract void initViews();
}
