/*
 * RelativeLayout subclass that only forwards the three standard constructors, so it inflates from
 * XML and from code exactly as a RelativeLayout does and adds no behavior.
 */
package com.superdo.magina.autolayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 按设计单位适配的 RelativeLayout；尺寸由 LayoutUtil 在代码中按单位换算后设置
 */
public class AutoRelativeLayout extends RelativeLayout {
    public AutoRelativeLayout(Context context) {
        super(context);
    }

    public AutoRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
