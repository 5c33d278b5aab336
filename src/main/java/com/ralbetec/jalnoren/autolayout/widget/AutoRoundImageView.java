/*
 * ImageView that clips its content to the view's outline. By default the outline follows the
 * background drawable, so a rounded background gives rounded content.
 */
package com.ralbetec.jalnoren.autolayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片（内容按控件轮廓裁剪）
 */
public class AutoRoundImageView extends ImageView {
    public AutoRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipToOutline(true);
    }
}
