/*
 * Shows a registration form as a dialog and runs it through a RegisterPresenter, implementing
 * RegisterView so the presenter can report back. Tapping the send-verify label checks the phone
 * number, asks the presenter to send a code, and starts a 60-second countdown that a Handler
 * drives by posting message 0 to itself once a second. Tapping confirm passes the phone number,
 * device id, model, password and code to the presenter's register call. registerSuccess and
 * registerFail close the progress dialog that showLoading opens, show a toast, and send an
 * analytics event when from is non-empty.
 */
package com.jalnoren.plugin.parentcenter.dialog

import android.content.Context
import android.os.Build
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.jalnoren.app.App
import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.plugin.parentcenter.base.BaseVerticalDialog
import com.jalnoren.plugin.parentcenter.ui.presenter.RegisterPresenter
import com.jalnoren.plugin.parentcenter.ui.view.RegisterView
import com.jalnoren.plugin.parentcenter.util.CommonUtil
import com.jalnoren.umeng.BBUmengAnalytics
import com.jalnoren.utils.ToastUtil
import com.jalnoren.utils.deviceutils.DeviceUtil

/**
 * @desc 注册
 */
class RegisterVerticalDialog(context: Context, private val from: String?) : BaseVerticalDialog<RegisterView, RegisterPresenter>(context), RegisterView {

    override fun setContentViewResID(): Int {
        return R.layout.dialog_register_vertical;
    }

    /**
     * Created in initViews, which is why the callbacks reach it through ?. calls.
     */
    private var progressDialog: CustomDialog? = null

    /**
     * Message 0 is the only one handled, and each one runs one countdown tick; returning true
     * marks the message as consumed.
     */
    private val handler = Handler(Handler.Callback {
        when (it.what) {
            0 -> countDown()
        }
        true
    })
    /**
     * Seconds left in the countdown; countDown lowers it by one per tick and resets it to 60 once
     * it reaches 0.
     */
    var time = 60
    override fun initViews() {
        progressDialog = CustomDialog(context);
        progressDialog?.let { it.setCanceledOnTouchOutside(false) }
        findViewById<TextView>(R.id.tv_sendVerify)?.let { it.setOnClickListener {
            val trim = findViewById<EditText>(R.id.et_phone).getEditableText().toString()
            if (check(trim)) {
                getPresenter()?.let { it.sendCode(trim) }
                // Starts the countdown as soon as the send request is issued, without waiting for
                // any result from the presenter.
                handler.sendEmptyMessage(0)
            }
        } }
        findViewById<TextView>(R.id.tv_confirm)?.setOnClickListener {
            val trim = findViewById<EditText>(R.id.et_phone).getEditableText().toString()
            val password = findViewById<EditText>(R.id.et_password).getEditableText().toString()
            val verifyCode = findViewById<EditText>(R.id.et_verify).getEditableText().toString()
            getPresenter()?.register(trim, DeviceUtil.getDeviceId(App.get()), "2", Build.MODEL, password, verifyCode)
        }

        findViewById<TextView>(R.id.tv_cancel)?.setOnClickListener {
            dismiss()
        }
    }


    /**
     * 获取验证码倒计时
     */
    private fun countDown() {
        // Drops any pending tick so only one timer chain runs. Trace: the label shows 60 s, 59 s,
        // down to 1 s over 60 ticks, then the 61st tick sees 0 and restores the button.
        handler.removeMessages(0)
        if (time == 0) {
            findViewById<TextView>(R.id.tv_sendVerify)?.let {
                it.isEnabled=true
            }
            findViewById<TextView>(R.id.tv_sendVerify)?.let {
                it.setText("发送验证码")
            }
            findViewById<View>(R.id.underline).setVisibility(View.VISIBLE)
            time = 60
        } else {
            findViewById<TextView>(R.id.tv_sendVerify)?.let {
                it.isEnabled=false
            }
            findViewById<TextView>(R.id.tv_sendVerify)?.let {
                it.setText(time.toString() + " s")
            }
            time--
            handler.sendEmptyMessageDelayed(0, 1000)
            findViewById<View>(R.id.underline).setVisibility(View.GONE)
        }
    }


    override fun initPresenter() = RegisterPresenter(this)

    override fun registerSuccess() {
        if (!TextUtils.isEmpty(from)) {
            BBUmengAnalytics.get().sendEventWithMap("BD63452CA240CDBADFBFEE577A892CF1", from, "注册成功")
        }
        progressDialog?.let { it.dismiss() }
        ToastUtil.showToastShort("注册成功")
        dismiss()
    }

    override fun registerFail(msg: String?) {
        if (!TextUtils.isEmpty(from)) {
            BBUmengAnalytics.get().sendEventWithMap("BD63452CA240CDBADFBFEE577A892CF1", from, "注册失败")
        }
        progressDialog?.let { it.dismiss() }
        if (!TextUtils.isEmpty(msg)) {
            // A server message containing 密码 is replaced with the already-registered toast; any
            // other non-empty message is shown as it is.
            if (msg!!.contains("密码")) {
                ToastUtil.showToastShort(" 该手机号码已注册过！");
            } else {
                ToastUtil.showToastShort(msg)
            }
        } else {
            ToastUtil.showToastShort("注册失败")
        }
    }

    override fun showLoading(msg: String?) {
        progressDialog?.let { it.setTitle("注册中") }
        progressDialog?.let { it.show() }
    }

    /**
     * Returns false and shows a toast for an empty number or one that CommonUtil.isCellPhone
     * rejects; only the send-code path calls it.
     */
    private fun check(trim: String): Boolean {
        if (TextUtils.isEmpty(trim)) {
            ToastUtil.toastShort("手机号不能为空")
            return false
        } else if (!CommonUtil.isCellPhone(trim)) {
            ToastUtil.toastShort("请输入正确的手机号");
            return false
        }
        return true
    }
}
