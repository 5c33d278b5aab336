/*
 * Decides when the startup loading overlay on MainActivity is removed by waiting for three
 * conditions: the splash banner period has ended, the game has loaded (setGameLoad) and the game
 * has started (hideLoading). curState moves to splash_banner_end when the ad timer fires, or at
 * once when no banner is loaded. It moves to process_end once the game loads, which marks the
 * StartProcessManager step done, and back to none when the overlay is removed. Each of these
 * events re-runs checkLoadingEnd, which does nothing while the activity is paused, and onResume
 * re-checks. The overlay is created lazily, added to the activity content and held through a
 * SoftReference.
 */
package com.jalnoren.managers

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.jalnoren.app.App
import com.jalnoren.app.AppGlobal
import com.jalnoren.base.ConstTag
import com.jalnoren.plugins.ad.AdManager
import com.jalnoren.utils.UIUtil
import com.ralbetec.jalnoren.base.BBHelper
import com.ralbetec.jalnoren.baseservice.manager.StartProcessManager
import com.ralbetec.jalnoren.eshop.page.shop.view.LoadingLayout as BBLoadingLayout
import com.ralbetec.jalnoren.utils.HandlerUtil
import java.lang.ref.SoftReference

object GoogleSplashGameLoadingManager {

    /**
     * Source-only marker whose companion lists the allowed curState strings; it adds no runtime
     * check.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class State {
        companion object {
            const val none = "none"
            const val process_end = "process_end"
            const val splash_banner_end = "splash_banner_end"
            const val show_splash_banner = "show_splash_banner"
        }
    }

    /**
     * 当前状态
     */
    @State
    private var curState = State.none

    /**
     * 该项业务的标识符
     */
    private var processTag = ""

    /**
     * 游戏是否已经加载完成
     */
    private var isGameLoad = false

    /**
     * 游戏是否已经启动
     */
    private var isGameStart = false

    /**
     * 当MainActivity执行onPause时，需要将该变量设置为false
     */
    private var isResume = true

    /**
     * BBLoadingLayout转换为软引用
     */
    private var softBBLoadingLayout: SoftReference<BBLoadingLayout>? = null

    /**
     * 显示加载界面，会添加到MainActivity的Window中
     */
    fun showLoading() {
        // Posted to the UI thread because addLoading creates and attaches views; this overload
        // leaves curState untouched.
        HandlerUtil.runOnUiThread {
            showLog("showLoading")
            addLoading()
        }
    }

    /**
     * 从展示闪屏广告开始显示loading界面
     */
    fun showLoading(tag: String): Boolean {
        // Resets the state and tag on each call and returns true only when a splash banner is
        // already loaded and will be shown.
        curState = State.none
        processTag = tag
        showLog("showLoading，tag=$tag")

        return if (AdManager.bannerSplash.isLoaded(null)) {
            curState = State.show_splash_banner
            HandlerUtil.runOnUiThread {
                // 预加载引擎时，开始显示Loading界面
                if (AppGlobal.preLoadEngine) {
                    addLoading()
                }

                val activity: Activity = App.get().mainActivity
                // The banner's show time is multiplied by 1000 to get the delay, e.g. 3 becomes
                // 3000 before the state turns to splash_banner_end.
                val delayTime = (AdManager.bannerSplash.getShowTime()) * 1000L
                showLog("showLoading，showAd，delayTime:$delayTime")
                AdManager.bannerSplash.showBanner(activity.toString())
                HandlerUtil.postTaskDelay({
                    showLog("showLoading，showAd，end")
                    curState = State.splash_banner_end
                    checkLoadingEnd()
                }, delayTime)
            }
            true
        } else {
            // 预加载引擎时，开始显示Loading界面
            if (AppGlobal.preLoadEngine) {
                addLoading()
            }
            // Without a loaded banner, the ad phase counts as finished at once, so only game load
            // and game start remain.
            curState = State.splash_banner_end
            false
        }
    }

    private fun addLoading() {
        var bbLoadingLayout: BBLoadingLayout? = softBBLoadingLayout?.get()
        // A layout that has no parent, or that the SoftReference has released, causes a new one to
        // be built and attached; the reference is then read again.
        if (bbLoadingLayout?.parent == null) {
            addViewIntoMainActivity()
            bbLoadingLayout = softBBLoadingLayout?.get()
        }
        bbLoadingLayout?.showLoading()
    }

    private fun addViewIntoMainActivity() {
        val activity: Activity = App.get().mainActivity
        val bbLoadingLayout = BBLoadingLayout(activity)
        // The layout starts as GONE; addLoading calls showLoading on it right after attaching it.
        bbLoadingLayout.visibility = View.GONE

        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        activity.addContentView(bbLoadingLayout, params)
        softBBLoadingLayout = SoftReference(bbLoadingLayout)
    }

    /**
     * 隐藏加载界面
     */
    fun hideLoading() {
        showLog("hideLoading")
        // The game is marked as started before the check is posted, so that check sees the flag.
        isGameStart = true
        UIUtil.postTaskSafely {
            checkLoadingEnd()
        }
    }

    /**
     * Synchronized because it is reached from posted tasks, the delayed ad task, onResume and its
     * own recursion.
     */
    @Synchronized
    private fun checkLoadingEnd() {
        showLog("checkLoadingEnd, isResume=$isResume, curState=$curState, isGameLoad=$isGameLoad，isGameStart=$isGameStart")
        if (!isResume) {
            return
        }
        // Only splash_banner_end and process_end move the state forward; in none or
        // show_splash_banner the call has no effect.
        when (curState) {
            State.none -> {

            }
            State.splash_banner_end -> {
                if (isGameLoad) {
                    curState = State.process_end
                    StartProcessManager
                        .getInstance()
                        .markDone(
                            processTag,
                            App.get()
                                .mainActivity,
                            null
                        )
                    // If the game has already started, the recursive call goes straight from
                    // process_end to removing the overlay in this same pass.
                    if (isGameStart) {
                        // 递归调用
                        checkLoadingEnd()
                    }
                }
            }
            State.process_end -> {
                if (isGameStart) {
                    curState = State.none
                    realHideLoading()
                }
            }
        }
    }

    /**
     * 当MainActivity执行onPause，需要手动调用该接口
     */
    fun onPause() {
        showLog("onPause")
        // While this is false, checkLoadingEnd returns early and the overlay stays; onResume runs
        // the deferred check.
        isResume = false
    }

    /**
     * 当MainActivity执行onResume，需要手动调用该接口
     */
    fun onResume() {
        showLog("onResume")
        isResume = true
        checkLoadingEnd()
    }

    private fun realHideLoading() {
        showLog("realHideLoading")
        // Detaches the overlay and drops the reference so that a later showLoading builds a new
        // one.
        softBBLoadingLayout?.get()?.apply {
            hideLoading()
            val viewParent = parent
            viewParent?.let { (it as ViewGroup).removeView(this) }
            softBBLoadingLayout = null
        }

        //清理广告，减少资源占用
        App.get().mainActivity?.let {
            AdManager.bannerSplash.removeBanner(it.toString())
        }
        AdManager.bannerSplash.cleanCache()
    }

    fun setGameLoad() {
        showLog("setGameLoad")
        UIUtil.postTaskSafely {
            // The flag is set inside the posted task rather than at call time, so the check that
            // follows sees it.
            isGameLoad = true
            checkLoadingEnd()
        }
    }

    private fun showLog(content: String) {
        // Startup-flow logging happens only in debug builds.
        if (BBHelper.isDebug()) {
            ConstTag.log("startup_flow", content, "splash_game_loading")
        }
    }

}
