/*
 * TextView that can set its text size in design units, converted to pixels with AutoLayout's unit
 * size, and can draw a horizontal line of a chosen color across its vertical middle after the
 * normal text is drawn.
 */
package com.superdo.magina.autolayout.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.superdo.magina.autolayout.AutoLayout;

/**
 * 按设计单位设置字号的 TextView；可画一条指定颜色的删除线
 */
public class AutoTextView extends TextView {
    private int strikeThroughColor;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AutoTextView(Context context) {
        super(context);
    }

    public AutoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setUnitTextSize(float unitSize) {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, unitSize * AutoLayout.getUnitSize());
    }

    public void setStrikeThroughColor(int color) {
        strikeThroughColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A color of 0, the initial value, means no line is drawn.
        if (strikeThroughColor != 0) {
            linePaint.setColor(strikeThroughColor);
            // The stroke scales with text size: 36 px text gives a 3 px line, and text below 12 px
            // stays at 1 px.
            linePaint.setStrokeWidth(Math.max(1f, getTextSize() / 12f));
            float y = getHeight() / 2f;
            canvas.drawLine(getPaddingLeft(), y, getWidth() - getPaddingRight(), y, linePaint);
        }
    }
}
