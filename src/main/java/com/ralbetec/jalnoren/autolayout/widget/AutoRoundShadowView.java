/*
 * Plain View with only the XML constructor. It adds no drawing or clipping of its own.
 */
package com.ralbetec.jalnoren.autolayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆角阴影底板
 */
public class AutoRoundShadowView extends View {
    public AutoRoundShadowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
