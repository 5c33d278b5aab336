/*
 * Asks the user to confirm leaving the parent centre and forwards the choice to the caller's
 * NetTipInterface. It calls cancel or confirm before closing the dialog. A LogoutPresenter is
 * created for the dialog, but the LogoutView callbacks do nothing here, so any exit work is left
 * to the interface.
 */
package com.jalnoren.plugin.parentcenter.dialog

import android.content.Context
import android.widget.TextView
import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.plugin.parentcenter.base.BaseDialog
import com.jalnoren.plugin.parentcenter.interfaces.NetTipInterface
import com.jalnoren.plugin.parentcenter.ui.presenter.LogoutPresenter
import com.jalnoren.plugin.parentcenter.ui.view.LogoutView

/**
 * A null context throws at construction through !!.
 */
class ExitDialog(context: Context?, private val netTipInterface: NetTipInterface) : BaseDialog<LogoutView, LogoutPresenter>(context!!), LogoutView {
    override fun logoutSuccess() {
    }

    override fun logoutFail(msg: String?) {
    }

    override fun showLoading(msg: String?) {
    }


    /**
     * Gives the presenter the dialog's own context.
     */
    override fun getCurrentContext(): Context {
        return context
    }


    override fun initPresenter(): LogoutPresenter {
        return LogoutPresenter(this)
    }

    override fun setContentViewResID(): Int {
        return R.layout.dialog_logout
    }

    override fun initViews() {
        //提示信息
        findViewById<TextView>(R.id.tv_tipInfo)?.setText("确定退出家长中心吗?")
        //取消按钮点击事件
        findViewById<TextView>(R.id.tv_cancel)?.setOnClickListener {
            //取消后的逻辑
            netTipInterface?.cancel()
            //关闭弹窗
            dismiss()
        }
        //确定按钮添加点击事件
        findViewById<TextView>(R.id.tv_confirm)?.setOnClickListener {
            //点击确定之后的逻辑
            netTipInterface?.confirm()
            //关闭弹窗
            dismiss()
        }
    }
}
