/*
 * LinearLayout subclass that only forwards the three standard constructors, so it inflates from
 * XML and from code exactly as a LinearLayout does and adds no behavior.
 */
package com.superdo.magina.autolayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 按设计单位适配的 LinearLayout；尺寸由 LayoutUtil 在代码中按单位换算后设置
 */
public class AutoLinearLayout extends LinearLayout {
    public AutoLinearLayout(Context context) {
        super(context);
    }

    public AutoLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
