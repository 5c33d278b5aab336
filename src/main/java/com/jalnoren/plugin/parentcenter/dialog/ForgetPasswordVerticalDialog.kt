/*
 * Offers the same forgot-password flow as ForgetPasswordDialog on a BaseVerticalDialog with its
 * own layout. Input is handed to ForgetPasswordPresenter, and outcomes come back through the
 * ForgetPasswordView callbacks. A handler-driven countdown uses time to keep the send-code button
 * disabled for about 60 seconds after a valid request. No progress dialog is kept, so loading
 * shows nothing and success just closes the form.
 */
package com.jalnoren.plugin.parentcenter.dialog

import android.content.Context
import android.os.Handler
import android.text.InputType
import android.text.TextUtils
import android.view.View
import android.widget.CompoundButton

import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.plugin.parentcenter.base.BaseVerticalDialog
import com.jalnoren.plugin.parentcenter.ui.presenter.ForgetPasswordPresenter
import com.jalnoren.plugin.parentcenter.ui.view.ForgetPasswordView
import com.jalnoren.plugin.parentcenter.util.CommonUtil
import com.jalnoren.utils.ToastUtil

import kotlinx.android.synthetic.main.dialog_forgetpassword_vertical.*

/**
 * 忘记密码 dialog
 */
class ForgetPasswordVerticalDialog(context: Context) : BaseVerticalDialog<ForgetPasswordView,
        ForgetPasswordPresenter>(context), ForgetPasswordView {

    // Holds the seconds left on the send-code countdown. It is 60 while idle and goes back to 60
    // when the countdown ends.
    var time = 60

    // Message 0 is the only one acted on, and each delivery advances the countdown by one step.
    private val handler = Handler(Handler.Callback {
        when (it?.what) {
            0 -> countDown()
        }
        true
    })

    override fun setContentViewResID(): Int = R.layout.dialog_forgetpassword_vertical

    override fun initViews() {
        tv_sendVerify?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                var phone = et_phone.editableText.toString()
                // A valid number sends the request and starts the countdown right away. An empty
                // or malformed number only shows a toast.
                if (check(phone)) {
                    presenter?.sendCode(phone)
                    handler.sendEmptyMessage(0)
                }
            }
        })

        tv_confirm?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                var phone = et_phone.editableText.toString()
                var newPassword = et_password.editableText.toString()
                var verify = et_verify.editableText.toString()
                // The fields go out unchecked in the order phone, code, new password, and the
                // presenter does any validation.
                presenter?.resetPassword(phone, verify, newPassword)
            }

        })

        tv_cancel?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss();
            }

        })

        cb_newPassword_eye?.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                // Switching inputType resets the cursor, so the old selection is put back after
                // the change.
                val selectionStart = et_password.selectionStart
                val selectionEnd = et_password.selectionEnd
                if (isChecked) {
                    et_password?.inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                } else {
                    et_password?.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                }
                et_password?.setSelection(selectionStart, selectionEnd)
            }

        })
    }

    override fun resetSuccess() {
        dismiss()
        ToastUtil.showToastShort("密码重置成功")
    }

    override fun resetFail(msg: String?) {
        // The dialog stays open on failure; a null or empty msg falls back to a generic
        // network-error toast.
        ToastUtil.showToastShort(if (TextUtils.isEmpty(msg)) "当前网络不给力！" else msg)
    }

    // Does nothing, because this variant keeps no loading dialog.
    override fun showLoading(msg: String?) {

    }

    override fun initPresenter(): ForgetPasswordPresenter = ForgetPasswordPresenter(this)

    /**
     * 校验手机号合法性
     *
     * @param phone  手机号码
     * @return true：合法
     */
    private fun check(phone: String?): Boolean {
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.toastShort("手机号不能为空")
            return false
        } else if (!CommonUtil.isCellPhone(phone)) {
            ToastUtil.toastShort("请输入正确的手机号")
            return false
        }
        return true
    }

    // Removes any pending tick, then either shows the remaining seconds and schedules the next
    // tick one second later, or at 0 re-enables the button and resets time. Starting from 60, it
    // shows 60 down to 1.
    private fun countDown() {
        handler.removeMessages(0)
        if (time == 0) {
            tv_sendVerify?.isEnabled = true
            tv_sendVerify?.text = "发送验证码"
            time = 60
        } else {
            tv_sendVerify?.isEnabled = false
            tv_sendVerify?.text = time.toString() + " s"
            time--
            handler.sendEmptyMessageDelayed(0, 1000)
        }
    }

}
