/*
 * Counts the lines a TextView's text occupies at the view's current content width by laying the
 * text out afresh with a StaticLayout.
 */
package com.ralbetec.jalnoren.eshop.utils;

import android.text.StaticLayout;
import android.widget.TextView;

/**
 * 文字行数
 */
public class TextViewUtil {

    /**
     * 按控件当前宽度计算文字的行数，未测量时返回 TextView 的行数
     */
    public static int getLineCount(TextView textView) {
        // The content width excludes horizontal padding; for example, a width of 300 with 20 of
        // padding on each side gives 260.
        int width = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
        if (width <= 0) {
            return textView.getLineCount();
        }
        CharSequence text = textView.getText();
        return StaticLayout.Builder.obtain(text, 0, text.length(), textView.getPaint(), width)
                .build().getLineCount();
    }
}
