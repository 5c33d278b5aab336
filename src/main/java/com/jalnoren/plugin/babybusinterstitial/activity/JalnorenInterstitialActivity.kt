/*
 * Shows a self-rendered full-screen ad for the detail the interstitial manager currently holds.
 * initData takes that detail and counts one show. initView loads the promotional image and app
 * icon from the ad's sequence folder and sizes the bottom bar from the width left beside the
 * image. It also records and reports the show, and starts a seven-second countdown for auto-close
 * ads. A tap on the bottom bar, install button or timer records its event and closes the screen.
 * The back key does nothing, so the screen finishes itself only after a tap or when the countdown
 * ends.
 */
package com.jalnoren.plugin.babybusinterstitial.activity

import android.os.Bundle
import android.text.TextPaint
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.jalnoren.app.App
import com.jalnoren.base.BaseActivity
import com.jalnoren.plugin.babybusinterstitial.R
import com.jalnoren.plugin.babybusinterstitial.bean.InterstitialDetailBean
import com.jalnoren.plugin.babybusinterstitial.manager.AiolosAnalyticsManager
import com.jalnoren.plugin.babybusinterstitial.manager.JalnorenInterstitialManager
import com.jalnoren.plugin.babybusinterstitial.view.TimerCircleBarView
import com.jalnoren.plugins.pao.GoogleAdPao
import com.jalnoren.utils.BitmapUtil
import com.jalnoren.utils.StringUtil
import com.superdo.magina.autolayout.AutoLayout
import com.superdo.magina.autolayout.util.LayoutUtil
import java.io.File

/**
 * @desc 宝宝巴士自采渲染的全屏广告
 */
class JalnorenInterstitialActivity : BaseActivity(), View.OnClickListener {


    private var detailBean: InterstitialDetailBean? = null
    private var timerView: TimerCircleBarView? = null


    private var installButton: RelativeLayout? = null
    private var bottomLayout: RelativeLayout? = null
    /**
     * Counts ticks since the timer started. The label shows countdownSeconds minus this value, so
     * after 3 ticks it reads 4.
     */
    private var remainingSeconds = 0
    private val countdownSeconds = 7 // 设置了全屏的有效时间

    override fun initContentView(): View {
        return View.inflate(this, R.layout.plugin_jalnoren_interstitial_activity, null)
    }

    override fun initData() {
        super.initData()
        // Null when the manager holds no detail; initView then returns before touching any view.
        detailBean = JalnorenInterstitialManager.instance.currentDetail
        detailBean?.let {
            // 计数
            it.showOnce()
        }
    }

    override fun initListener() {
        super.initListener()
        installButton?.setOnClickListener(this)
        bottomLayout?.setOnClickListener(this)
        timerView?.setOnClickListener(this)
    }

    override fun initView() {
        super.initView()
        val detailBean = detailBean ?: return
        val phoneConf = App.getPhoneConf()
        // Image height in layout units is 938/1920 of heightUnit; for example, heightUnit 1080
        // gives 527.625.
        val imageHeight = 938 * (phoneConf.heightUnit * 1.0f) / 1920
        val imageView = findViewById<ImageView>(R.id.iv_publicity_image)
        LayoutUtil.adapterView4RL(imageView, phoneConf.heightUnit * 1.0f, imageHeight)
        val iv_icon = findViewById<ImageView>(R.id.iv_icon)
        // 图片路径
        val toPath = GoogleAdPao.getSeqPath(detailBean.appKey)
        // 渲染图片
        var filePaht = toPath + File.separator + StringUtil.getFileName(GoogleAdPao.getImage(detailBean.appKey, "3"))
        // 图标
        val iconPath = toPath + File.separator + StringUtil.getFileName(detailBean.iconUrl)
        // 打点
        AiolosAnalyticsManager.instance.recordEvent2("F7F474BC9_E887_81AB_B147_73A53410B886", if (detailBean.isAutoClose) "自动关闭" else "手动关闭")
        if (!TextUtils.isEmpty(filePaht)) {
            imageView!!.setImageBitmap(BitmapUtil.getBitmapFromPath(filePaht))
            // Stored before buildSeqId is called below, so the show event's seq id uses this local
            // path.
            detailBean.localImagePath = filePaht
        }
        if (!TextUtils.isEmpty(iconPath)) {
            iv_icon.setImageBitmap(BitmapUtil.getBitmapFromPath(iconPath))
        }
        // adtip
        val adtipImageView = findViewById<ImageView>(R.id.iv_adtip)
        LayoutUtil.adapterView4RL(adtipImageView, 102f, 80f)
        installButton = findViewById(R.id.rl_install_btn)
        bottomLayout = findViewById(R.id.rl_bottom)
        // Passes the screen width left over beside the image; for example, widthUnit 1920 minus
        // 527.625 gives 1392.375.
        adjustLayoutForWidth(App.getPhoneConf().widthUnit - imageHeight)
        // 记录展示事件
        AiolosAnalyticsManager.instance.recordEventWithExtra("LBE7F7D12_9A87_FB3A_B10D_3D721A53E3FA", detailBean.appKey, buildSeqId(detailBean))
        JalnorenInterstitialManager.instance.hasAd()
        // 上报展示
        JalnorenInterstitialManager.instance.reportShow(detailBean)
        // 倒计时属性设置
        val tvTimerNum = findViewById<TextView>(R.id.tv_timer_num)
        LayoutUtil.adapterView4LL(tvTimerNum, 108f, 56f)
        LayoutUtil.adapterTextSize(tvTimerNum, 40)
        timerView = findViewById(R.id.tcbv_timer)
        timerView?.let {
            // Manual-close ads get a duration of 0, and the tick handler's close check also
            // requires isAutoClose, so those ads stay until tapped.
            it.setupTimer(108f, 108f, 12f, if (detailBean.isAutoClose) countdownSeconds else 0, {
                // 每秒刷新剩余时间，倒计时结束后关闭
                remainingSeconds++
                tvTimerNum.text = (countdownSeconds - remainingSeconds).toString()
                if (detailBean.isAutoClose && remainingSeconds >= countdownSeconds) {
                    finish()
                }
            })
            if (detailBean.isAutoClose) {
                it.startTimer()
            } else {
                tvTimerNum.visibility = View.INVISIBLE
            }
        }
    }

    override fun onClick(v: View?) {
        // Views are compared by identity. A timer tap is recorded as a jump, and a click on any
        // other listened view only closes the screen.
        if (v == bottomLayout) {
            // 统计点击按钮
            JalnorenInterstitialManager.instance.recordClick(detailBean!!.appKey, "左下角区域点击", buildSeqId(detailBean!!))
        } else if (v == installButton) {
            JalnorenInterstitialManager.instance.recordClick(detailBean!!.appKey, "右下角按钮点击", buildSeqId(detailBean!!))
        } else if (v == timerView) {
            JalnorenInterstitialManager.instance.recordJump("点击跳转")
        }
        // Runs for every click, so each tap also ends the ad.
        finish()
    }

    override fun onBackPressed() {
        // 禁用返回键
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onPause() {
        super.onPause()
        // Only auto-close ads run a timer, so only they pause it here and restart it in onResume.
        // This keeps the countdown tied to the screen being in the foreground.
        detailBean?.takeIf { it.isAutoClose }?.also {
            timerView?.pauseTimer()
        }
    }

    override fun onResume() {
        super.onResume()
        detailBean?.takeIf { it.isAutoClose }?.also {
            timerView?.startTimer()
        }
    }

    /**
     * 构造广告序列唯一标识
     */
    private fun buildSeqId(bean: InterstitialDetailBean): String {
        // Depends on localImagePath, which initView sets from the rendered image path.
        return GoogleAdPao.getSeqId(bean.appKey, bean.localImagePath, "3")
    }


    /**
     * @param remainWidth the screen width minus the publicity image height
     */
    private fun adjustLayoutForWidth(remainWidth: Float) {
        // Clamps the bar height to at least 142 and the scale to between 1.0 and 210/142, about
        // 1.48. For example, remainWidth 100 gives remain 142 and scale 1.0, while 1392.375 keeps
        // remain at 1392.375 but caps the scale at 1.48.
        val remain = if (remainWidth < 142) 142f else remainWidth
        LayoutUtil.adapterView4RL(bottomLayout, 0f, remain)
        val targetScale = (if (remain > 210) 210f else remain) / 142f
        // app icon
        var imageView = findViewById<ImageView>(R.id.iv_icon)
        // At scale 1.0 the icon is 114 and the margin is 24. iconSize is reused below as the
        // install button height.
        var iconSize = 114f * targetScale
        // margin left
        var marginLeft = 24f * targetScale
        LayoutUtil.adapterView4RL(imageView, iconSize, iconSize, marginLeft, 0f, 0f, 0f)
        // app name
        var textView = findViewById<TextView>(R.id.tv_app_name)!!
        textView.text = detailBean!!.appName
        var nameSize = 42f * targetScale
        LayoutUtil.adapterTextSize(textView, nameSize.toInt())
        LayoutUtil.adapterView4LL(textView, 0f, 0f, 0f, 0f, 0f, 0f)
        // free icon
        imageView = findViewById(R.id.iv_free)
        LayoutUtil.adapterView4LL(imageView, 92f * targetScale, nameSize, 18f * targetScale, 0f, 0f, 0f)
        // stars
        var ivStars = findView<LinearLayout>(R.id.ll_stars)
        LayoutUtil.adapterView4LL(ivStars, 0f, 42f * targetScale, 0f, 8f * targetScale, 0f, 0f)
        // star icon
        for (i in 0 until ivStars.childCount) {
            LayoutUtil.adapterView4LL(ivStars.getChildAt(i), 44f * targetScale, nameSize, 0f, 0f, 12f * targetScale, 0f)
        }
        // install text
        textView = findViewById(R.id.tv_install_text)
        // nameSize now holds the install text size, which the download icon call below reuses.
        nameSize = 48f * targetScale
        LayoutUtil.adapterTextSize(textView, nameSize.toInt())
        val size = textView.text.toString()
        val textPaint = TextPaint()
        textPaint.textSize = textView.textSize
        val unitOf4_25Inch = AutoLayout.getUnitSize()
        // measureText returns pixels; dividing by the AutoLayout unit size converts them to the
        // layout units the adapter calls take.
        val measureWidth = textPaint.measureText(size) / unitOf4_25Inch
        // Button width is the measured install text plus 158 scaled units.
        LayoutUtil.adapterView4RL(installButton, measureWidth + 158 * targetScale, iconSize, 0f, 0f, marginLeft, 0f)
        LayoutUtil.adapterView4RL(findViewById(R.id.iv_download_icon), 44f * targetScale, 42f * targetScale, nameSize, 0f, 28f * targetScale, 0f)
    }
}
