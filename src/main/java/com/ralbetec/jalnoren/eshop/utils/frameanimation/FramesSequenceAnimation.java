/*
 * Plays drawable frames on an ImageView by reposting next on the main-thread Handler every
 * 1000/fps ms. start, stop and destroy toggle the running flag that next checks before each frame.
 * The view is held weakly, so the loop ends by itself once the view is gone.
 */
package com.ralbetec.jalnoren.eshop.utils.frameanimation;

import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

/**
 * 逐帧播放一组图片
 */
public class FramesSequenceAnimation {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final WeakReference<ImageView> imageView;
    private final int[] frames;
    private final long delayMillis;
    /**
     * Starts at -1 so that the first next call shows frame 0.
     */
    private int index = -1;
    private boolean oneshot;
    private boolean running;
    private AnimationsContainer.OnAnimationListener listener;

    FramesSequenceAnimation(ImageView imageView, int[] frames, int fps) {
        this.imageView = new WeakReference<>(imageView);
        this.frames = frames;
        // An fps below 1 is treated as 1; for example, fps 24 gives 1000/24 = 41 ms per frame by
        // integer division.
        this.delayMillis = 1000L / Math.max(1, fps);
    }

    public void setAnimationListener(AnimationsContainer.OnAnimationListener listener) {
        this.listener = listener;
    }

    public void setOneshot(boolean oneshot) {
        this.oneshot = oneshot;
    }

    public void start() {
        if (running) {
            return;
        }
        running = true;
        handler.post(this::next);
    }

    private void next() {
        ImageView view = imageView.get();
        if (!running || view == null || frames.length == 0) {
            stop();
            return;
        }
        index++;
        // Past the last frame, oneshot stops with the last frame still shown; otherwise the index
        // wraps to 0 and a repeat is reported.
        if (index >= frames.length) {
            if (oneshot) {
                stop();
                return;
            }
            index = 0;
            if (listener != null) {
                listener.onAnimationRepeat();
            }
        }
        view.setImageResource(frames[index]);
        if (listener != null) {
            listener.onUpdate(frames[index], null);
        }
        handler.postDelayed(this::next, delayMillis);
    }

    public void stop() {
        boolean wasRunning = running;
        running = false;
        // Removing all callbacks drops the pending next, so no frame lands after stop.
        handler.removeCallbacksAndMessages(null);
        if (wasRunning && listener != null) {
            listener.AnimationStopped();
        }
    }

    public void destroy() {
        // The listener is cleared before stop, so destroy does not fire AnimationStopped.
        listener = null;
        stop();
    }
}
