/*
 * Confirmation dialog for pushing another device off the account tied to a phone number. It shows
 * that device, lets the user request a verification code and submit it, and reacts to the outcome.
 * Clicks on confirm and send go to OfflineCheckPresenter, which answers through the
 * OfflineCheckView methods here. Those methods close the shared progressDialog and this dialog,
 * and may then open DeviceListDialog or a merge-payment dialog. progressDialog is created only in
 * initViews, so calls made before that leave it untouched.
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
import com.jalnoren.plugin.parentcenter.base.BaseVerticalDialog
import com.jalnoren.plugin.parentcenter.ui.presenter.OfflineCheckPresenter
import com.jalnoren.plugin.parentcenter.ui.view.OfflineCheckView
import com.jalnoren.utils.ToastUtil
import com.jalnoren.utils.UIUtil
import com.jalnoren.utils.deviceutils.DeviceUtil

class OfflineCheckVerticalDialog(
    context: Context,
    private val phone: String,
    /**
     * 被顶的设备信息
     */
    private val device: DeviceInfoBean,
) : BaseVerticalDialog<OfflineCheckView, OfflineCheckPresenter<OfflineCheckView>>(context),
    OfflineCheckView {


    private var progressDialog: CustomDialog? = null

    override fun deviceListLimit(phone: String?, loginInfoBean: LoginInfoBean?) {
        // Returns before dismissing anything, so on a null argument both this dialog and the
        // progress dialog stay open.
        if (phone == null || loginInfoBean == null) {
            return
        }
        dismiss()
        progressDialog?.dismiss()
        DeviceListDialog(context, phone, loginInfoBean.devicelist).show()
    }

    /**
     * With exactly one order MergePaymentLocalDialog is shown.
     */
    override fun mergePayment(phone: String?, orderlist: MutableList<OrderBean>) {
        // Unlike deviceListLimit, both dialogs are closed before the null check, so a null phone
        // leaves nothing on screen.
        progressDialog?.dismiss()
        dismiss()
        if (phone == null) {
            return
        }
        if (orderlist.size == 1) {
            MergePaymentLocalDialog(context, phone).show()
            return
        }
        // Every other size, zero included, goes to MergePaymentDialog with the full list.
        MergePaymentDialog(context, phone, orderlist).show()
    }

    /**
     * Seconds left in the resend countdown; 60 is both the starting value and the value restored
     * when the countdown ends.
     */
    var time = 60

    /**
     * Message what 0 is the only one acted on, and it runs one countdown tick; returning true
     * marks every message as handled.
     */
    private val handler = Handler(Handler.Callback {
        when (it.what) {
            0 -> countDown()
        }
        true
    })

    /**
     * Each tick shows the current value, decrements it and schedules the next tick one second
     * later. From 60 the button shows 60 down to 1 and re-enables on the 61st tick, 60 seconds
     * after the first. removeMessages first keeps at most one pending tick.
     */
    private fun countDown() {
        handler.removeMessages(0)
        if (time == 0) {
            this.findViewById<TextView>(R.id.tv_sendVerify)?.isEnabled = true
            this.findViewById<TextView>(R.id.tv_sendVerify)?.text = "发送验证码"
            time = 60
        } else {
            this.findViewById<TextView>(R.id.tv_sendVerify)?.isEnabled = false
            this.findViewById<TextView>(R.id.tv_sendVerify)?.text =
                context.getString(R.string.resend_verify, time)
            time--
            handler.sendEmptyMessageDelayed(0, 1000L)
        }
    }

    override fun initPresenter(): OfflineCheckPresenter<OfflineCheckView> {
        return OfflineCheckPresenter(this)
    }

    override fun showLoding() {
        progressDialog?.setTitle("请稍后")
        progressDialog?.show()
    }

    /**
     * The returned login info is not used; success only closes both dialogs.
     */
    override fun loginSuccess(loginInfoBean: LoginInfoBean) {
        progressDialog?.dismiss()
        dismiss()
    }

    override fun loginFail(msg: String) {
        progressDialog?.dismiss()
        ToastUtil.showToastShort(msg)
    }

    override fun setContentViewResID(): Int {
        return R.layout.dialog_offlinecheck_vertical
    }

    override fun initViews() {
        progressDialog = CustomDialog(context)
        progressDialog?.setCanceledOnTouchOutside(false)
        // The tip is the offline_device string formatted with the target device's name.
        this.findViewById<TextView>(R.id.tv_tipInfo)?.text =
            context.getResources().getString(R.string.offline_device, device.device_name)
        this.findViewById<TextView>(R.id.tv_phone).text = phone
        this.findViewById<TextView>(R.id.tv_cancel)?.setOnClickListener { dismiss() }
        this.findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            val off_ident = device.ident
            val code = this.findViewById<EditText>(R.id.et_verify).editableText.toString()
            // Without an ident for the device being pushed off, nothing is sent; the code itself
            // is not checked and may be empty.
            if (TextUtils.isEmpty(off_ident)) {
                return@setOnClickListener
            }
            presenter?.offDevice(
                phone,
                DeviceUtil.getDeviceId(App.get()), "2", UIUtil.getDeviceModel(), off_ident!!,
                code
            )
        }
        // The countdown starts right after the request is handed to the presenter, whatever that
        // request's outcome.
        this.findViewById<TextView>(R.id.tv_sendVerify).setOnClickListener {
            presenter?.sendCode(phone)
            handler.sendEmptyMessage(0)
        }
    }
}
