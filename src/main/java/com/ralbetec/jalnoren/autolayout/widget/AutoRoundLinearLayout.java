/*
 * LinearLayout that installs an outline provider describing a rounded rectangle over the full view
 * bounds and turns on outline clipping. Children are therefore cut to rounded corners with radius
 * round.
 */
package com.ralbetec.jalnoren.autolayout.widget;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.LinearLayout;

/**
 * 圆角 LinearLayout：按 setRound 的半径裁剪
 */
public class AutoRoundLinearLayout extends LinearLayout {
    /**
     * Corner radius in pixels. It is 0 until setRound is called, which gives square corners.
     */
    private float round;

    public AutoRoundLinearLayout(Context context) {
        super(context);
        init(context, null);
    }

    public AutoRoundLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public void init(Context context, AttributeSet attrs) {
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The provider reads round and the current size each time the outline is
                // requested, so the shape follows size changes without extra code.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), round);
            }
        });
        setClipToOutline(true);
    }

    public void setRound(float round) {
        this.round = round;
        // invalidateOutline makes the provider run again. Without it, the new radius would not
        // appear until the outline was rebuilt for some other reason.
        invalidateOutline();
    }
}
