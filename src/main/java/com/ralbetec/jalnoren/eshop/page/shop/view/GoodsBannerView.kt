/*
 * Shows a group of goods as a horizontally paging banner with a row of dot indicators and pages it
 * forward every four seconds. setData sizes the pager from the goods images, installs the adapter,
 * starts in the middle of the adapter's pages when there is more than one, and builds the dots.
 * Each page change maps the pager position back to a goods index, moves the highlighted dot, and
 * reports a goods id the first time it is shown, sharing one set of reported ids with setData. A
 * Timer drives auto-paging; it starts on attach, on window visible and on touch up or cancel, and
 * stops on detach, on window hidden and on touch down or move.
 */
package com.ralbetec.jalnoren.eshop.page.shop.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.viewpager.widget.ViewPager
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundLinearLayout
import com.ralbetec.jalnoren.eshop.R
import com.ralbetec.jalnoren.eshop.analyse.SharjahEventManager
import com.ralbetec.jalnoren.eshop.bean.SharjahEvent
import com.ralbetec.jalnoren.eshop.bean.home.GoodsGroupData
import com.ralbetec.jalnoren.eshop.manager.EshopConfigManager3
import com.ralbetec.jalnoren.eshop.page.shop.adapter.GoodsBannerAdapter
import com.ralbetec.jalnoren.eshop.page.shop.adapter.GoodsScroller
import com.ralbetec.jalnoren.eshop.page.shop.adapter.UiCallback
import com.ralbetec.jalnoren.eshop.page.shop.bean.BannerItemBean
import com.ralbetec.jalnoren.eshop.utils.ScreenUtil
import com.ralbetec.jalnoren.eshop.utils.UIUtils
import com.superdo.magina.autolayout.AutoLayout
import com.superdo.magina.autolayout.util.LayoutUtil
import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask

class GoodsBannerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    BaseGoodsGroupView(context, attrs, defStyleAttr) {
    private val bannerView: ViewPager
    private val bannerIndicator: LinearLayout
    private val splitView by lazy { findViewById<View>(R.id.banner_split_line) }
    private val headerView by lazy { findViewById<HeaderView>(R.id.header_view) }
    private var timerTask: TimerTask? = null
    private var timer: Timer? = null
    /**
     * Upper and lower bounds for the banner height computed in initBannerSize, in the same units
     * as ScreenUtil.SCREEN_WIDTH_AUTO.
     */
    private var maxBannerHeight = 887f
    private var minBannerHeight = 160f
    /**
     * Stays null until setData runs; onPageSelected dereferences it inside a try block, so an
     * early page change only prints a stack trace.
     */
    private var dataSet: GoodsGroupData? = null

    /**
     * Number of goods, not the adapter's page count; the dots and the position modulo both use it
     * through realCount.
     */
    private var itemCount = 0

    private var action: UiCallback? = null
    /**
     * Goods ids already reported as shown, shared by setData and onPageSelected so that each id is
     * reported at most once while this view lives; it is never cleared.
     */
    private var list: MutableList<String>? = null

    init {
        RelativeLayout.inflate(getContext(), R.layout.layout_goods_banner, this)
        bannerView = findViewById(R.id.banner_image)
        bannerIndicator = findViewById(R.id.banner_indicator)
        list = mutableListOf()

        // Listeners and the reflected scroller are installed here, before any adapter exists, so
        // the first setData already triggers indicator and reporting updates.
        setViewPagerTouchListener()
        updateViewPagerScroller()

        initPageChangeListener()
    }

    /**
     * The init block runs before action is assigned, so only setData and later calls see the
     * callback.
     */
    constructor(context: Context, action: UiCallback) : this(context) {
        this.action = action
    }

    override fun setData(data: GoodsGroupData) {
        headerView.setAction(action)
        initBannerSize(data)
        val adapter = GoodsBannerAdapter(data, action)
        this.dataSet = data
        itemCount = data.goodsData.size
        bannerView.adapter = adapter
        // With a single goods item, no dots are built and the pager stays on page 0.
        if (adapter.count > 1) {
            bannerView.currentItem = adapter.count / 2
            // Dots are built after the current item is set, and initIndicatorView ends by
            // highlighting dot 0.
            initIndicatorView()
        }


        try {
            //上报数据
            val itemBean = data.goodsData[0]
            if (list != null && list!!.indexOf(itemBean!!.goodsId) == -1) {
                val sharjahEvent = SharjahEvent.CREATE.showV2(
                    itemBean.localProductPlace,
                    itemBean.goodsId,
                    itemBean.goodsName,
                    itemBean.style,
                    "",
                    ""
                )
                if (list != null) {
                    list!!.add(itemBean.goodsId)
                }
                SharjahEventManager.get().recordHomePageShow(sharjahEvent)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }



        val navigatorSpanColor =
            EshopConfigManager3.get().commonConfigBean.navigatorSpanColor
        // parseColor throws on a malformed or missing config string; the catch leaves the split
        // line's previous background in place.
        try {
            splitView.setBackgroundColor(Color.parseColor(navigatorSpanColor))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Uses the largest aspect ratio among goods with an image as height/width: with a screen width
     * of 1080 and ratio 0.5 the height is 540; with ratio 1.0 it is 1080, clamped down to 887. If
     * no goods has an image or every ratio is 0, the pager keeps its layout size.
     */
    private fun initBannerSize(data: GoodsGroupData) {
        val bannerData = initBannerData(data)
        var ratio = 0.0
        for (bannerBean in bannerData) {
            if (bannerBean.aspectRatio > ratio) {
                ratio = bannerBean.aspectRatio
            }
        }
        if (ratio == 0.0) {
            return
        }
        var height = (ScreenUtil.SCREEN_WIDTH_AUTO * ratio).toFloat()
        if (height > maxBannerHeight) {
            height = maxBannerHeight
        }
        if (height < minBannerHeight) {
            height = minBannerHeight
        }

        LayoutUtil.adapterView4RL(
            bannerView, ScreenUtil.SCREEN_WIDTH_AUTO, height
        )
    }

    private fun initBannerData(data: GoodsGroupData): List<BannerItemBean> {
        val bannerList = ArrayList<BannerItemBean>()
        for (goodsData in data.goodsData) {
            val url = goodsData.goodsDetail.img
            // Goods with an empty image URL are skipped, so they do not affect the height
            // calculation.
            if (url.isNotEmpty()) {
                bannerList.add(BannerItemBean.fromUrl(url))
            }
        }
        return bannerList
    }

    override fun isHorizontalScroll(): Boolean {
        // Paging is reported as horizontal only when there are at least two goods.
        return realCount > 1
    }

    private val realCount: Int
        get() = itemCount

    // Swaps ViewPager's internal scroller via reflection to control paging speed
    private fun updateViewPagerScroller() {
        val scroller = GoodsScroller(context)
        try {
            val mScroller = ViewPager::class.java.getDeclaredField("mScroller")
            mScroller.isAccessible = true
            val sInterpolator =
                ViewPager::class.java.getDeclaredField("sInterpolator")
            sInterpolator.isAccessible = true
            mScroller[bannerView] = scroller
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
    }

    private fun initIndicatorView() {
        // Old dots are removed first, so calling setData again does not append a second row.
        if (bannerIndicator.childCount > 0) {
            bannerIndicator.removeAllViews()
        }
        for (i in 0 until realCount) {
            val shapeIndicatorLty = AutoRoundLinearLayout(getContext())
            val units = 18
            val size = (units * AutoLayout.getUnitSize()).toInt()
            val params: LinearLayout.LayoutParams = LinearLayout.LayoutParams(size, size)
            // Every dot except the last gets a 22-unit right margin, which keeps the row free of
            // trailing space.
            if (i != realCount - 1) {
                params.rightMargin = (22 * AutoLayout.getUnitSize()).toInt()
            }
            shapeIndicatorLty.init(getContext(), null)
            shapeIndicatorLty.setRound(units * AutoLayout.getUnitSize() / 2)
            shapeIndicatorLty.setBackgroundColor(0x22000000)
            shapeIndicatorLty.layoutParams = params
            bannerIndicator.addView(shapeIndicatorLty)
        }
        updateIndicatorStateChange(0)
    }

    //banner原始数据位置的变化，会影响指示器
    private fun initPageChangeListener() {
        bannerView.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // Maps the pager position to a goods index; with 3 goods, position 7 highlights
                // dot 1.
                updateIndicatorStateChange(position % realCount)

                try {
                    //重新上报数据
                    val realPos = position % dataSet!!.goodsData.size
                    val itemBean = dataSet!!.goodsData[realPos]
                    if (list != null && list!!.indexOf(itemBean!!.goodsId) == -1) {
                        val sharjahEvent = SharjahEvent.CREATE.showV2(
                            itemBean.localProductPlace,
                            itemBean.goodsId,
                            itemBean.goodsName,
                            itemBean.style,
                            "",
                            ""
                        )
                        if (list != null) {
                            list!!.add(itemBean.goodsId)
                        }
                        SharjahEventManager.get().recordHomePageShow(sharjahEvent)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    //banner改变
    private fun updateIndicatorStateChange(position: Int) {
        val count = bannerIndicator.childCount
        for (i in 0 until count) {
            val child = bannerIndicator.getChildAt(i)
            if (i == position) {
                UIUtils.setViewWidthAndHeight(
                    child,
                    (38 * AutoLayout.getUnitSize()).toInt(),
                    (18 * AutoLayout.getUnitSize()).toInt()
                )
                child.setBackgroundColor(Color.parseColor("#CCFF5403"))
            } else {
                val units = 18
                UIUtils.setViewWidthAndHeight(
                    child,
                    (units * AutoLayout.getUnitSize()).toInt(),
                    (units * AutoLayout.getUnitSize()).toInt()
                )
                child.setBackgroundColor(0x22000000)
            }
        }
    }

    /**
     * 手动滑动的时候停止计时器
     */
    private fun setViewPagerTouchListener() {
        // Returning false leaves the touch to the ViewPager, so swiping still works while
        // auto-paging is stopped on down/move and restarted on up or cancel.
        bannerView.setOnTouchListener { v: View, event: MotionEvent ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> killDelayedTask()
                MotionEvent.ACTION_MOVE -> killDelayedTask()
                MotionEvent.ACTION_UP -> executeDelayedTask()
                MotionEvent.ACTION_CANCEL -> executeDelayedTask()
            }
            false
        }
    }

    private fun executeDelayedTask() {
        // Killing first means only one timer runs, even when attach, visibility and touch-up all
        // start one.
        killDelayedTask()
        timer = Timer()
        val period = (4 * 1000).toLong()
        // TimerTask runs on the Timer's background thread, so post moves the page change to the UI
        // thread.
        timerTask = object : TimerTask() {
            override fun run() {
                post { showNextPage() }
            }
        }
        if (timer != null) {
            // The first advance comes one period after starting, then every period.
            timer!!.schedule(timerTask, period, period)
        }
    }

    /**
     * Cancels and drops both objects; does nothing when no timer is running.
     */
    private fun killDelayedTask() {
        if (timer != null) {
            timer!!.cancel()
            timer = null
        }
        if (timerTask != null) {
            timerTask!!.cancel()
            timerTask = null
        }
    }

    private fun showNextPage() {
        // Auto-paging skips its step while the callback reports that the detail page is shown; the
        // timer keeps running.
        if (action != null && action!!.isShowDetailPage()) {
            return
        }
        val next = bannerView.currentItem + 1
        // Setting the item fires onPageSelected, which updates the dots and reporting for the new
        // page.
        bannerView.currentItem = next
    }


    /**
     * 让主界面在后台的时，暂停轮播
     */
    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        // Pauses paging when the window is hidden and resumes it when the window becomes visible,
        // for example when the app moves to the background and back.
        if (visibility == View.VISIBLE) {
            executeDelayedTask()
        } else {
            killDelayedTask()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Attaching and becoming visible can both start the timer; executeDelayedTask cancels the
        // earlier one, so two timers never run at once.
        executeDelayedTask()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the timer once the view leaves the window, so no more page changes are posted to a
        // detached view.
        killDelayedTask()
    }

}
