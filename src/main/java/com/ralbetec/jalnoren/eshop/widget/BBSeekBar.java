/*
 * A SeekBar subclass with only the XML-inflation constructor and no behavior of its own.
 */
package com.ralbetec.jalnoren.eshop.widget;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.SeekBar;

/**
 * 视频进度条（布局 eshop_layout_item_video 中的控件）
 */
public class BBSeekBar extends SeekBar {
    public BBSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
