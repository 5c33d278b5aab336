/*
 * Confirms logout. When a stored flag marks user info as pending, it first refreshes that info
 * through LoginInfoHelper before logging out. The confirm button starts upDateUserInfo and then
 * closes this dialog at once, so the network result is handled by the observer while the separate
 * progress dialog shows progress.
 */
package com.jalnoren.plugin.parentcenter.dialog

import android.content.Context
import android.widget.TextView

import com.jalnoren.bean.LoginInfoBean
import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.plugin.parentcenter.base.BaseDialog
import com.jalnoren.plugin.parentcenter.bean.BaseRespBean
import com.jalnoren.plugin.parentcenter.common.LoginInfoHelper
import com.jalnoren.plugin.parentcenter.ui.presenter.LogoutPresenter
import com.jalnoren.plugin.parentcenter.ui.view.LogoutView
import com.jalnoren.utils.PC_KeyChainUtils
import com.jalnoren.utils.ToastUtil

import rx.Observer

class LogoutDialog(context: Context?) : BaseDialog<LogoutView, LogoutPresenter>(context!!), LogoutView {

    private var progressDialog: CustomDialog? = null;

    override fun getCurrentContext(): Context {
        return context
    }

    override fun initPresenter(): LogoutPresenter {
        return LogoutPresenter(this)
    }

    override fun setContentViewResID(): Int {
        return R.layout.dialog_logout
    }

    override fun initViews() {
        progressDialog = CustomDialog(context)
        progressDialog?.setCanceledOnTouchOutside(false)
        findViewById<TextView>(R.id.tv_cancel)?.setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_confirm)?.setOnClickListener {
            upDateUserInfo()
            dismiss()
        }
    }

    private fun upDateUserInfo(){
        // A value of "1" takes the update path; any other value logs out directly.
        val updateinfo = PC_KeyChainUtils.getValues("PC_Updateinfo")
        if("1" == updateinfo){
            //// 1.需要更新
            progressDialog?.setTitle("退出中")
            progressDialog?.show()
            LoginInfoHelper.updateUserInfo(object : Observer<BaseRespBean<List<LoginInfoBean>>?> {
                override fun onError(e: Throwable?) {
                    progressDialog?.dismiss()
                    ToastUtil.showToastShort("当前网络不可用，请连接网络")
                }

                override fun onNext(t: BaseRespBean<List<LoginInfoBean>>?) {
                    // Only a successful response with data saves the first entry, clears the flag
                    // to "0" so the next logout skips this step, and logs out. Otherwise the user
                    // stays logged in and sees a network toast.
                    if (t?.isSuccess == true && t.data != null) {
                        LoginInfoHelper.saveOrUpdateLoginInfo(t.data!![0])
                        PC_KeyChainUtils.setKeyData("PC_Updateinfo","0")
                        LoginInfoHelper.loginOut()
                    } else {
                        ToastUtil.showToastShort("当前网络不可用，请连接网络")
                    }
                    progressDialog?.dismiss()
                }

                override fun onCompleted() {
                }
            })
        }else{
            //// 2.不需要更新
            LoginInfoHelper.loginOut()
        }
    }

    /**
     * These LogoutView callbacks are left empty; this dialog drives logout through
     * LoginInfoHelper, not the presenter.
     */
    override fun logoutSuccess() {

    }

    override fun logoutFail(msg: String?) {

    }

    override fun showLoading(msg: String?) {

    }
}
