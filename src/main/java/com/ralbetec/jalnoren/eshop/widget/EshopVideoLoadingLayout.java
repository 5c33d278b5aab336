/*
 * Another AutoRelativeLayout subclass with just the XML constructor and no added behavior; it only
 * gives this container its own type.
 */
package com.ralbetec.jalnoren.eshop.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.superdo.magina.autolayout.widget.AutoRelativeLayout;

/**
 * 视频控制栏/加载提示的容器（布局 eshop_layout_item_video 中的控件）
 */
public class EshopVideoLoadingLayout extends AutoRelativeLayout {
    public EshopVideoLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
