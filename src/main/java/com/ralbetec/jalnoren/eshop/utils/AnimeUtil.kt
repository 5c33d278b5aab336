/*
 * Plays a one-shot vertical bounce on a view: it rises by the given height and lands back, and a
 * null view is ignored.
 */
package com.ralbetec.jalnoren.eshop.utils

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.LinearInterpolator

object AnimeUtil {
    fun jumpAnime(view: View?, jumpHeight: Float, duration: Long) {
        view?.let {
            // The keyframes 0, -jumpHeight, 0 split the duration evenly. With jumpHeight 20 and
            // 400 ms, the view peaks 20 px up at 200 ms.
            val hAnimator = ObjectAnimator.ofFloat(
                view,
                "translationY",
                0f,
                -jumpHeight,
                0f
            )
            hAnimator.repeatMode = ValueAnimator.REVERSE
            hAnimator.repeatCount = 0
            hAnimator.interpolator = LinearInterpolator()
            hAnimator.duration = duration
            hAnimator.start()
        }
    }
}
