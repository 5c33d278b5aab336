/*
 * Shows a WeChat prompt dialog. Cancel only closes it. Confirm logs an analytics event and, if
 * WeChat is installed, passes the text 示例乐园 to CommonUtil.CopyManager and then calls
 * CommonUtil.turnWechat. If WeChat is missing, a toast asks the user to install it.
 */
package com.jalnoren.plugin.parentcenter.dialog

import android.content.Context
import android.widget.TextView
import com.jalnoren.app.App
import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.plugin.parentcenter.base.BaseDialog
import com.jalnoren.plugin.parentcenter.base.BasePresenter
import com.jalnoren.plugin.parentcenter.ui.view.BaseView
import com.jalnoren.plugin.parentcenter.util.CommonUtil
import com.jalnoren.umeng.BBUmengAnalytics
import com.jalnoren.utils.ToastUtil

class WechatDialog(context: Context?) : BaseDialog<BaseView, BasePresenter<BaseView>>(context!!), BaseView {


    override fun initPresenter(): BasePresenter<BaseView>? {
        return null
    }

    override fun setContentViewResID(): Int {
        return R.layout.dialog_wechat
    }

    override fun initViews() {

        val tvCancel = findViewById(R.id.tv_cancel) as TextView?
        tvCancel?.setOnClickListener { dismiss() }

        val tvConfirm = findViewById(R.id.tv_confirm) as TextView?
        tvConfirm?.setOnClickListener {
            BBUmengAnalytics.get().sendEvent("02B44E8DB7484496EF2B44C09834A3DC")
            // The install check, copy and launch all use the application context from App.get(),
            // not the dialog's context.
            if (CommonUtil.isWeixinAvilible(App.get())) {
                CommonUtil.CopyManager(App.get(), "示例乐园")
                CommonUtil.turnWechat(App.get())
            } else {
                ToastUtil.showToastShort("检查到您手机没有安装微信，请安装后使用该功能")
            }
            // Dismissal runs on both branches, so the dialog closes whether or not WeChat was
            // found.
            dismiss()
        }
    }

    override fun showLoding() {}

    override fun showResultFail(msg: String) {}
}
