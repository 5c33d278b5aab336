/*
 * Requests a verification code for the given phone as soon as the views are set up, and runs a
 * one-second countdown on the resend button. On confirm, it sends the typed code, this device's id
 * and model, and the target device's ident to the presenter to take that device offline. The
 * presenter answers through the view callbacks. A failure keeps the dialog open and shows a toast.
 * Success, or a device-limit or merge-payment result, closes the dialog and may open a follow-up
 * dialog. The countdown state lives in time and only moves forward through messages handled by
 * handler.
 */
package com.jalnoren.plugin.parentcenter.dialog

import android.content.Context
import android.os.Handler
import android.text.TextUtils
import android.widget.EditText
import android.widget.TextView
import com.jalnoren.app.App
import com.jalnoren.bean.DeviceInfoBean
import com.jalnoren.bean.LoginInfoBean
import com.jalnoren.bean.OrderBean
import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.plugin.parentcenter.base.BaseDialog
import com.jalnoren.plugin.parentcenter.ui.presenter.OfflineCheckPresenter
import com.jalnoren.plugin.parentcenter.ui.view.OfflineCheckView
import com.jalnoren.utils.ToastUtil
import com.jalnoren.utils.UIUtil
import com.jalnoren.utils.deviceutils.DeviceUtil

/**
 * 验证凭证弹窗(输入验证码，验证通过后下线设备)
 */
class OfflineCheckDialog(
    context: Context,
    private val phone: String,
    private val device: DeviceInfoBean,
) : BaseDialog<OfflineCheckView, OfflineCheckPresenter<OfflineCheckView>>(context),
    OfflineCheckView {

    /**
     * 进度条弹窗
     */
    private var progressDialog: CustomDialog? = null

    /**
     * This holds the seconds left before resend is enabled again. countDown decrements it once per
     * tick and resets it to 60 after reaching 0.
     */
    var time = 60

    private val handler = Handler(Handler.Callback { msg ->
        when (msg.what) {
            0 -> countDown()
        }
        // Returning true marks every message as handled by this callback, including messages other
        // than 0.
        true
    })

    override fun deviceListLimit(phone: String?, loginInfoBean: LoginInfoBean?) {
        // This dialog closes and hands over to the device list only when both phone and login info
        // are present. Otherwise it stays open as it is.
        if (phone != null && loginInfoBean != null) {
            dismiss()
            progressDialog?.dismiss()
            DeviceListDialog(getContext(), phone, loginInfoBean.devicelist).show()
        }
    }

    override fun mergePayment(phone: String?, orderlist: List<OrderBean>) {
        progressDialog?.dismiss()
        dismiss()
        // The spinner and this dialog close even when phone is null, and in that case no follow-up
        // dialog opens. An empty order list goes to the else branch.
        if (phone != null) {
            // With exactly one order the local merge dialog is shown.
            if (orderlist.size == 1) {
                MergePaymentLocalDialog(getContext(), phone).show()
            } else {
                MergePaymentDialog(getContext(), phone, orderlist).show()
            }
        }
    }

    override fun initPresenter(): OfflineCheckPresenter<OfflineCheckView>? {
        return OfflineCheckPresenter(this)
    }

    override fun setContentViewResID(): Int {
        return R.layout.dialog_offlinecheck
    }

    override fun initViews() {
        progressDialog = CustomDialog(context)
        progressDialog?.setCanceledOnTouchOutside(false)

        presenter?.run {
            sendCode(phone)
        }
        //初始化倒计时
        handler.sendEmptyMessage(0)

        //取消按钮
        findViewById<TextView>(R.id.tv_cancel)?.setOnClickListener { dismiss() }

        //确认(下线设备)按钮
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            val off_ident = device.ident
            val code = findViewById<EditText>(R.id.et_verify).editableText.toString()
            // A null or blank ident sends nothing. The typed code is not checked here and may be
            // empty.
            if (!TextUtils.isEmpty(off_ident)) {

                presenter?.run {
                    offDevice(phone, DeviceUtil.getDeviceId(App.get())!!, "2", UIUtil.getDeviceModel()!!, off_ident!!, code)
                }
            }
        }

        //重发验证码按钮
        findViewById<TextView>(R.id.tv_sendVerify)?.setOnClickListener {
            presenter?.run {
                sendCode(phone)
            }
            handler.sendEmptyMessage(0)
        }
    }

    /**
     * 通过Handler实现验证码倒计时
     */
    private fun countDown() {
        // Clearing pending ticks first keeps only one countdown chain running, even when message 0
        // is posted again by the resend button.
        handler.removeMessages(0)
        if (time == 0) { //倒计时结束，设置Button可用
            findViewById<TextView>(R.id.tv_sendVerify)?.isEnabled = true
            findViewById<TextView>(R.id.tv_sendVerify)?.text = "发送验证码"
            time = 60
        } else {
            // For example, the first tick shows 60 and leaves time at 59. Later ticks show 59 down
            // to 1. The tick after that finds time at 0 and re-enables the button about 60 seconds
            // after the start.
            findViewById<TextView>(R.id.tv_sendVerify)?.isEnabled = false
            findViewById<TextView>(R.id.tv_sendVerify)?.text = getContext().getString(R.string.resend_verify, time)
            time--
            handler.sendEmptyMessageDelayed(0, 1000)
        }
    }

    override fun showLoding() {
        progressDialog?.setTitle("请稍后")
        progressDialog?.show()
    }

    override fun loginSuccess(loginInfoBean: LoginInfoBean) {
        // The spinner and this dialog both close, and the returned login info is not used here.
        progressDialog?.dismiss()
        dismiss()
    }

    override fun loginFail(msg: String) {
        // Only the spinner closes, so the user can correct the code or request a new one.
        progressDialog?.dismiss()
        ToastUtil.showToastShort(msg)
    }
}
