/*
 * Registration dialog that collects a phone number, password and verification code and hands them
 * to RegisterPresenter. The presenter reports back through registerSuccess, registerFail and
 * showLoading. Sending a code first validates the phone locally, then locks the send button for 60
 * seconds with a Handler-driven countdown. Registering can be started from the confirm button or
 * the keyboard's done action. progressDialog is built in initViews and shared by the loading and
 * result callbacks.
 */
package com.jalnoren.plugin.parentcenter.dialog

import android.content.Context
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.jalnoren.app.App
import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.plugin.parentcenter.base.BaseDialog
import com.jalnoren.plugin.parentcenter.ui.presenter.RegisterPresenter
import com.jalnoren.plugin.parentcenter.ui.view.RegisterView
import com.jalnoren.plugin.parentcenter.util.CommonUtil
import com.jalnoren.utils.ToastUtil
import com.jalnoren.utils.UIUtil
import com.jalnoren.utils.deviceutils.DeviceUtil

class RegisterDialog(context: Context) :
    BaseDialog<RegisterView, RegisterPresenter>(context), RegisterView {

    private var progressDialog: CustomDialog? = null

    override fun setContentViewResID(): Int {
        return R.layout.dialog_register
    }

    override fun initViews() {
        progressDialog = CustomDialog(context)
        progressDialog?.setCanceledOnTouchOutside(false)
        // On focus change, the eye toggle switches to its blue or gray background, and the
        // password's current selection is applied again with its own bounds.
        this.findViewById<EditText>(R.id.et_password)
            ?.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    this.findViewById<CheckBox>(R.id.iv_eye)?.setBackgroundResource(R.drawable.selector_eye_blue)
                } else {
                    this.findViewById<CheckBox>(R.id.iv_eye)?.setBackgroundResource(R.drawable.selector_eye_gray)
                }
                val selectionStart =
                    this.findViewById<EditText>(R.id.et_password).selectionStart
                val selectionEnd = this.findViewById<EditText>(R.id.et_password).selectionEnd
                // 重新设置当前选区
                this.findViewById<EditText>(R.id.et_password)
                    .setSelection(selectionStart, selectionEnd)
            }

        // Toggling the eye swaps the password field's input type between the visible and the
        // hidden form.
        this.findViewById<CheckBox>(R.id.iv_eye)?.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                this.findViewById<EditText>(R.id.et_password)?.inputType = 0x00000090 // 密码可见
            } else {
                this.findViewById<EditText>(R.id.et_password)?.inputType = 0x00000081 // 密码隐藏
            }
        }

        this.findViewById<TextView>(R.id.tv_sendVerify)?.setOnClickListener {
            // 发送验证码
            val phone = this.findViewById<EditText>(R.id.et_phone).editableText.toString()
            // An empty or malformed phone stops here with a toast, before any request is sent or
            // countdown started.
            if (!check(phone)) {
                return@setOnClickListener
            }
            presenter?.sendCode(phone)
            handler.sendEmptyMessage(0)
        }

        this.findViewById<TextView>(R.id.tv_confirm)
            ?.setOnClickListener {
                register()
            }
        this.findViewById<TextView>(R.id.tv_cancel)
            ?.setOnClickListener { dismiss() }
        // 软键盘完成键直接注册
        this.findViewById<EditText>(R.id.et_verify)
            ?.setOnEditorActionListener(TextView.OnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    register()
                }
                // Returning false leaves the editor action to default handling after register has
                // run.
                false
            })
    }

    /**
     * Unlike sending a code, registering runs no local check. All three fields are sent as typed,
     * together with the device id, the model and a fixed "2".
     */
    private fun register() {
        val phone = this.findViewById<EditText>(R.id.et_phone).editableText.toString()
        val password = this.findViewById<EditText>(R.id.et_password).editableText.toString()
        val code = this.findViewById<EditText>(R.id.et_verify).editableText.toString()
        presenter?.register(
            phone,
            DeviceUtil.getDeviceId(App.get()),
            "2",
            UIUtil.getDeviceModel(),
            password,
            code
        )
    }

    /**
     * Seconds left in the send-code countdown, reset to 60 when it reaches 0.
     */
    var time = 60

    private val handler = Handler(Handler.Callback {
        when (it.what) {
            0 -> countDown()
        }
        true
    })

    /**
     * Each tick shows "time s", decrements time and reschedules itself one second later. From 60
     * the label runs from 60 s down to 1 s, and the button re-enables one tick after that.
     * removeMessages keeps a single pending tick.
     */
    private fun countDown() {
        handler.removeMessages(0)
        if (time == 0) {
            this.findViewById<TextView>(R.id.tv_sendVerify)?.isEnabled = true
            this.findViewById<TextView>(R.id.tv_sendVerify)?.text = "发送验证码"
            time = 60
        } else {
            this.findViewById<TextView>(R.id.tv_sendVerify)?.isEnabled = false
            this.findViewById<TextView>(R.id.tv_sendVerify)?.text = "${time} s"
            time--
            handler.sendEmptyMessageDelayed(0, 1000L)
        }
    }

    override fun initPresenter(): RegisterPresenter {
        return RegisterPresenter(this)
    }

    override fun registerSuccess() {
        progressDialog?.dismiss()
        ToastUtil.showToastShort("注册成功")
        dismiss()
    }

    /**
     * A null or empty message gives a generic failure toast. A message containing 密码 is replaced
     * by a fixed already-registered toast. Any other message is shown as given.
     */
    override fun registerFail(msg: String?) {
        progressDialog?.dismiss()
        if (!TextUtils.isEmpty(msg)) {
            if (msg!!.contains("密码")) {
                ToastUtil.showToastShort(" 该手机号码已注册过！")
            } else {
                ToastUtil.showToastShort(msg)
            }
        } else {
            ToastUtil.showToastShort("注册失败")
        }

    }

    /**
     * The passed message is ignored; the title is always 注册中.
     */
    override fun showLoading(msg: String?) {
        progressDialog?.setTitle("注册中")
        progressDialog?.show()
    }

    /**
     * Emptiness is checked first, so isCellPhone only sees non-empty input; each failure shows its
     * own toast.
     */
    private fun check(phone: String): Boolean {
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.toastShort("手机号不能为空")
            return false
        }
        if (!CommonUtil.isCellPhone(phone)) {
            ToastUtil.toastShort("请输入正确的手机号")
            return false
        }
        return true
    }
}
