/*
 * Builds three validity lines from orderlist and shows them with the value part coloured, then
 * offers cancel or confirm. One line is for the order of type "device", one for the order of type
 * "user", and one is a merged span over all orders. Dates arrive as epoch seconds. A start or end
 * of 0 is treated as not set, and an end of -1 as permanent. Confirm calls the presenter's
 * offDevice as the local dialogs do. The loginSuccess and loginFail callbacks log an analytics
 * event, hide the progress dialog, and then close the dialog or show a toast.
 */
package com.jalnoren.plugin.parentcenter.dialog

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import com.jalnoren.app.App
import com.jalnoren.bean.LoginInfoBean
import com.jalnoren.bean.OrderBean
import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.plugin.parentcenter.base.BaseVerticalDialog
import com.jalnoren.plugin.parentcenter.ui.presenter.MergePaymentPresenter
import com.jalnoren.plugin.parentcenter.ui.view.MergePaymentView
import com.jalnoren.umeng.BBUmengAnalytics
import com.jalnoren.utils.ToastUtil
import com.jalnoren.utils.deviceutils.DeviceUtil
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Vertical merge payment dialog showing the device, account and merged validity periods.
 */
class MergePaymentVerticalDialog(context: Context, val phone: String, var orderlist: List<OrderBean>) : BaseVerticalDialog<MergePaymentView, MergePaymentPresenter>(context), MergePaymentView {

    private var progressDialog: CustomDialog? = null

    /**
     * Uses the default locale and time zone. Every date text built in initViews goes through this
     * one formatter.
     */
    private var sf: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd")

    override fun initPresenter(): MergePaymentPresenter? {
        return MergePaymentPresenter(this)
    }

    override fun showLoding() {
        progressDialog?.setTitle("请稍后")
        progressDialog?.show()
    }

    override fun loginSuccess(loginInfoBean: LoginInfoBean) {
        BBUmengAnalytics.get().sendEventWithMap("BD63452CA240CDBADFBFEE577A892CF1",
                "未登录已付费页面",
                "登录成功")
        progressDialog?.dismiss()
        dismiss()
    }

    override fun loginFail(msg: String) {
        BBUmengAnalytics.get().sendEventWithMap("BD63452CA240CDBADFBFEE577A892CF1",
                "未登录已付费页面",
                "登录失败")
        progressDialog?.dismiss()
        ToastUtil.showToastShort(msg)
    }

    override fun setContentViewResID(): Int {
        return R.layout.dialog_mergepayment_vertical
    }


    override fun initViews() {
        progressDialog = CustomDialog(context)
                .apply { setCanceledOnTouchOutside(false) }
        // If no order has type device or user, the matching text stays empty and its TextView is
        // cleared. If several orders share a type, the last one in the list wins.
        var cur_time = ""
        var login_time = ""
        // merge_start keeps the earliest nonzero start and merge_end the latest end, in seconds. A
        // value of 0 means nothing has been found yet.
        var merge_start = 0L
        var merge_end = 0L
        var merge_time: String
        for (order: OrderBean in orderlist) {
            // Zero start dates are skipped. For example, starts of 0, 1600000000 and 1500000000
            // leave merge_start at 1500000000.
            if (order.start_date != 0L && (0L == merge_start || order.start_date < merge_start)) {
                merge_start = order.start_date
            }
            // A negative end is taken at once, and a later nonzero end replaces the current one.
            // Neither happens once merge_end is negative, so -1 sticks. For example, ends of
            // 1700000000, -1 and 1800000000 leave merge_end at -1.
            if ((order.end_date < 0L || (0L != order.end_date && order.end_date > merge_end)) && 0 <= merge_end) {
                merge_end = order.end_date
            }
            // Seconds are multiplied by 1000 because Date takes milliseconds.
            val start = Date(order.start_date * 1000)
            val end = Date(order.end_date * 1000)
            // an end date of -1 means permanent
            if (-1L == order.end_date) {
                merge_end = -1
            }

            if ("device" == order.type) {
                if (-1L == order.end_date) {
                    cur_time = "有效期:永久"
                } else {
                    cur_time = "有效期:" + sf.format(start) + "至" + sf.format(end)
                }
            } else if ("user" == order.type) {
                if (-1L == order.end_date) {
                    login_time = "有效期:永久"
                } else {
                    if (order.end_date == 0L) {
                        login_time = "有效期:未设置"
                    } else {
                        login_time = "有效期:" + sf.format(start) + "至" + sf.format(end)
                    }
                }
            }
        }
        if(merge_end < 0L) {
            merge_time = "有效期:永久"
        } else {
            // Passes Long milliseconds directly; SimpleDateFormat.format accepts a Number here.
            merge_time = "有效期:" + sf.format(merge_start * 1000) + "至" + sf.format(merge_end * 1000)
        }
        val cur_timeBuilder = SpannableStringBuilder(cur_time)
        // The span starts at index 4, after the four-character prefix, so only the value is
        // coloured. The length check skips an empty string, where index 4 would be out of range.
        if (cur_time.length > 4) cur_timeBuilder.setSpan(ForegroundColorSpan(-0x92ba, // 设置指定位置文字的颜色
            ), 4, cur_time.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) // 设置颜色显示多少个字符（[起始值，终值)

        val login_timeBuilder = SpannableStringBuilder(login_time)
        if (login_time.length > 4) login_timeBuilder.setSpan(ForegroundColorSpan(-0x92ba, // 设置指定位置文字的颜色
            ), 4, login_time.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) // 设置颜色显示多少个字符（[起始值，终值)

        val merge_timeBuilder = SpannableStringBuilder(merge_time)
        // This needs no length check, because merge_time is always one of two texts longer than
        // four characters.
        merge_timeBuilder.setSpan(ForegroundColorSpan(-0x92ba, // 设置指定位置文字的颜色
            ), 4, merge_time.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) // 设置颜色显示多少个字符（[起始值，终值)

        findViewById<TextView>(R.id.tv_current_device_time)?.text = cur_timeBuilder
        findViewById<TextView>(R.id.tv_login_device_time)?.text = login_timeBuilder
        findViewById<TextView>(R.id.tv_merge_time)?.text = merge_timeBuilder
        findViewById<TextView>(R.id.tv_cancel)?.setOnClickListener {
            BBUmengAnalytics.get().sendEventWithMap("63F43C6AE8B57B66D08C193AD099D19D",
                    "本设备已付费且本账号含套餐",
                    "放弃")
            dismiss()
        }
        // The event is logged before offDevice is called.
        findViewById<TextView>(R.id.tv_confirm)?.setOnClickListener {
            BBUmengAnalytics.get().sendEventWithMap("63F43C6AE8B57B66D08C193AD099D19D",
                    "本设备已付费且本账号含套餐",
                    "同意")
            presenter?.offDevice(phone, DeviceUtil.getDeviceId(App.get()), App.dsn)
        }
    }
}
