/*
 * Sends the phone, this device's details, the ident of the device to push off and the SMS code to
 * the server, then routes the first returned LoginInfoBean by its code. A device-limit code goes
 * to deviceListLimit, a merge-payment code goes to mergePayment with its order list, and any other
 * code saves the login and reports loginSuccess. A failed or empty response and a network error
 * both end in loginFail.
 */
package com.jalnoren.plugin.parentcenter.ui.presenter;

import com.jalnoren.bean.LoginInfoBean;
import com.jalnoren.plugin.parentcenter.api.PCManage;
import com.jalnoren.plugin.parentcenter.base.BasePresenter;
import com.jalnoren.plugin.parentcenter.common.LoginInfoHelper;
import com.jalnoren.plugin.parentcenter.ui.view.OfflineCheckView;

/**
 * 凭短信验证码让另一台设备下线，本机随后登录；返回 code 的含义同 LoginPresenter
 */
public class OfflineCheckPresenter<V extends OfflineCheckView> extends BasePresenter<V> {

    public OfflineCheckPresenter(V view) {
        super(view);
    }

    public void offDevice(final String phone, String ident, String platform, String deviceName, String offIdent, String code) {
        view.showLoding();
        request(PCManage.get().postOffDevice(phone, ident, platform, deviceName, offIdent, code), resp -> {
            // Success needs a non-null response flagged success and at least one entry; only index
            // 0 is read, and any further entries are ignored.
            if (resp != null && resp.isSuccess() && resp.getData() != null && !resp.getData().isEmpty()) {
                LoginInfoBean info = resp.getData().get(0);
                if (LoginPresenter.CODE_DEVICE_LIMIT.equals(info.code)) {
                    view.deviceListLimit(phone, info);
                } else if (LoginPresenter.CODE_MERGE_PAYMENT.equals(info.code)) {
                    view.mergePayment(phone, info.orderlist);
                } else {
                    LoginInfoHelper.INSTANCE.saveOrUpdateLoginInfo(info);
                    view.loginSuccess(info);
                }
            } else {
                view.loginFail(msg(resp, "下线失败"));
            }
        }, e -> view.loginFail("当前网络不给力！"));
    }
}
