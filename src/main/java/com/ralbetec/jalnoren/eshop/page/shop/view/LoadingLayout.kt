/*
 * Shows a loading overlay whose character is either a static picture or a looping animated cycle.
 * When animating, characterEnter scales the background circle and then the character in, and the
 * start of that scale set launches a one-shot frame animation. When the frame animation stops,
 * characterExit scales both views out, and the end of that exit starts characterEnter with the
 * next character, so the cycle repeats until the view is hidden or detached. mAnimatorSet and
 * mFrameAnimation each hold one running animation, which is replaced rather than stacked. A dot
 * text ticks every 700 ms from construction until the view leaves the window.
 */
package com.ralbetec.jalnoren.eshop.page.shop.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import android.widget.TextView

import com.ralbetec.jalnoren.eshop.R
import com.ralbetec.jalnoren.eshop.ShopManager
import com.ralbetec.jalnoren.eshop.interfaces.IEshopLoading
import com.ralbetec.jalnoren.eshop.utils.UIUtils
import com.ralbetec.jalnoren.eshop.utils.frameanimation.AnimationsContainer
import com.ralbetec.jalnoren.eshop.utils.frameanimation.FramesSequenceAnimation
import com.superdo.magina.autolayout.util.LayoutUtil
import com.superdo.magina.autolayout.widget.AutoFrameLayout

import java.util.Random

/**
 * @desc : loading动画
 */
class LoadingLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AutoFrameLayout(context, attrs, defStyleAttr), IEshopLoading {
    companion object {
        const val TAG = "BBLoadingLayout_TAG"
        /**
         * Lives in the companion, so the chosen static picture is shared by every LoadingLayout
         * instance; it starts at 0 and changes only through randomIndex.
         */
        private var defaultIndex = 0
        private val characterDefaultList = arrayListOf(R.drawable.qiqi_default, R.drawable.miaomiao_default,
                R.drawable.tutu_default, R.drawable.zhuangzhuang_default, R.drawable.pipi_default, R.drawable.xiaofu_default)

        /**
         * Picks a new index from 0 to 5, because the list has six drawables; hideLoading calls
         * this so the next static display may show another character.
         */
        fun randomIndex() {
            defaultIndex = Random().nextInt(characterDefaultList.size)
        }

        fun getDefaultResId(): Int {
            return characterDefaultList[defaultIndex]
        }
    }

    private lateinit var mContext: Context
    private lateinit var loadingBgView: View
    private lateinit var loadingIv: ImageView
    private lateinit var loadingDotTv: TextView
    private lateinit var loadingContainFl: AutoFrameLayout

    /**
     * Frame-array resources in the same character order as characterDefaultList;
     * getNextCharacterIndex steps through them in turn.
     */
    private val characterList: ArrayList<Int>

    /**
     * Starts at -1 so that the first getNextCharacterIndex call returns 0.
     */
    private var currentCharacterIndex = -1
    private var mFrameAnimation: FramesSequenceAnimation? = null
    private var mAnimatorSet: AnimatorSet? = null
    /**
     * Set once in onDetachedFromWindow; frameAnimation checks it so that posted or animator
     * callbacks arriving afterwards create no new frame animation.
     */
    private var isDetachedFromWindow = false
    private var firstScaleAni = false
    private var dotText = ""

    private val dotTextRunner = Runnable {
        cycleSetDotText()
    }

    init {
        mContext = context
        characterList = arrayListOf(R.array.qiqi_frame_array, R.array.miaomiao_frame_array, R.array.tutu_frame_array,
                R.array.zhuangzhuang_frame_array, R.array.pipi_frame_array, R.array.xiaofu_frame_array)
        val root = inflate(mContext, R.layout.layout_loading, this)
        loadingBgView = root.findViewById(R.id.loadingBgView)
        loadingIv = root.findViewById(R.id.loadingIv)
        loadingDotTv = root.findViewById(R.id.loadingDotTv)
        loadingContainFl = root.findViewById(R.id.loadingContainFl)
        // Pivot for the character's scale animations; on tablets both pivot coordinates are 0.8 of
        // the phone value.
        loadingIv.pivotX = LayoutUtil.getUnitSize(350) * (if (UIUtils.isTablet(context)) 0.8F else 1F)
        loadingIv.pivotY = LayoutUtil.getUnitSize(513) * (if (UIUtils.isTablet(context)) 0.8F else 1F)
        // 更新文字
        cycleSetDotText()
        visibility = View.GONE
    }

    private fun cycleSetDotText() {
        // Cycles "." -> ".." -> "..." -> "." and so on, one step per 700 ms post.
        if ("..." == dotText) {
            dotText = "."
        } else {
            dotText += "."
        }
        loadingDotTv.text = dotText
        loadingDotTv.postDelayed(dotTextRunner, 700)
    }

    override fun showLoading() {
        // Returns early only when the view is already visible in scale mode; otherwise a repeated
        // call shows the view again and starts another character.
        if (visibility == VISIBLE && firstScaleAni) {
            return
        }
        visibility = View.VISIBLE
        // A null callback does not count as a limit, so the animated path runs.
        if (ShopManager.callback?.needLimitMemoryUsage() == true) {
            // 如果限制图片内存使用，则静态显示，不播放动画。
            loadingIv.setImageResource(getDefaultResId())
        } else {
            if (firstScaleAni) {
                loadingBgView.scaleX = 0.0F
                loadingBgView.scaleY = 0.0F
                loadingIv.scaleX = 0.0F
                loadingIv.scaleY = 0.0F
                // Deferred so the zero scales set above are in place before characterEnter grows
                // both views from 0.
                post {
                    // 缩放效果
                    characterEnter(characterList[getNextCharacterIndex()])
                }
            } else {
                loadingBgView.scaleX = 1.0F
                loadingBgView.scaleY = 1.0F
                loadingIv.scaleX = 1.0F
                loadingIv.scaleY = 1.0F
                loadingIv.setImageResource(R.drawable.qiqi_default)
                // 直接播放帧动画
                frameAnimation(characterList[getNextCharacterIndex()])
            }
        }
    }

    /**
     * Pauses the scale set rather than cancelling it, and picks a new static picture index for the
     * next show.
     */
    override fun hideLoading() {
        if (View.GONE == visibility) {
            return
        }
        visibility = View.GONE
        mFrameAnimation?.stop()
        mAnimatorSet?.pause()
        randomIndex()
    }

    private fun getNextCharacterIndex(): Int {
        currentCharacterIndex++
        if (currentCharacterIndex >= characterList.size) {
            currentCharacterIndex = 0
        }
        return currentCharacterIndex
    }

    /**
     * 播放一次角色帧动画，结束后角色退场
     */
    private fun frameAnimation(resId: Int) {
        if (isDetachedFromWindow) return
        val animation = AnimationsContainer.createAnim(loadingIv, resId, 8)
        // Releases the previous frame animation before keeping the new one, so only one is held at
        // a time.
        mFrameAnimation?.destroy()
        mFrameAnimation = animation
        mFrameAnimation?.setAnimationListener(object : AnimationsContainer.OnAnimationListener {
            override fun onAnimationRepeat() {
            }

            override fun onUpdate(resourceId: Int, bitmap: Bitmap?) {

            }

            // Because the animation is one-shot, its stop ends this character's turn and hands
            // over to the exit animation.
            override fun AnimationStopped() {
                characterExit()
            }
        })
        mFrameAnimation?.setOneshot(true)
        mFrameAnimation?.start()
    }

    private fun characterEnter(resId: Int) {
        // 外圆
        val outValuesHolder1 = PropertyValuesHolder.ofFloat("scaleX",
                0F, 1F)
        val outValuesHolder2 = PropertyValuesHolder.ofFloat("scaleY",
                0F, 1F)
        val outAnimator = (ObjectAnimator.ofPropertyValuesHolder(loadingBgView,
                outValuesHolder1, outValuesHolder2)).setDuration(350)
        outAnimator.interpolator = OvershootInterpolator(1.1F)
        // 内圆
        val inValuesHolder1 = PropertyValuesHolder.ofFloat("scaleX",
                0F, 1F)
        val inValuesHolder2 = PropertyValuesHolder.ofFloat("scaleY",
                0F, 1F)
        val inAnimator = (ObjectAnimator.ofPropertyValuesHolder(loadingIv,
                inValuesHolder1, inValuesHolder2)).setDuration(300)
        inAnimator.interpolator = OvershootInterpolator(1.1F)

        resetAnimatorSet()

        // The background circle grows first (350 ms), then the character (300 ms), both with a
        // slight overshoot.
        mAnimatorSet?.playSequentially(outAnimator, inAnimator)
        mAnimatorSet?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {

            }

            override fun onAnimationCancel(animation: Animator) {

            }

            // The frame animation starts when the scale-in starts, so the character animates while
            // it grows.
            override fun onAnimationStart(animation: Animator) {
                frameAnimation(resId)
            }
        })
        mAnimatorSet?.start()
    }

    private fun characterExit() {
        // 外圆
        val outValuesHolder1 = PropertyValuesHolder.ofFloat("scaleX",
                1f, 0f)
        val outValuesHolder2 = PropertyValuesHolder.ofFloat("scaleY",
                1f, 0f)
        val outAnimator = (ObjectAnimator.ofPropertyValuesHolder(loadingBgView,
                outValuesHolder1, outValuesHolder2)).setDuration(150)
        outAnimator.startDelay = 100
        // 内圆
        val inValuesHolder1 = PropertyValuesHolder.ofFloat("scaleX",
                1f, 0f)
        val inValuesHolder2 = PropertyValuesHolder.ofFloat("scaleY",
                1f, 0f)
        val inAnimator = (ObjectAnimator.ofPropertyValuesHolder(loadingIv,
                inValuesHolder1, inValuesHolder2)).setDuration(250)

        resetAnimatorSet()

        // Runs in the reverse order of entry: the character shrinks first (250 ms), then the
        // background follows after a 100 ms delay (150 ms).
        mAnimatorSet?.playSequentially(inAnimator, outAnimator)
        mAnimatorSet?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                characterEnter(characterList[getNextCharacterIndex()])
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationStart(animation: Animator) {
            }
        })
        mAnimatorSet?.start()
    }

    private fun resetAnimatorSet() {
        // Listeners are removed first because cancelling a running AnimatorSet calls
        // onAnimationEnd, which on the exit set would start characterEnter again in the middle of
        // a reset.
        mAnimatorSet?.removeAllListeners()
        mAnimatorSet?.cancel()
        mAnimatorSet = AnimatorSet()
    }

    /**
     * Stops the dot ticker and drops both animations with their listeners, so no callback runs on
     * the detached view.
     */
    override fun onDetachedFromWindow() {
        loadingDotTv.removeCallbacks(dotTextRunner)
        isDetachedFromWindow = true
        mAnimatorSet?.removeAllListeners()
        mAnimatorSet?.cancel()
        mAnimatorSet = null
        mFrameAnimation?.destroy()
        mFrameAnimation = null
        super.onDetachedFromWindow()
    }
}
