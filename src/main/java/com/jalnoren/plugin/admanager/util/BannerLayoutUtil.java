/*
 * Positions a banner inside a FrameLayout: the layout number is passed straight through as the
 * gravity of wrap-content layout parameters.
 */
package com.jalnoren.plugin.admanager.util;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * banner 在页面上的位置：布局号即 Gravity 值
 */
public class BannerLayoutUtil {

    /** banner 放在页面底部居中 */
    public static int bannerLayoutId = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

    public static ViewGroup.LayoutParams getLayoutParams(int layout) {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, layout);
    }
}
