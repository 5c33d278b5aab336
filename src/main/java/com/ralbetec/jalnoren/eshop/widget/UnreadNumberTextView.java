/*
 * A badge TextView: setUnreadNumber hides it for zero or negative counts and caps the text, so 5
 * shows "5" and 120 shows "99+".
 */
package com.ralbetec.jalnoren.eshop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 未读消息数角标：0 时隐藏，超过 99 显示 99+
 */
public class UnreadNumberTextView extends TextView {
    public UnreadNumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUnreadNumber(int number) {
        if (number <= 0) {
            setVisibility(GONE);
            return;
        }
        setText(number > 99 ? "99+" : String.valueOf(number));
        setVisibility(VISIBLE);
    }
}
