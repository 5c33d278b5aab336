/*
 * Runs an H5 payment flow in three steps. purchase() asks the backend for order data and signs it.
 * getH5Url() trades that signed data for a payment page URL, and loadH5() opens that page in a
 * WebView. Requests and replies are JSON maps carrying an MD5 signature and sent Base64-encoded,
 * and every reply's signature is checked before use. The verified H5 reply is kept in orderStr, so
 * checkWeChatPay() works only after getH5Url() has succeeded; it then polls for the payment state,
 * and the shared counter chekTimes caps the retries.
 */
package com.jalnoren.plugin.payview.presenter;

import android.text.TextUtils;
import android.util.Base64;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalnoren.app.App;
import com.jalnoren.plugin.pay.PluginPay;
import com.jalnoren.plugin.pay.bean.WeChatOrderInfoBean;
import com.jalnoren.plugin.pay.dl.PayManager;
import com.jalnoren.plugin.payview.view.IWeChatPay;
import com.jalnoren.umeng.BBUmengAnalytics;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.MD5;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.UrlUtil;
import com.jalnoren.utils.deviceutils.DeviceUtil;
import com.jalnoren.utils.downloadutils.BBCallback;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

import retrofit2.Call;
import retrofit2.Response;

public class WeChatPayPresenter {
    private IWeChatPay iWeChatPay;
    private Call<String> mCallWeChatH5;
    private Call<WeChatOrderInfoBean> mCallWeChatOrderInfo;
    /**
     * Raw H5 reply body, still carrying its "sendData=" prefix. It is stored only after its
     * signature checks out, and checkByThirtyParty() decodes it again to build the status query.
     */
    private String orderStr;
    /**
     * Retry budget for the status query. A reply whose state is not "00" adds 2 and a network
     * failure adds 1, and querying stops once the count reaches 3. So two bad-state replies stop
     * it (2, then 4), while three failures in a row are allowed (1, 2, 3).
     */
    private int chekTimes = 0;
    /**
     * Shared secret appended as "&key=" when signing outgoing maps and when checking incoming
     * ones.
     */
    private static final String SIGN_KEY = "YOUR_SIGN_KEY";

    public WeChatPayPresenter(IWeChatPay iWeChatPay) {
        this.iWeChatPay = iWeChatPay;
    }

    /**
     * Order data comes back through the callback. Only status "1" continues, using the first data
     * element to build and sign the parameter map; any other status reports a failure to the view
     * and logs an analytics event.
     */
    public void purchase(final String goodsId, String phone, String type) {
        mCallWeChatOrderInfo = PayManager.get().postWeChatOrderInfo(UrlUtil.getWeChatOrderInfo(),
                UIUtil.getAndroidID(),
                "2",
                App.get().packName,
                UIUtil.getString("app_name"),
                NetUtil.getTenDigitsTime(),
                DeviceUtil.getDeviceId(App.get()),
                UIUtil.getDeviceModel(),
                goodsId,
                phone, type);
        mCallWeChatOrderInfo.enqueue(new BBCallback<WeChatOrderInfoBean>() {
            @Override
            protected void onSuccess(Call<WeChatOrderInfoBean> call, Response<WeChatOrderInfoBean> response) throws Exception {
                LogUtil.e("onSuccess" + response.body().getStatus());
                if (TextUtils.equals(response.body().getStatus(), "1")) {
                    WeChatOrderInfoBean.DataBean dataBean = response.body().getData().get(0);

                    Map<String, String> weChatPayParamMap = getWeChatPayParamMap(dataBean.getBackEndUrl(),
                            dataBean.getMerId(),
                            dataBean.getIp(),
                            dataBean.getOrderId(),
                            dataBean.getOrderTime(),
                            dataBean.getOrderBody(),
                            dataBean.getOrderDetail(),
                            dataBean.getTxnAmt(),
                            dataBean.getCurrencyType());
                    // The signed, encoded map goes straight into the H5 URL request, which sets
                    // mCallWeChatH5.
                    String orderInfo = encryptionPostData(weChatPayParamMap);
                    getH5Url(orderInfo);
                } else {
                    iWeChatPay.loadWeChatOrderInfoFailure("服务器异常");
                    sendUM4OrderInfo("服务器返回订单异常");
                }
            }

            @Override
            protected void onFail(String msg) {
                sendUM4OrderInfo("获取订单失败");
                iWeChatPay.loadWeChatOrderInfoFailure(msg);
            }
        });
    }

    /**
     * Both in-flight calls are cancelled, and the fields are nulled so a second cancel does
     * nothing.
     */
    public void cancelPurchase() {
        if (mCallWeChatOrderInfo != null) {
            mCallWeChatOrderInfo.cancel();
            mCallWeChatOrderInfo = null;
        }
        if (mCallWeChatH5 != null) {
            mCallWeChatH5.cancel();
            mCallWeChatH5 = null;
        }
    }

    /**
     * The counter is reset here, not inside the recursive query, so the retries of one check share
     * a budget. An exception thrown before the request is enqueued, such as while decoding
     * orderStr, is only printed, and the view gets no callback.
     */
    public void checkWeChatPay() {
        try {
            chekTimes = 0;
            checkByThirtyParty();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the query from fields of the stored H5 reply. origSettleDate is the first eight
     * characters of txnTime, and the full txnTime goes in as orderTime. Retries call this method
     * again from inside the callback.
     */
    private void checkByThirtyParty() throws Exception {
        Map<String, String> map = decryptedResponseData(orderStr);
        Map<String, String> postData = new HashMap<>();
        postData.put("merId", map.get("merId"));
        postData.put("origOrderId", map.get("orderId"));
        postData.put("origSettleDate", map.get("txnTime").substring(0, 8));
        postData.put("orderTime", map.get("txnTime"));
        postData.put("origTxnSeqId", map.get("txnSeqId"));

        String orderInfo = encryptionPostData(postData);
        Call<String> mCallHaveThirtyParty = PayManager.getStringInstance().postWeChatWithThirdParty(UrlUtil.getWeChatPayQuery(), orderInfo);
        mCallHaveThirtyParty.enqueue(new BBCallback<String>() {
            @Override
            protected void onSuccess(Call<String> call, Response<String> response) throws Exception {
                Map<String, String> map = decryptedResponseData(response.body());
                // Only txnState "00" counts as paid. Any other state uses up the larger share of
                // the retry budget.
                if (TextUtils.equals(map.get("txnState"), "00")) {
                    PluginPay.paySuccess();
                    iWeChatPay.payWeChatSuccess();
                    sendUM4PayInfo("订单支付成功");
                } else {
                    chekTimes += 2;
                    if (chekTimes < 3) {
                        checkByThirtyParty();
                    } else {
                        sendUM4PayInfo("订单支付失败");
                        iWeChatPay.payWeChatError("");
                    }
                }
            }

            @Override
            protected void onFail(String msg) throws Exception {
                chekTimes++;
                if (chekTimes < 3) {
                    checkByThirtyParty();
                } else {
                    sendUM4PayInfo("支付完成后网络问题弹窗曝光");
                    iWeChatPay.payWeChatCheckError();
                }
            }
        });
    }

    /**
     * If the reply's signature fails, the map is null, which reports a sign error. Otherwise the
     * raw body is saved for the later status check, and the page URL comes from the "mwebUrl"
     * entry.
     */
    private void getH5Url(String orderInfo) {
        mCallWeChatH5 = PayManager.getStringInstance().postWeChatWithThirdParty(UrlUtil.getWeChatPayH5(), orderInfo);
        mCallWeChatH5.enqueue(new BBCallback<String>() {
            @Override
            protected void onSuccess(Call<String> call, Response<String> response) throws Exception {
                Map<String, String> map = decryptedResponseData(response.body());
                if (map == null) {
                    sendUM4OrderInfo("h5签名异常");
                    iWeChatPay.loadWeChatOrderInfoFailure("sign error");
                } else {
                    orderStr = response.body();
                    String mwebUrl = map.get("mwebUrl");
                    iWeChatPay.loadWeChatH5UrlSuccess(mwebUrl);
                    sendUM4OrderInfo("获取h5地址成功");
                }
            }

            @Override
            protected void onFail(String msg) {
                sendUM4OrderInfo("获取h5地址失败");
                iWeChatPay.loadWeChatOrderInfoFailure("get h5 url error");
            }
        });
    }

    /**
     * Signs the map and then encodes it. Keys are sorted by the TreeMap, empty or null values are
     * skipped, values are trimmed, and the pairs are joined with "&" before "&key=" is added. For
     * example, {b:"2", a:" 1", c:""} signs "a=1&b=2&key=…", and substring(1) drops the leading
     * "&".
     */
    private String encryptionPostData(Map<String, String> postData) throws Exception {
        SortedMap sm = new TreeMap(postData);
        StringBuilder sb = new StringBuilder();
        String value = "";
        Set set = sm.entrySet();
        Iterator iterator = set.iterator();
        Map.Entry entry = null;
        while (iterator.hasNext()) {
            entry = (Map.Entry) iterator.next();
            value = (String) entry.getValue();
            if (value != null && value.length() != 0) {
                sb.append("&" + entry.getKey() + "=" + value.trim());
            }
        }
        sb.append("&key=" + SIGN_KEY);
        String signAture = MD5.md5For32BitLowercase(sb.substring(1)).toUpperCase();
        // This writes the signature into the caller's map. The JSON therefore carries untrimmed
        // and empty values as well as signAture.
        postData.put("signAture", signAture);
        byte[] bs = new Gson().toJson(postData).getBytes("UTF-8");
        // Base64.DEFAULT inserts line breaks, and "+" becomes "#". decryptedResponseData()
        // reverses the "#" step.
        String sendData = Base64.encodeToString(bs, Base64.DEFAULT).replaceAll("\\+", "#");
        return sendData;
    }

    /**
     * Expects a body that begins with "sendData=". It decodes the body back to a map, then
     * recomputes the signature over the sorted, non-empty entries, leaving out signAture. Unlike
     * the signing side, values are not trimmed here. If the recomputed signature differs from the
     * received one, it returns null.
     */
    private Map<String, String> decryptedResponseData(String data) throws Exception {
        data = data.substring("sendData=".length());
        data = data.replaceAll("#", "+");
        byte[] respJsBs = Base64.decode(data, Base64.DEFAULT);
        String respJsStr = new String(respJsBs, "UTF-8");
        Gson gson = new GsonBuilder().create();
        Map<String, String> respMap = gson.fromJson(respJsStr, new TypeToken<Map<String, String>>() {
        }.getType());

        SortedMap sm = new TreeMap(respMap);
        StringBuilder sb = new StringBuilder();
        String value = "";
        Set set = sm.entrySet();
        Iterator iterator = set.iterator();
        Map.Entry entry = null;
        while (iterator.hasNext()) {
            entry = (Map.Entry) iterator.next();
            if ("signAture".equals(entry.getKey())) {
                continue;
            }
            value = (String) entry.getValue();
            if (value != null && value.length() != 0) {
                sb.append("&" + entry.getKey() + "=" + value);
            }
        }
        sb.append("&key=" + SIGN_KEY);
        String signAture = MD5.md5For32BitLowercase(sb.substring(1)).toUpperCase();

        String responseSign = respMap.get("signAture").toString();
        if (!responseSign.equals(signAture)) {
            respMap = null;
        }
        return respMap;
    }


    /**
     * Turns the order fields into the request map. The ip argument is sent under the key "termIp".
     */
    private Map<String, String> getWeChatPayParamMap(String backEndUrl, String merId, String ip, String orderId,
                                                     String orderTime, String orderBody, String orderDetail, String txnAmt, String currencyType) {
        Map<String, String> postData = new HashMap<>();
        postData.put("backEndUrl", backEndUrl);
        postData.put("merId", merId);
        postData.put("termIp", ip);
        postData.put("orderId", orderId);
        postData.put("orderTime", orderTime);
        postData.put("orderBody", orderBody);
        postData.put("orderDetail", orderDetail);
        postData.put("txnAmt", txnAmt);
        postData.put("currencyType", currencyType);
        return postData;
    }

    /**
     * Analytics event for the order and URL stage. sendUM4PayInfo() uses a separate event id for
     * payment outcomes, so the two stages are counted apart.
     */
    private void sendUM4OrderInfo(String result) {
        //UM 统计，获取支付地址，结果
        BBUmengAnalytics.get().sendEvent("0AAD5E7250CC2982F8FE170B1CCB4AA2", result);
    }

    private void sendUM4PayInfo(String result) {
        // 微信支付，订单结果成功、失败
        BBUmengAnalytics.get().sendEvent("F08CE4AA82DA904713B266567F8D8559", result);
    }

    /**
     * The page's JavaScript must run for the payment page to work. A title containing "404", in
     * any case, is reported as load-complete rather than as an error.
     */
    public void loadH5(final WebView webView, String url) {
        WebSettings set = webView.getSettings();
        //支持JavaScript
        set.setJavaScriptEnabled(true);
        set.setAllowFileAccess(true);
        set.setBuiltInZoomControls(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (!title.isEmpty() && title.toLowerCase().contains("404")) {
                    iWeChatPay.loadWeChatPayUrlComplete();
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            //处理重定向
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean f = false;
                // A link with any scheme other than http or https goes to the view, and returning
                // true stops the WebView from loading it. Web links return false, so the WebView
                // follows them itself.
                if (!url.startsWith("http:") && !url.startsWith("https:")) {
                    try {
                        iWeChatPay.loadWeChatPayUrlSuccess(url);
                    } catch (Exception e) {
                        iWeChatPay.loadWeChatOrderInfoFailure("url 解析异常");
                        e.printStackTrace();
                    }
                    f = true;
                }
                return f;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only main-frame errors reach the view, so a failed image or script on the page
                // does not abort the payment.
                if (request.isForMainFrame()) {
                    iWeChatPay.loadWeChatOrderInfoFailure("网络异常");
                }
            }
        });
        webView.loadUrl(url);
    }
}
