/*
 * Shows the validity periods of the current device's order, the login account's order and the
 * merged result, then lets the user accept or decline the merge. initViews walks the order list
 * once to build the three display strings, colours their date part with spans and wires the
 * buttons. Confirm calls the presenter's offDevice. Its callbacks close the progress dialog and
 * then either close this dialog or show a toast.
 */
package com.jalnoren.plugin.parentcenter.dialog

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.widget.TextView

import com.jalnoren.app.App
import com.jalnoren.bean.LoginInfoBean
import com.jalnoren.bean.OrderBean
import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.plugin.parentcenter.base.BaseDialog
import com.jalnoren.plugin.parentcenter.ui.presenter.MergePaymentPresenter
import com.jalnoren.plugin.parentcenter.ui.view.MergePaymentView
import com.jalnoren.umeng.BBUmengAnalytics
import com.jalnoren.utils.ToastUtil
import com.jalnoren.utils.deviceutils.DeviceUtil

import java.text.SimpleDateFormat
import java.util.Date

class MergePaymentDialog(context: Context, val phone: String, var orderlist: List<OrderBean>) : BaseDialog<MergePaymentView, MergePaymentPresenter>(context), MergePaymentView {

    private var progressDialog: CustomDialog? = null

    /**
     * Order dates are stored in seconds, so every value is multiplied by 1000 before formatting.
     */
    private var sf = SimpleDateFormat("yyyy-MM-dd")

    override fun initPresenter(): MergePaymentPresenter? {
        return MergePaymentPresenter(this)
    }

    override fun showLoding() {
        progressDialog?.setTitle("请稍后")
        progressDialog?.show()
    }

    override fun loginSuccess(loginInfoBean: LoginInfoBean) {
        progressDialog?.dismiss()
        dismiss()
    }

    override fun loginFail(msg: String) {
        progressDialog?.dismiss()
        ToastUtil.showToastShort(msg)
    }


    override fun setContentViewResID(): Int {
        return R.layout.dialog_mergepayment
    }

    override fun initViews() {
        progressDialog = CustomDialog(context)
        progressDialog?.setCanceledOnTouchOutside(false)


        var cur_time = ""
        var login_time = ""
        var merge_start = 0L
        var merge_end = 0L
        for (order in orderlist) {
            // A zero start counts as unset and is skipped; merge_start keeps the earliest non-zero
            // start.
            if (order.start_date != 0L) {
                if (merge_start == 0L || order.start_date < merge_start) {
                    merge_start = order.start_date
                }
            }
            // merge_end keeps the latest end, and -1 means no expiry. Once merge_end is -1, the
            // guard stops later orders overwriting it, and the check below also forces -1 when it
            // follows a larger end. Example: ends 300 then 500 give 500, and ends 500 then -1 give
            // -1.
            if (order.end_date < 0 || (order.end_date != 0L && order.end_date > merge_end)) {
                if (merge_end >= 0) {
                    merge_end = order.end_date
                }
            }
            val start = Date(order.start_date * 1000)
            val end = Date(order.end_date * 1000)
            if (order.end_date == -1L) {
                merge_end = -1L
            }
            // Types other than device and user only affect the merged period. When several orders
            // share a type, the last one sets the text.
            if (order.type == "device") {
                if (-1L == order.end_date) {
                    cur_time = "有效期:永久"
                } else {
                    cur_time = "有效期:" + sf.format(start) + "至" + sf.format(end)
                }
            } else if (order.type == "user") {
                if (-1L == order.end_date) {
                    login_time = "有效期:永久"
                } else if (order.end_date == 0L) {
                    login_time = "有效期:未设置"
                } else {
                    login_time = "有效期:" + sf.format(start) + "至" + sf.format(end)
                }
            }
        }
        var merge_time: String
        if (merge_end < 0) {
            merge_time = "有效期:永久"
        } else {
            // If every start was zero, merge_start stays 0 and the start date shows the epoch.
            merge_time = "有效期:" + sf.format(merge_start * 1000) + "至" + sf.format(merge_end * 1000)
        }


        // Index 4 skips the four-character label prefix so only the period itself is coloured.
        // Empty strings are skipped because a span past their end would be out of range.
        val cur_timeBuilder = SpannableStringBuilder(cur_time)
        if (cur_time.isNotEmpty()) {
            cur_timeBuilder.setSpan(ForegroundColorSpan(0xFF0EBA42.toInt()), 4, cur_time.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        val login_timeBuilder = SpannableStringBuilder(login_time)
        if (login_time.isNotEmpty()) {
            login_timeBuilder.setSpan(ForegroundColorSpan(0xFF0EBA42.toInt()), 4, login_time.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        val merge_timeBuilder = SpannableStringBuilder(merge_time)
        // merge_time is never empty, so its span needs no guard.
        merge_timeBuilder.setSpan(ForegroundColorSpan(0xFF0EBA42.toInt()), 4, merge_time.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)


        findViewById<TextView>(R.id.tv_current_device_time)?.setText(cur_timeBuilder)
        findViewById<TextView>(R.id.tv_login_device_time)?.setText(login_timeBuilder)
        findViewById<TextView>(R.id.tv_merge_time)?.setText(merge_timeBuilder)

        findViewById<TextView>(R.id.tv_cancel)?.setOnClickListener {
            BBUmengAnalytics.get().sendEvent("D38E185247694FB844CD416C4903B586", "放弃")
            dismiss()
        }
        findViewById<TextView>(R.id.tv_confirm)?.setOnClickListener {
            BBUmengAnalytics.get().sendEvent("D38E185247694FB844CD416C4903B586", "同意")
            presenter?.offDevice(phone, DeviceUtil.getDeviceId(App.get()), App.dsn)
        }
    }
}
