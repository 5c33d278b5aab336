// Stand-in for ExoPlayer's PlayerView (com.google.android.exoplayer:exoplayer-ui is not served
// here): a plain container that the shop's video item puts the platform VideoView into.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PlayerView extends FrameLayout {
    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
