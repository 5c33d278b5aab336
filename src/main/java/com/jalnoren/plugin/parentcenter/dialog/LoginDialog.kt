/*
 * Runs the login form: it reads the phone number and password and hands them to LoginPresenter
 * together with the device id and model. The presenter answers through the LoginView callbacks:
 * login success, failure, a device-list limit, or pending orders to merge. Each outcome that
 * leaves this form also closes it and its loading dialog before opening the next one. The register
 * and forgot links swap this dialog for RegisterDialog or ForgetPasswordDialog.
 */
package com.jalnoren.plugin.parentcenter.dialog

import android.content.Context
import android.graphics.Paint
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import com.jalnoren.app.App
import com.jalnoren.bean.LoginInfoBean
import com.jalnoren.bean.OrderBean
import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.plugin.parentcenter.base.BaseDialog
import com.jalnoren.plugin.parentcenter.ui.presenter.LoginPresenter
import com.jalnoren.plugin.parentcenter.ui.view.LoginView
import com.jalnoren.utils.ToastUtil
import com.jalnoren.utils.UIUtil
import com.jalnoren.utils.deviceutils.DeviceUtil

import kotlinx.android.synthetic.main.dialog_login.*

/**
 *  登录弹窗
 */
class LoginDialog(context: Context?) : BaseDialog<LoginView, LoginPresenter>(context!!), LoginView {

    // Created in initViews, shown by showLoading and dismissed by every result callback, so
    // initViews has to run first.
    private var progressDialog: CustomDialog? = null

    // Gives the presenter the dialog's own context.
    override fun getCurrentContext(): Context {
        return context
    }

    override fun initPresenter(): LoginPresenter {
        return LoginPresenter(this)
    }

    override fun setContentViewResID(): Int {
        return R.layout.dialog_login
    }

    override fun initViews() {
        progressDialog = CustomDialog(context)
        progressDialog?.setCanceledOnTouchOutside(false)

        tv_cancel?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
            }
        })

        tv_confirm?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                login()
            }
        })

        // Styles the register and forgot links as underlined text.
        tv_register?.paint!!.flags = Paint.UNDERLINE_TEXT_FLAG
        tv_forgot?.paint!!.flags = Paint.UNDERLINE_TEXT_FLAG

        tv_register?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The next dialog is shown before this one is dismissed, so they share the same
                // context.
                RegisterDialog(context).show()
                dismiss()
            }
        })

        tv_forgot?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                ForgetPasswordDialog(context).show()
                dismiss()
            }
        })

        et_password.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    login()
                }
                // Returning false lets the keyboard's default Done handling run after the login
                // request.
                return false
            }
        })
    }

    private fun login() {
        val telephone = et_phone.editableText.toString()
        val password = et_password.editableText.toString()
        // The device id comes from the application context, and the fixed "2" is passed through
        // unchanged with the device model.
        presenter?.login(telephone, DeviceUtil.getDeviceId(App.get()), "2", UIUtil.getDeviceModel(), password)
    }

    override fun loginSuccess(loginInfoBean: LoginInfoBean?) {
        progressDialog?.dismiss()
        dismiss()
    }

    override fun deviceListLimit(phone: String?, loginInfoBean: LoginInfoBean?) {
        // The device list dialog opens only when both the phone and the login info are present.
        // Otherwise this dialog and the loading dialog stay as they are.
        if (phone != null && loginInfoBean != null) {
            dismiss()
            progressDialog?.dismiss()
            DeviceListDialog(context, phone, loginInfoBean.devicelist).show()
        }
    }

    override fun mergePayment(phone: String?, orderlist: MutableList<OrderBean>) {
        progressDialog?.dismiss()
        // Both dialogs are closed before the phone check, so a null phone closes the form without
        // opening any merge dialog.
        dismiss()
        if (phone != null) {
            if (orderlist.size == 1) {
                // With exactly one order the local merge dialog is shown.
                MergePaymentLocalDialog(context, phone).show()
            } else {
                MergePaymentDialog(context, phone, orderlist).show()
            }
        }
    }

    // A null or empty message falls back to a generic login-failed toast. The form stays open for
    // another try.
    override fun loginFail(msg: String?) {
        if (TextUtils.isEmpty(msg)) {
            ToastUtil.showToastShort("登录失败")
        } else {
            ToastUtil.showToastShort(msg)
        }
        progressDialog?.dismiss()
    }

    override fun showLoading(msg: String?) {
        progressDialog?.setTitle("登录中")
        progressDialog?.show()
    }
}
