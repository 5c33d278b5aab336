/*
 * Portrait dialog base that only adds getPresenter, which returns null until the dialog has been
 * shown and BaseDialog.onCreate has run.
 */
package com.jalnoren.plugin.parentcenter.base;

import android.content.Context;

/**
 * 竖屏弹窗基类
 */
public abstract class BaseVerticalDialog<V, P> extends BaseDialog<V, P> {

    public BaseVerticalDialog(Context context) {
        super(context);
    }

    public P getPresenter() {
        return presenter;
    }
}
