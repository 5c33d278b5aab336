/*
 * Variant of DeviceManagementDialog that changes only which dialog checks a device before taking
 * it offline.
 */
package com.jalnoren.plugin.parentcenter.dialog;

import android.app.Dialog;
import android.content.Context;

import com.jalnoren.bean.DeviceInfoBean;

import java.util.List;

/**
 * 竖屏登录时的设备列表：即设备管理弹窗，可让其他设备下线，下线验证用竖屏弹窗
 */
public class DeviceListVerticalDialog extends DeviceManagementDialog {

    public DeviceListVerticalDialog(Context context, String phone, List<DeviceInfoBean> devicelist) {
        super(context, phone, devicelist);
    }

    /**
     * Returns the portrait OfflineCheckVerticalDialog for the given phone and device, in place of
     * the check dialog the base class would build.
     */
    @Override
    protected Dialog offlineCheck(String phone, DeviceInfoBean device) {
        return new OfflineCheckVerticalDialog(getContext(), phone, device);
    }
}
