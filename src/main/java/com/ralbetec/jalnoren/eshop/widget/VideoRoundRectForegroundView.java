/*
 * A plain View subclass with only the XML constructor; it draws nothing beyond what View itself
 * draws.
 */
package com.ralbetec.jalnoren.eshop.widget;

import android.content.Context;
import android.util.AttributeSet;

import android.view.View;

/**
 * 视频圆角遮罩（布局 eshop_layout_item_video 中的控件）
 */
public class VideoRoundRectForegroundView extends View {
    public VideoRoundRectForegroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
