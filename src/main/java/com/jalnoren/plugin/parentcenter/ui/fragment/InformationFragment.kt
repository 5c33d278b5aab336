/*
 * Lays out the contact tab: three tiles (QQ group, WeChat, the app), a version label and a rating
 * icon, all sized through LayoutUtil.initNormalView. Text sizes are raw pixels equal to 35 times
 * App's appUnit, so an appUnit of 1 gives 35 px. Every clickable item runs the same network check
 * and shows the same toast when offline. When online, the QQ tile and its label call
 * CommonUtil.joinQQGroup. The WeChat tile and label open WechatDialog, and the rating icon logs an
 * event before calling WebViewBo.giveMePraise. The version label reads 版本号 followed by
 * CommonUtil.getAppVersion for this package.
 */
package com.jalnoren.plugin.parentcenter.ui.fragment

import android.os.Bundle
import android.util.TypedValue
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.jalnoren.app.App
import com.jalnoren.bo.WebViewBo
import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.plugin.parentcenter.base.BaseFragment
import com.jalnoren.plugin.parentcenter.base.BasePresenter
import com.jalnoren.plugin.parentcenter.dialog.WechatDialog
import com.jalnoren.plugin.parentcenter.ui.view.BaseView
import com.jalnoren.plugin.parentcenter.util.CommonUtil
import com.jalnoren.umeng.BBUmengAnalytics
import com.jalnoren.utils.LayoutUtil
import com.jalnoren.utils.ToastUtil

/**
 * 联系方式
 */
class InformationFragment : BaseFragment<BaseView, BasePresenter<BaseView>>(), BaseView {

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_information)

        initializationData()
    }

    override fun initPresenter(): BasePresenter<BaseView>? {
        return null
    }

    override fun initViews() {
        val holderFrame = holderFrame
        // The QQ, WeChat and JalnoRen tiles share a 382 size and differ only in left margin (96,
        // 77, 82); only the QQ tile has a top margin of 145.
        LayoutUtil.initNormalView(holderFrame.findViewById(R.id.rl_qqgroup) as RelativeLayout?, 382f, 382f, 96f, 145f, 0f, 0f)
        // The 321-square icon sits inside the 382-square tile, leaving 61 spare on each axis.
        LayoutUtil.initNormalView(holderFrame.findViewById(R.id.iv_qqgroup) as ImageView?, 321f, 321f)

        (holderFrame.findViewById(R.id.tv_qqgroup) as TextView?)?.setTextSize(TypedValue.COMPLEX_UNIT_PX, 35 * App.get().appUnit)

        LayoutUtil.initNormalView(holderFrame.findViewById(R.id.rl_wechat) as RelativeLayout?, 382f, 382f, 77f, 0f, 0f, 0f)
        LayoutUtil.initNormalView(holderFrame.findViewById(R.id.iv_wechat) as ImageView?, 321f, 321f)

        (holderFrame.findViewById(R.id.tv_wechat) as TextView?)?.setTextSize(TypedValue.COMPLEX_UNIT_PX, 35 * App.get().appUnit)

        LayoutUtil.initNormalView(holderFrame.findViewById(R.id.rl_jalnoren) as RelativeLayout?, 382f, 382f, 82f, 0f, 0f, 0f)
        // The JalnoRen icon is 236x238, slightly smaller than the 321 square of the other two
        // icons.
        LayoutUtil.initNormalView(holderFrame.findViewById(R.id.iv_jalnoren) as ImageView?, 236f, 238f)

        (holderFrame.findViewById(R.id.tv_jalnoren) as TextView?)?.setTextSize(TypedValue.COMPLEX_UNIT_PX, 35 * App.get().appUnit)

        // The version label gets only a final argument of 74, and the rating icon gets only the
        // last two (61 and 61); all their other values are 0.
        LayoutUtil.initNormalView(holderFrame.findViewById(R.id.tv_version) as TextView?, 0f, 0f, 0f, 0f, 0f, 74f)
        LayoutUtil.initNormalView(holderFrame.findViewById(R.id.iv_score) as ImageView?, 0f, 0f, 0f, 0f, 61f, 61f)

        (holderFrame.findViewById(R.id.rl_qqgroup) as RelativeLayout?)?.setOnClickListener {
            // Each tile and its text label get separate listeners with identical bodies, so
            // changing one handler means changing its twin as well.
            if (!CommonUtil.isNetworkAvailable(activity)) {
                ToastUtil.toastShort("网络不给力！请检查网络设置")
            } else {
                // 加入QQ群
                CommonUtil.joinQQGroup()
            }
        }
        (holderFrame.findViewById(R.id.tv_qqgroup) as TextView?)?.setOnClickListener {
            if (!CommonUtil.isNetworkAvailable(activity)) {
                ToastUtil.toastShort("网络不给力！请检查网络设置")
            } else {
                CommonUtil.joinQQGroup()
            }
        }
        (holderFrame.findViewById(R.id.rl_wechat) as RelativeLayout?)?.setOnClickListener {
            if (!CommonUtil.isNetworkAvailable(activity)) {
                ToastUtil.toastShort("网络不给力！请检查网络设置")
            } else {
                //弹出微信dialog
                val dialog = WechatDialog(activity)
                // A new WechatDialog is built on each tap, using the hosting activity as its
                // context.
                dialog?.show()
            }
        }
        (holderFrame.findViewById(R.id.tv_wechat) as TextView?)?.setOnClickListener {
            if (!CommonUtil.isNetworkAvailable(activity)) {
                ToastUtil.toastShort("网络不给力！请检查网络设置")
            } else {
                val dialog = WechatDialog(activity)
                dialog?.show()
            }
        }
        (holderFrame.findViewById(R.id.iv_score) as ImageView?)?.setOnClickListener {
            if (!CommonUtil.isNetworkAvailable(activity)) {
                ToastUtil.toastShort("网络不给力！请检查网络设置")
            } else {
                // The analytics event is sent only when the network check passes, just before
                // giveMePraise.
                BBUmengAnalytics.get().sendEvent("a475382a8f33bd68ac1b259c92cf7a75")
                WebViewBo.giveMePraise(App.get().packageName)
            }
        }
        (holderFrame.findViewById(R.id.tv_version) as TextView?)?.setText("版本号" + CommonUtil.getAppVersion(App.get().packageName))
    }

    override fun showLoding() {}

    override fun showResultFail(msg: String) {}
}
