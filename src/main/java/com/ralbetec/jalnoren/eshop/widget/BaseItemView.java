/*
 * Base for side-list item views. The constructor inflates the subclass layout into this view, and
 * setData stores the bean and then calls refreshUi, which does nothing unless overridden.
 */
package com.ralbetec.jalnoren.eshop.widget;

import android.content.Context;
import android.view.LayoutInflater;

import com.ralbetec.jalnoren.eshop.detail.bean.EshopDetailItemBean;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;

/**
 * 详情页左侧列表项的基类：构造时加载布局，setData 后刷新
 */
public abstract class BaseItemView extends AutoRelativeLayout {
    protected EshopDetailItemBean data;

    public BaseItemView(Context context) {
        super(context);
        // initView runs inside the base constructor, before subclass field initializers run, so
        // overrides cannot rely on initialized subclass fields.
        initView();
    }

    protected void initView() {
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
    }

    protected abstract int getLayoutId();

    protected void refreshUi() {
    }

    public void setData(EshopDetailItemBean data) {
        this.data = data;
        refreshUi();
    }
}
