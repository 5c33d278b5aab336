/*
 * Runs the same confirmation flow as MergePaymentLocalDialog, but on a BaseVerticalDialog and with
 * analytics added. Each button tap sends a BBUmengAnalytics event before it acts, and so does each
 * outcome callback. Confirm calls the presenter's offDevice with phone, this device's id and
 * App.dsn. The result comes back through loginSuccess or loginFail, which hide the progress dialog
 * created in initViews and then either close the dialog or show a toast.
 */
package com.jalnoren.plugin.parentcenter.dialog

import android.content.Context
import android.widget.TextView
import com.jalnoren.app.App
import com.jalnoren.bean.LoginInfoBean
import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.plugin.parentcenter.base.BaseVerticalDialog
import com.jalnoren.plugin.parentcenter.ui.presenter.MergePaymentPresenter
import com.jalnoren.plugin.parentcenter.ui.view.MergePaymentView
import com.jalnoren.umeng.BBUmengAnalytics
import com.jalnoren.utils.ToastUtil
import com.jalnoren.utils.deviceutils.DeviceUtil

/**
 * Vertical merge payment confirmation dialog; confirming takes this device off the given phone's account.
 */
class MergePaymentLocalVerticalDialog(context: Context, val phone: String) : BaseVerticalDialog<MergePaymentView, MergePaymentPresenter>(context), MergePaymentView {
    /**
     * Created in initViews; the callbacks reach it only through safe calls.
     */
    private var progressDialog: CustomDialog? = null

    override fun initPresenter(): MergePaymentPresenter? {
        return MergePaymentPresenter(this)
    }

    override fun showLoding() {
        progressDialog?.setTitle("请稍后")
        progressDialog?.show()
    }

    override fun loginSuccess(loginInfoBean: LoginInfoBean) {
        // The success and failure events share one event id and one category string and differ
        // only in the last value. Both outcomes are therefore counted under a single event.
        BBUmengAnalytics.get().sendEventWithMap("BD63452CA240CDBADFBFEE577A892CF1",
                "未登录已付费页面",
                "登录成功")
        progressDialog?.dismiss()
        dismiss()
    }

    override fun loginFail(msg: String) {
        BBUmengAnalytics.get().sendEventWithMap("BD63452CA240CDBADFBFEE577A892CF1",
                "未登录已付费页面",
                "登录失败")
        progressDialog?.dismiss()
        ToastUtil.showToastShort(msg)
    }

    override fun setContentViewResID(): Int {
        return R.layout.dialog_mergepayment_local_vertical
    }

    override fun initViews() {
        progressDialog = CustomDialog(context)
                .apply { setCanceledOnTouchOutside(false) }

        // Here phone fills R.string.mergepayment in tv_title, whereas MergePaymentLocalDialog uses
        // mergepayment2 in tv_tipInfo.
        findViewById<TextView>(R.id.tv_title)?.text = context.resources.getString(R.string.mergepayment, phone)
        findViewById<TextView>(R.id.tv_cancel)?.setOnClickListener {
            // Cancel and confirm share one event id and differ only in the last value.
            BBUmengAnalytics.get().sendEventWithMap("63F43C6AE8B57B66D08C193AD099D19D",
                    "本设备已付费且本账号含套餐",
                    "放弃")
            dismiss()
        }
        findViewById<TextView>(R.id.tv_confirm)?.setOnClickListener {
            // The event is sent before offDevice runs, so it is recorded whatever the request's
            // outcome.
            BBUmengAnalytics.get().sendEventWithMap("63F43C6AE8B57B66D08C193AD099D19D",
                    "本设备已付费且本账号含套餐",
                    "同意")
            presenter?.offDevice(phone, DeviceUtil.getDeviceId(App.get()), App.dsn)
        }
    }
}
