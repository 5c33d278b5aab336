/*
 * Runs the forgot-password form: it checks the phone number locally, asks ForgetPasswordPresenter
 * to send a verification code or reset the password, and gets the outcome back through the
 * ForgetPasswordView callbacks. A message-driven countdown on handler keeps the send-code button
 * disabled while a code is pending, with the remaining seconds kept in time. The progress dialog
 * is created in initViews and is then shown by showLoading and dismissed by resetSuccess or
 * resetFail, so initViews must run before those callbacks arrive.
 */
package com.jalnoren.plugin.parentcenter.dialog

import android.content.Context
import android.os.Handler
import android.text.InputType
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.CompoundButton
import android.widget.TextView

import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.plugin.parentcenter.base.BaseDialog
import com.jalnoren.plugin.parentcenter.ui.presenter.ForgetPasswordPresenter
import com.jalnoren.plugin.parentcenter.ui.view.ForgetPasswordView
import com.jalnoren.plugin.parentcenter.util.CommonUtil
import com.jalnoren.utils.ToastUtil

import kotlinx.android.synthetic.main.dialog_forgetpassword.*

/**
 * 忘记密码 dialog
 */
class ForgetPasswordDialog(context: Context) : BaseDialog<ForgetPasswordView, ForgetPasswordPresenter>(context),
        ForgetPasswordView {

    /** 计时器默认秒数 */
    var time = 60

    /** loading dialog */
    private var progressDialog: CustomDialog? = null

    /** 处理计时器 */
    private val handler = Handler(Handler.Callback {
        // Only message 0 is acted on, and returning true marks every message as handled.
        when (it?.what) {
            0 -> countDown()
        }
        true
    })

    override fun setContentViewResID(): Int = R.layout.dialog_forgetpassword

    /** 发验证码计时器 */
    private fun countDown() {
        // Dropping any queued tick first leaves at most one delayed message pending, so the
        // countdown cannot run on two chains at once.
        handler.removeMessages(0)
        // Trace: a click calls this with time 60, which shows "60 s" and sets time to 59. Each
        // later tick shows "1 s" at the lowest and then reaches 0. The next tick re-enables the
        // button and resets time to 60, about 60 seconds after the click.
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

    /**
     * 初始化控件
     */
    override fun initViews() {

        // Touching outside the loading dialog does not close it, so it stays up until the
        // presenter reports success or failure.
        progressDialog = CustomDialog(context)
        progressDialog?.setCanceledOnTouchOutside(false)

        // 取消按钮
        tv_cancel?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
            }
        })

        // 发送验证码
        tv_sendVerify?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                var phone = et_phone.editableText.toString()
                // The countdown starts as soon as the request goes to the presenter, without
                // waiting for its result. An empty or invalid number starts neither the request
                // nor the countdown.
                if (check(phone)) {
                    presenter?.sendCode(phone)
                    handler.sendEmptyMessage(0)
                }
            }
        })

        // 确认按钮
        tv_confirm?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                resetPassword();
            }
        })

        // 密码显示按钮
        cb_newPassword_eye?.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                // Changing inputType moves the cursor, so the selection is saved here and restored
                // after the switch.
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

        et_password?.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    resetPassword()
                }
                // Returning false leaves the action unconsumed, so the keyboard still runs its
                // default handling for Done.
                return false
            }
        })

    }

    /**
     * 重置密码
     */
    private fun resetPassword() {
        var phone = et_phone.editableText.toString()
        var newPassword = et_password.editableText.toString()
        var verify = et_verify.editableText.toString()
        // The raw field text is passed without local checks, and the presenter takes the code
        // before the new password.
        presenter?.resetPassword(phone, verify, newPassword)
    }

    /**
     * 密码重置成功回调
     */
    override fun resetSuccess() {
        progressDialog?.dismiss()
        dismiss()
        ToastUtil.showToastShort("密码重置成功")
    }

    /**
     * 密码重置失败回调
     *
     * @param msg 失败信息
     */
    override fun resetFail(msg: String?) {
        // A null or empty message falls back to a generic network-error toast. The form stays open
        // so the user can try again.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showToastShort(msg)
        } else {
            ToastUtil.showToastShort("当前网络不给力！")
        }
        progressDialog?.dismiss()
    }

    /**
     * 显示加载中弹窗
     */
    override fun showLoading(msg: String?) {
        progressDialog?.setTitle("请稍后")
        progressDialog?.show()
    }

    /**
     * 初始化 presenter
     */
    override fun initPresenter(): ForgetPasswordPresenter = ForgetPasswordPresenter(this)

    /**
     * 校验手机号合法性
     *
     * @param phone  手机号码
     * @return true：合法
     */
    private fun check(phone: String): Boolean {
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.toastShort("手机号不能为空")
            return false
        } else if (!CommonUtil.isCellPhone(phone)) {
            ToastUtil.toastShort("请输入正确的手机号")
            return false
        }
        return true
    }
}
