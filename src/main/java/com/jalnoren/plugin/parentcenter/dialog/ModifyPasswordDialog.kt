/*
 * Lets a logged-in user change their password through a dialog with fields for the old and new
 * password. Each field has an eye checkbox that switches masking on and off, and the checkbox
 * background turns blue while its field has focus. Tapping confirm, or the keyboard action the
 * editor listener checks for on the new-password field, reads both fields and passes them with the
 * stored user's phone to the presenter. The presenter answers through showLoading, modifySuccess
 * and modifyFail, which control a progress dialog created in initViews.
 */
package com.jalnoren.plugin.parentcenter.dialog

import android.content.Context
import android.text.InputType
import android.text.TextUtils
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.plugin.parentcenter.base.BaseDialog
import com.jalnoren.plugin.parentcenter.common.LoginInfoHelper
import com.jalnoren.plugin.parentcenter.ui.presenter.ModifyPasswordPresenter
import com.jalnoren.plugin.parentcenter.ui.view.ModifyPasswordView
import com.jalnoren.utils.ToastUtil

class ModifyPasswordDialog(context: Context) : BaseDialog<ModifyPasswordView, ModifyPasswordPresenter>(context), ModifyPasswordView {

    /**
     * 进度条弹窗
     */
    private var progressDialog: CustomDialog? = null

    override fun setContentViewResID(): Int {
        return R.layout.dialog_modifypassword
    }

    override fun initViews() {
        // The spinner cannot be closed by tapping outside it, so it stays visible until a success
        // or failure callback dismisses it.
        progressDialog = context.let { CustomDialog(it) }
        progressDialog?.setCanceledOnTouchOutside(false)

        //取消按钮
        findViewById<TextView>(R.id.tv_cancel)?.setOnClickListener { dismiss() }

        //输入焦点改变监听
        findViewById<EditText>(R.id.et_oldPassword)?.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                //获得焦点,显示蓝色眼睛
                findViewById<CheckBox>(R.id.cb_oldPassword_eye)?.setBackgroundResource(R.drawable.selector_eye_blue)
            } else {
                //失去焦点，显示灰色眼睛
                findViewById<CheckBox>(R.id.cb_oldPassword_eye)?.setBackgroundResource(R.drawable.selector_eye_gray)
            }
        }

        //输入焦点改变监听
        findViewById<EditText>(R.id.et_newPassword)?.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                //获得焦点,显示蓝色眼睛
                findViewById<CheckBox>(R.id.cb_newPassword_eye)?.setBackgroundResource(R.drawable.selector_eye_blue)
            } else {
                //失去焦点，显示灰色眼睛
                findViewById<CheckBox>(R.id.cb_newPassword_eye)?.setBackgroundResource(R.drawable.selector_eye_gray)
            }
        }

        //确认(修改)按钮
        findViewById<TextView>(R.id.tv_confirm)?.setOnClickListener { updatePassword() }

        //原始密码显示与隐藏
        findViewById<CheckBox>(R.id.cb_oldPassword_eye)?.setOnCheckedChangeListener { _, isChecked ->
            val selectionStart = findViewById<EditText>(R.id.et_oldPassword).selectionStart
            // The selection is saved before the input type changes and restored afterwards, so
            // switching between masked and plain text leaves the cursor or highlighted range where
            // the user had it.
            val selectionEnd = findViewById<EditText>(R.id.et_oldPassword).selectionEnd
            if (isChecked) {    //显示密码
                findViewById<EditText>(R.id.et_oldPassword)?.inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            } else {    //隐藏密码
                findViewById<EditText>(R.id.et_oldPassword)?.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            }
            findViewById<EditText>(R.id.et_oldPassword)?.setSelection(selectionStart, selectionEnd)
        }

        //新设置密码显示与隐藏
        findViewById<CheckBox>(R.id.cb_newPassword_eye)?.setOnCheckedChangeListener { _, isChecked ->
            val selectionStart = findViewById<EditText>(R.id.et_newPassword).selectionStart
            // This is the same cursor-preserving sequence as the old-password toggle, applied to
            // the new-password field.
            val selectionEnd = findViewById<EditText>(R.id.et_newPassword).selectionEnd
            if (isChecked) {    //显示密码
                findViewById<EditText>(R.id.et_newPassword)?.inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            } else {    //隐藏密码
                findViewById<EditText>(R.id.et_newPassword)?.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            }
            findViewById<EditText>(R.id.et_newPassword)?.setSelection(selectionStart, selectionEnd)
        }

        //和软键盘的回车键联动
        findViewById<EditText>(R.id.et_newPassword)?.setOnEditorActionListener { v, actionId, event ->
            if (6 == actionId) {
                //值为6表示点击了键盘的回车键
                updatePassword()
            }
            // Returning false leaves the action unconsumed, so the keyboard's default handling
            // still runs after the update request is sent.
            false
        }
    }

    /**
     * 修改密码
     */
    private fun updatePassword() {
        // If no user info or phone is stored, phone is null and the run block is skipped, so no
        // request is sent and the user gets no feedback.
        val phone: String? = LoginInfoHelper.getUserInfoBean()?.phone
        // Neither value is checked here, so an empty field reaches the presenter as an empty
        // string.
        val old_password = findViewById<EditText>(R.id.et_oldPassword).editableText.toString()
        val new_password = findViewById<EditText>(R.id.et_newPassword).editableText.toString()
        phone?.run {
            presenter?.updatePassword(this, old_password, new_password)
        }
    }

    override fun showLoading(msg: String) {
        progressDialog?.setTitle(msg)
        progressDialog?.show()
    }

    override fun modifySuccess() {
        // On success the spinner and this dialog both close. On failure only the spinner closes,
        // which keeps the typed passwords for another try.
        progressDialog?.dismiss()
        ToastUtil.showToastShort("修改成功")
        dismiss()
    }

    override fun modifyFail(msg: String?) {
        progressDialog?.dismiss()
        // TextUtils.isEmpty treats null and an empty string alike, so a failure with no message
        // falls back to the generic network notice.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showToastShort(msg)
        } else {
            ToastUtil.showToastShort("当前网络不给力！")
        }
    }

    override fun initPresenter(): ModifyPasswordPresenter? {
        // The presenter is built around this dialog, which is the ModifyPasswordView it reports
        // results to.
        return ModifyPasswordPresenter(this)
    }
}
