/*
 * ImageView subclass adding nothing, with only the Context constructor, for creation in code.
 */
package com.jalnoren.widget;

import android.content.Context;
import android.widget.ImageView;

/**
 * 图片控件
 */
public class BBImageView extends ImageView {

    public BBImageView(Context context) {
        super(context);
    }
}
