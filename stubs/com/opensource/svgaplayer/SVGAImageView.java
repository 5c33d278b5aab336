// Stand-in for SVGAPlayer's SVGAImageView (not served here): a plain ImageView in the video
// loading and error layouts; no SVGA animation is played.
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
