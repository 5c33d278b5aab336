/*
 * TextView that can outline its text by drawing it twice per frame: once as a thick stroke in the
 * stroke color, then once normally on top. It also sets text size in design units scaled by
 * AutoLayout. The drawingStroke flag blocks the redraw requests caused by swapping text colors
 * inside onDraw.
 */
package com.ralbetec.jalnoren.autolayout.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.superdo.magina.autolayout.AutoLayout;

/**
 * 按设计稿单位设置字号、可描边的 TextView；描边色为 0 时不描边
 */
public class AutoStrokeTextView extends TextView {

    private int strokeColor;
    private boolean drawingStroke;

    public AutoStrokeTextView(Context context) {
        super(context);
    }

    public AutoStrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 字号（设计稿单位）
     */
    public void setTextUnitSize(int size) {
        // The pixel size is size times AutoLayout.getUnitSize(). For example, 24 units at a unit
        // size of 1.5 gives 36 px.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size * AutoLayout.getUnitSize());
    }

    public void setStrokeText(String text) {
        // Same as setText, because the outline depends only on strokeColor.
        setText(text);
    }

    public void setStrokeColor(int color) {
        // Color 0, which is fully transparent black, turns the outline off.
        strokeColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (strokeColor != 0) {
            // 先用描边色画一遍加粗的字，再正常画一遍
            int textColor = getCurrentTextColor();
            Paint paint = getPaint();
            drawingStroke = true;
            paint.setStyle(Paint.Style.STROKE);
            // The stroke width is one eighth of the text size, centered on the glyph edge. For
            // example, 36 px text gets a 4.5 px stroke.
            paint.setStrokeWidth(getTextSize() / 8);
            setTextColor(strokeColor);
            super.onDraw(canvas);
            // Style and color must be restored before the second pass. Otherwise the visible text
            // would also be drawn as an outline in the stroke color.
            paint.setStyle(Paint.Style.FILL);
            setTextColor(textColor);
            drawingStroke = false;
        }
        super.onDraw(canvas);
    }

    @Override
    public void invalidate() {
        // 描边时改字色引起的重绘不需要
        if (!drawingStroke) {
            super.invalidate();
        }
    }
}
