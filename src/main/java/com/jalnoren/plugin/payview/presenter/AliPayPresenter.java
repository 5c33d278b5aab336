/*
 * Runs an Alipay purchase in two steps. purchase posts app and device identifiers with the goods
 * details through PayManager, then hands the returned signed order string to
 * IAliPay.loadOrderSuccess, or passes an error text to loadOrderFailure. Each outcome is also sent
 * as an analytics event. The caller then passes that string to payV2, which runs the blocking
 * PayTask on a new thread and posts the result map to mHandler; there status "9000" becomes
 * paySuccess and anything else payError. cancelPurchase cancels the order request still in flight.
 */
package com.jalnoren.plugin.payview.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.jalnoren.app.App;
import com.jalnoren.bean.BaseNetBean;
import com.jalnoren.plugin.pay.bean.OrderInfoBean;
import com.jalnoren.plugin.pay.bean.PayResult;
import com.jalnoren.plugin.pay.dl.PayManager;
import com.jalnoren.plugin.payview.view.IAliPay;
import com.jalnoren.umeng.BBUmengAnalytics;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.UrlUtil;
import com.jalnoren.utils.deviceutils.DeviceUtil;
import com.jalnoren.utils.downloadutils.BBCallback;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class AliPayPresenter {
    /**
     * Tags result messages from the pay thread; the handler ignores any other code.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Kept so cancelPurchase can reach it; each purchase call replaces it, so only the latest
     * request can be cancelled.
     */
    private Call<BaseNetBean<OrderInfoBean>> mCallOrderInfo;
    private IAliPay iAliPay;

    public AliPayPresenter(IAliPay iAliPay) {
        this.iAliPay = iAliPay;
    }

    public void purchase(String goodsId, String phone, String type) {
        // Arguments are positional and must follow the parameter order of postOrderInfo.
        mCallOrderInfo = PayManager.get().postOrderInfo(UrlUtil.getAliOrderInfo(),
                UIUtil.getAndroidID(),
                "2",
                App.get().packName,
                UIUtil.getString("app_name"),
                NetUtil.getTenDigitsTime(),
                DeviceUtil.getDeviceId(App.get()),
                UIUtil.getDeviceModel(),
                goodsId,
                phone,
                type);
        mCallOrderInfo.enqueue(new BBCallback<BaseNetBean<OrderInfoBean>>() {
            @Override
            protected void onSuccess(Call<BaseNetBean<OrderInfoBean>> call, Response<BaseNetBean<OrderInfoBean>> response) {
                // Status "1" means accepted; the sign of the first data item is the order string
                // later given to payV2.
                if (TextUtils.equals("1", response.body().getStatus())) {
                    String orderInfo = response.body().getData().get(0).getSign();
                    if (!TextUtils.isEmpty(orderInfo)) {
                        iAliPay.loadOrderSuccess(orderInfo);
                        sendUM4OrderInfo("成功");
                    } else {
                        // An accepted reply with an empty sign is reported exactly like a rejected
                        // status, with the same view text and event label.
                        iAliPay.loadOrderFailure("服务器异常");
                        sendUM4OrderInfo("服务器返回数据异常");
                    }
                } else {
                    iAliPay.loadOrderFailure("服务器异常");
                    sendUM4OrderInfo("服务器返回数据异常");
                }
            }

            @Override
            protected void onFail(String msg) {
                // The failure message from BBCallback is not passed on; the view always gets the
                // network-error text.
                iAliPay.loadOrderFailure("网络异常");
                sendUM4OrderInfo("失败");
            }
        });
    }

    public void cancelPurchase() {
        // Before any purchase the call is null, so this does nothing.
        if (mCallOrderInfo != null) {
            mCallOrderInfo.cancel();
        }
    }

    public void payV2(final Activity activity, final String orderInfo) {
        // A null or empty order string stops here with a toast, so the pay thread never starts and
        // neither view callback fires.
        if (TextUtils.isEmpty(orderInfo)) {
            LogUtil.t("orderinfo error");
            ToastUtil.toastShort("服务器异常");
            return;
        }
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                // payV2 blocks until the Alipay flow ends, which is why it runs on its own thread
                // rather than the caller's.
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // Posting through the handler moves the result back to the handler's thread, where
                // the view callbacks run.
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            Log.e("Test", "handleMessage");
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // The cast matches the Map placed in obj by payV2.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        iAliPay.paySuccess();
                    } else {
                        // Any status other than "9000", including null, reaches the view as the
                        // raw status code.
                        iAliPay.payError(resultStatus);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    private void sendUM4OrderInfo(String result) {
        // The value is the outcome text chosen by the purchase callbacks under one fixed event id.
        BBUmengAnalytics.get().sendEvent("523D3D653EA86FD6A542E26AC53C96F4", result);
    }
}
