/*
 * Presents a vertical login form and acts as the LoginView for a LoginPresenter. The confirm
 * button passes the phone, password and device details to the presenter, which later calls back
 * one of the outcome methods. Each outcome hides the shared progress dialog. Success closes this
 * dialog, while the device-limit and merge-payment outcomes replace it with a follow-up dialog.
 * The from value is passed on to the register dialog and, when non-empty, tags the analytics
 * events sent on success and failure.
 */
package com.jalnoren.plugin.parentcenter.dialog

import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.widget.EditText
import android.widget.TextView

import com.jalnoren.app.App
import com.jalnoren.bean.LoginInfoBean
import com.jalnoren.bean.OrderBean
import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.plugin.parentcenter.base.BaseVerticalDialog
import com.jalnoren.plugin.parentcenter.ui.presenter.LoginPresenter
import com.jalnoren.plugin.parentcenter.ui.view.LoginView
import com.jalnoren.umeng.BBUmengAnalytics
import com.jalnoren.utils.ToastUtil
import com.jalnoren.utils.deviceutils.DeviceUtil

class LoginVerticalDialog(context: Context?, private val from: String?) : BaseVerticalDialog<LoginView, LoginPresenter>(context!!), LoginView {

    /**
     * Created in initViews and shown by showLoading. Every outcome callback dismisses it, so it
     * must exist before the presenter reports back.
     */
    private var progressDialog: CustomDialog? = null;

    override fun setContentViewResID(): Int {
        return R.layout.dialog_login_vertical
    }

    override fun initViews() {
        progressDialog = CustomDialog(context)
        progressDialog?.setCanceledOnTouchOutside(false)

        findViewById<TextView>(R.id.tv_cancel)?.setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_confirm)?.setOnClickListener {
            // Reads the current text at click time. The values go to the presenter unchecked here,
            // along with the device id, a fixed "2" and the device model.
            val phone = findViewById<EditText>(R.id.et_phone).editableText.toString()
            val pwd = findViewById<EditText>(R.id.et_password).editableText.toString()
            presenter?.login(phone, DeviceUtil.getDeviceId(App.get()), "2", Build.MODEL, pwd)
        }
        findViewById<TextView>(R.id.tv_register).setOnClickListener {
            RegisterVerticalDialog(context, from).show()
        }
        findViewById<TextView>(R.id.tv_forgot)?.setOnClickListener {
            ForgetPasswordVerticalDialog(context).show()
        }
    }

    override fun getCurrentContext(): Context {
        return context
    }

    override fun initPresenter(): LoginPresenter {
        return LoginPresenter(this)
    }

    override fun loginSuccess(loginInfoBean: LoginInfoBean?) {
        if (!TextUtils.isEmpty(from)) {
            BBUmengAnalytics.get().sendEventWithMap("BD63452CA240CDBADFBFEE577A892CF1", from, "登录成功")
        }
        progressDialog?.dismiss()
        dismiss()
    }

    override fun deviceListLimit(phone: String?, loginInfoBean: LoginInfoBean?) {
        progressDialog?.dismiss()
        // Without both values there is nothing to list, so this dialog stays open after the
        // progress dialog hides.
        if (phone != null && loginInfoBean != null) {
            dismiss()
            DeviceListVerticalDialog(context, phone, loginInfoBean.devicelist).show()
        }
    }

    override fun mergePayment(phone: String?, orderlist: List<OrderBean>) {
        progressDialog?.dismiss()
        if (phone != null) {
            dismiss()
            // A single order opens the local merge dialog with only the phone. Two or more orders,
            // or an empty list, open the list variant with all orders.
            if (orderlist.size == 1) {
                MergePaymentLocalVerticalDialog(context, phone).show()
            } else {
                MergePaymentVerticalDialog(context, phone, orderlist).show()
            }
        }
    }

    override fun loginFail(msg: String?) {
        if (!TextUtils.isEmpty(from)) {
            BBUmengAnalytics.get().sendEventWithMap("BD63452CA240CDBADFBFEE577A892CF1", from, "登录失败")
        }
        // An empty or null message falls back to a generic failure toast.
        if (TextUtils.isEmpty(msg)) {
            ToastUtil.showToastShort("登录失败")
        } else {
            ToastUtil.showToastShort(msg)
        }
        progressDialog?.dismiss()
    }

    override fun showLoading(msg: String?) {
        // The msg argument is ignored; the title is always the fixed login text.
        progressDialog?.setTitle("登录中")
        progressDialog?.show()
    }
}
