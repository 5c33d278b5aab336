/*
 * ImageView that, when a positive corner radius is set, clips everything it draws to a rounded
 * rectangle covering the whole view. setRadius stores the radius and asks for a redraw.
 */
package com.jalnoren.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片
 */
public class BBRoundImageView extends ImageView {

    /**
     * The path and rectangle are reused for every draw and rebuilt each frame from the current
     * size, so onDraw allocates nothing.
     */
    private final Path path = new Path();
    private final RectF rect = new RectF();
    private int radius;

    public BBRoundImageView(Context context) {
        super(context);
    }

    public BBRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRadius(int radius) {
        this.radius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A radius of 0 or less skips clipping. The clip has to be set before super.onDraw so that
        // it applies to the image.
        if (radius > 0) {
            rect.set(0, 0, getWidth(), getHeight());
            path.reset();
            path.addRoundRect(rect, radius, radius, Path.Direction.CW);
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }
}
