/*
 * Activity that finishes the base player activity's creation and then calls the init hook. It also
 * has a static payment helper that sends a request through HMSAgent and reports the result to the
 * game as a native notification.
 */
package com.ralbetec.jalnoren;

import android.os.Bundle;

import com.huawei.android.hms.agent.HMSAgent;
import com.jalnoren.bbmodule.system.jni.CallNative;

/**
 * 引擎Activity：Unity播放器创建后初始化界面
 */
public class EngineActivity extends BBUnityPlayerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init runs only after super.onCreate, so a subclass that overrides it can rely on the
        // base activity already being set up.
        init();
    }

    /**
     * 界面初始化，子类在此追加设置
     */
    public void init() {
    }

    /**
     * 华为支付（PluginSystem.HuaweiPay反射调用），结果通知游戏
     */
    public static void payHuawei(String productName, String productDesc, String money, String extReserved,
                                 String urlVersion, int sdkChannel) {
        // The arguments are copied straight into the pay request. money goes in as the amount
        // string without any conversion.
        HMSAgent.PayReq request = new HMSAgent.PayReq();
        request.productName = productName;
        request.productDesc = productDesc;
        request.amount = money;
        request.extReserved = extReserved;
        request.urlVer = urlVersion;
        request.sdkChannel = sdkChannel;
        HMSAgent.Pay.pay(request, new HMSAgent.PayHandler() {
            @Override
            public void onResult(int retCode, HMSAgent.PayReq payReq) {
                // Only PAY_STATE_SUCCESS counts as success. Every other return code posts the fail
                // notification, and both notifications carry an empty RESULT value.
                if (retCode == HMSAgent.Pay.PAY_STATE_SUCCESS) {
                    CallNative.postNotificationWithKeyAndValue("CAMERA_CALLBACK_PAY_SUCCEED", "RESULT", "");
                } else {
                    CallNative.postNotificationWithKeyAndValue("CAMERA_CALLBACK_PAY_FAIL", "RESULT", "");
                }
            }
        });
    }
}
