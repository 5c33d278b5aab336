/*
 * Lists up to two devices on the account, each with a button that either marks the entry as this
 * phone or opens a verification dialog to take that device offline. initViews fills the rows once
 * from the caller's list. An offline tap closes this dialog first and then shows the dialog that
 * offlineCheck returns for that device and phone.
 */
package com.jalnoren.plugin.parentcenter.dialog

import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.jalnoren.app.App
import com.jalnoren.bean.DeviceInfoBean
import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.plugin.parentcenter.base.BaseDialog
import com.jalnoren.plugin.parentcenter.base.BasePresenter
import com.jalnoren.plugin.parentcenter.ui.view.BaseView
import com.jalnoren.utils.deviceutils.DeviceUtil

/**
 * Acts as its own BaseView with no presenter, so its loading and failure callbacks are empty.
 * Devices are read only by position, at indexes 0 and 1.
 */
open class DeviceManagementDialog(context: Context, private val phone: String, private val devicelist: List<DeviceInfoBean>) : BaseDialog<BaseView, BasePresenter<BaseView>>(context), BaseView {

    override fun showLoding() {
    }

    override fun showResultFail(msg: String) {
    }

    override fun initPresenter(): BasePresenter<BaseView>? {
        return null
    }

    override fun setContentViewResID(): Int {
        return R.layout.dialog_devicemanagement
    }

    override fun initViews() {
        // With more than two entries, only the first two are shown.
        if (devicelist.size >= 2) {
            // An empty or null device_name falls back to the label for an unknown device.
            if (!TextUtils.isEmpty(devicelist[0].device_name)) {
                findViewById<TextView>(R.id.tv_device1).text = devicelist[0].device_name
            } else {
                findViewById<TextView>(R.id.tv_device1).text = "未知设备"
            }

            if (!TextUtils.isEmpty(devicelist[1].device_name)) {
                findViewById<TextView>(R.id.tv_device2).text = devicelist[1].device_name
            } else {
                findViewById<TextView>(R.id.tv_device2).text = "未知设备"
            }

            // An entry whose ident matches this phone's device id gets a disabled button labelled
            // as this device, so the current phone cannot take itself offline. Other devices get
            // an enabled offline button.
            if (devicelist[0].ident == DeviceUtil.getDeviceId(App.get())) {
                findViewById<TextView>(R.id.tv_device1down1)?.text = "本机"
                findViewById<TextView>(R.id.tv_device1down1)?.isEnabled = false
            } else {
                findViewById<TextView>(R.id.tv_device1down1)?.text = "下线"
                findViewById<TextView>(R.id.tv_device1down1)?.isEnabled = true
            }

            if (devicelist[1].ident == DeviceUtil.getDeviceId(App.get())) {
                findViewById<TextView>(R.id.tv_device1down2)?.text = "本机"
                findViewById<TextView>(R.id.tv_device1down2)?.isEnabled = false
            } else {
                findViewById<TextView>(R.id.tv_device1down2)?.text = "下线"
                findViewById<TextView>(R.id.tv_device1down2)?.isEnabled = true
            }
        } else if (devicelist.size == 1) {
            if (!TextUtils.isEmpty(devicelist[0].device_name)) {
                findViewById<TextView>(R.id.tv_device1).text = devicelist[0].device_name
            } else {
                findViewById<TextView>(R.id.tv_device1).text = "未知设备"
            }

            findViewById<TextView>(R.id.tv_device2).setVisibility(View.GONE)
            findViewById<TextView>(R.id.tv_device1down2).setVisibility(View.GONE)

            if (devicelist[0].ident == DeviceUtil.getDeviceId(App.get())) {
                findViewById<TextView>(R.id.tv_device1down1)?.text = "本机"
                findViewById<TextView>(R.id.tv_device1down1)?.isEnabled = false
            } else {
                findViewById<TextView>(R.id.tv_device1down1)?.text = "下线"
                findViewById<TextView>(R.id.tv_device1down1)?.isEnabled = true
            }
        }

        // Listeners are attached whatever the list size. With one device, the second button is
        // hidden, so it cannot be tapped.
        findViewById<TextView>(R.id.tv_device1down1).setOnClickListener {
            dismiss()
            offlineCheck(phone, devicelist[0]).show()
        }
        findViewById<TextView>(R.id.tv_device1down2).setOnClickListener {
            dismiss()
            offlineCheck(phone, devicelist[1]).show()
        }
        findViewById<TextView>(R.id.tv_confirm)?.setOnClickListener {
            dismiss()
        }
    }

    /**
     * 下线前输入验证码的弹窗
     */
    protected open fun offlineCheck(phone: String, device: DeviceInfoBean): Dialog {
        // Subclasses can override this to supply another dialog. The caller shows the returned
        // dialog right after dismissing this one.
        return OfflineCheckDialog(context, phone, device)
    }
}
