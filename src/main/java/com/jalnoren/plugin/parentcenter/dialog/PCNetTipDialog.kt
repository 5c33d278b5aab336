/*
 * Dialog that asks whether to keep going on the current network and passes the answer to an
 * optional NetTipInterface. It has no presenter, and its BaseView callbacks do nothing. All its
 * work is in initViews, which logs an analytics event when shown and when either button is
 * pressed, then calls cancel or confirm before dismissing.
 */
package com.jalnoren.plugin.parentcenter.dialog

import android.content.Context
import android.widget.TextView
import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.plugin.parentcenter.base.BaseDialog
import com.jalnoren.plugin.parentcenter.base.BasePresenter
import com.jalnoren.plugin.parentcenter.interfaces.NetTipInterface
import com.jalnoren.plugin.parentcenter.ui.view.BaseView
import com.jalnoren.umeng.BBUmengAnalytics

/**
 * A null context fails at construction through the !! on it, even though the parameter type allows
 * null.
 */
class PCNetTipDialog(
    context: Context?,
    private val net: NetTipInterface?,
) : BaseDialog<BaseView, BasePresenter<BaseView>>(context!!), BaseView {

    override fun showLoding() {

    }

    override fun showResultFail(msg: String) {
    }

    override fun initPresenter(): BasePresenter<BaseView>? {
        return null
    }

    override fun setContentViewResID(): Int {
        return R.layout.dialog_net_tip
    }

    override fun initViews() {
        // All three events share one event id and differ only in their label.
        BBUmengAnalytics.get()
            .sendEvent("5752F171F2FBF2B3430C1BBFAA0CF1DD", "展示")
        this.findViewById<TextView>(R.id.tv_cancel)?.setOnClickListener {
            BBUmengAnalytics.get().sendEvent(
                "5752F171F2FBF2B3430C1BBFAA0CF1DD",
                "点击取消"
            )
            // With a null net, either button only dismisses the dialog.
            net?.cancel()
            dismiss()
        }
        this.findViewById<TextView>(R.id.tv_confirm)?.setOnClickListener {
            BBUmengAnalytics.get().sendEvent(
                "5752F171F2FBF2B3430C1BBFAA0CF1DD",
                "点击继续使用"
            )
            net?.confirm()
            dismiss()
        }
    }
}
