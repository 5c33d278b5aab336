/*
 * Builds a FramesSequenceAnimation from a typed array resource of drawable ids, and declares the
 * listener that animation reports to.
 */
package com.ralbetec.jalnoren.eshop.utils.frameanimation;

import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * 由 drawable 数组资源创建逐帧动画
 */
public class AnimationsContainer {

    public static FramesSequenceAnimation createAnim(ImageView imageView, int arrayRes, int fps) {
        TypedArray array = imageView.getResources().obtainTypedArray(arrayRes);
        int[] frames = new int[array.length()];
        for (int i = 0; i < frames.length; i++) {
            // An entry that is not a resource reference yields id 0.
            frames[i] = array.getResourceId(i, 0);
        }
        // Ids are copied out before the TypedArray is recycled, since it must not be used after
        // recycle.
        array.recycle();
        return new FramesSequenceAnimation(imageView, frames, fps);
    }

    public interface OnAnimationListener {
        void onAnimationRepeat();

        void onUpdate(int resourceId, Bitmap bitmap);

        void AnimationStopped();
    }
}
