/*
 * Asks the user to confirm downloading the video zip. Confirming hands the work and the caller's
 * DownloadInterface to VideoZipHelper.downloadZip and closes this prompt. Cancelling only closes
 * it and does not notify the interface.
 */
package com.jalnoren.plugin.parentcenter.dialog

import android.content.Context
import android.widget.TextView
import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.plugin.parentcenter.base.BaseDialog
import com.jalnoren.plugin.parentcenter.base.BasePresenter
import com.jalnoren.plugin.parentcenter.common.VideoZipHelper
import com.jalnoren.plugin.parentcenter.interfaces.DownloadInterface
import com.jalnoren.plugin.parentcenter.ui.view.BaseView

/**
 * The context is asserted non-null with !!, so a null context throws at construction. There is no
 * presenter.
 */
class DownloadTipDialog(context: Context?, private val downloadInterface: DownloadInterface?) : BaseDialog<BaseView, BasePresenter<BaseView>>(context!!), BaseView {

    override fun showLoding() {

    }

    override fun showResultFail(msg: String) {
    }

    override fun initPresenter(): BasePresenter<BaseView>? {
        return null
    }

    override fun setContentViewResID(): Int {
        return R.layout.dialog_download_tip
    }

    override fun initViews() {
        //取消按钮点击事件
        findViewById<TextView>(R.id.tv_cancel)?.setOnClickListener { dismiss() }
        //确定按钮点击事件
        findViewById<TextView>(R.id.tv_confirm)?.setOnClickListener {
            VideoZipHelper.downloadZip(context, downloadInterface)
            dismiss()
        }
    }
}
