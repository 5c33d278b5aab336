/*
 * A linear layout that inflates layout_button_loading into itself when created from XML, so the
 * view carries that layout's children.
 */
package com.ralbetec.jalnoren.eshop.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.superdo.magina.autolayout.widget.AutoLinearLayout;

/**
 * 商品按钮上的加载点（layout_button_loading）
 */
public class ButtonLoadingView extends AutoLinearLayout {
    public ButtonLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, com.ralbetec.jalnoren.eshop.R.layout.layout_button_loading, this);
    }
}
