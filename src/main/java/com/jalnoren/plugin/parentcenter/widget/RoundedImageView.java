/*
 * Clips an ImageView to a rounded rectangle whose corner radius is fixed at construction.
 */
package com.jalnoren.plugin.parentcenter.widget;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

/**
 * 圆角图片（活动、广告的横幅）
 */
public class RoundedImageView extends ImageView {

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 8 dp in pixels, for example 8 × 3.0 = 24 px at density 3. It is computed once, so the
        // outline keeps this radius for the life of the view.
        final float radius = 8 * context.getResources().getDisplayMetrics().density;
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(true);
    }
}
