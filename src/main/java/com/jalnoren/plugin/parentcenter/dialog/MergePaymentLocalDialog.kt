/*
 * Shows a confirmation dialog naming the given phone. Confirm calls the presenter's offDevice with
 * that phone, this device's id from DeviceUtil and App.dsn. The dialog hands itself to
 * MergePaymentPresenter as its MergePaymentView, so the view callbacks drive a progress dialog
 * that initViews creates. On loginSuccess the dialog closes; on loginFail a toast is shown.
 */
package com.jalnoren.plugin.parentcenter.dialog

import android.content.Context
import android.widget.TextView
import com.jalnoren.app.App
import com.jalnoren.bean.LoginInfoBean
import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.plugin.parentcenter.base.BaseDialog
import com.jalnoren.plugin.parentcenter.ui.presenter.MergePaymentPresenter
import com.jalnoren.plugin.parentcenter.ui.view.MergePaymentView
import com.jalnoren.utils.ToastUtil
import com.jalnoren.utils.deviceutils.DeviceUtil

/**
 * Merge payment confirmation dialog; confirming takes this device off the given phone's account.
 */
class MergePaymentLocalDialog(context: Context, val phone: String) :
    BaseDialog<MergePaymentView, MergePaymentPresenter>(context), MergePaymentView {
    /**
     * Set only in initViews. Until then the safe calls in the callbacks below do nothing.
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
        progressDialog?.dismiss()
        // Closes the progress dialog first, then this dialog. On loginFail the dialog stays open
        // so the user can confirm again or cancel.
        dismiss()
    }

    override fun loginFail(msg: String) {
        progressDialog?.dismiss()
        ToastUtil.showToastShort(msg)
    }

    override fun setContentViewResID(): Int {
        return R.layout.dialog_mergepayment_loacl
    }

    override fun initViews() {
        progressDialog = CustomDialog(context)
            .apply { setCanceledOnTouchOutside(false) }
        val tvmsg: TextView? = findViewById(R.id.tv_tipInfo)
        // R.string.mergepayment2 is a format string, and its placeholder is filled with phone.
        tvmsg?.text = context.resources.getString(R.string.mergepayment2, phone)
        val tvcancel: TextView? = findViewById(R.id.tv_cancel)
        tvcancel?.setOnClickListener { dismiss() }
        val tvconfirm: TextView? = findViewById(R.id.tv_confirm)
        // The device id and App.dsn are read at tap time, not when the dialog is built.
        tvconfirm?.setOnClickListener { presenter?.offDevice(phone, DeviceUtil.getDeviceId(App.get()), App.dsn) }
    }
}
