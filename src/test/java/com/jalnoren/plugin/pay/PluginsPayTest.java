/*
 * Tests payment code against a loopback MockWebServer: PayBusiness paid status, the startup check
 * run by the Main activity, AliPayPresenter orders and results, and WeChatPayPresenter's signed H5
 * order flow. setUp points UrlUtil.host at the server and clears the stored user, the paid keys
 * and PayBusiness.count, so each test starts logged out and unpaid. Presenters report through view
 * callbacks that append strings to events. await polls those strings or stored keys while running
 * the main looper.
 */
package com.jalnoren.plugin.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.util.Base64;
import android.webkit.WebView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.jalnoren.app.App;
import com.jalnoren.managers.BBPluginManager;
import com.jalnoren.plugin.payview.presenter.AliPayPresenter;
import com.jalnoren.plugin.payview.presenter.WeChatPayPresenter;
import com.jalnoren.plugin.payview.view.IAliPay;
import com.jalnoren.plugin.payview.view.IWeChatPay;
import com.jalnoren.utils.KeyChainUtil;
import com.jalnoren.utils.MD5;
import com.jalnoren.utils.PC_KeyChainUtils;
import com.jalnoren.plugin.parentcenter.common.LoginInfoHelper;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.UrlUtil;
import com.ralbetec.jalnoren.Main;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.MockWebServer;

/** Paid status (PayBusiness, PluginPay), Alipay and WeChat H5 purchases against a loopback server. */
@RunWith(RobolectricTestRunner.class)
public class PluginsPayTest {

    private final MockWebServer server = new MockWebServer();
    /**
     * Callback traces as short strings; await prints them when it fails.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        UrlUtil.host = server.url("/").toString();
        PC_KeyChainUtils.INSTANCE.setKeyData("PC_User", "");
        LoginInfoHelper.INSTANCE.initData();
        PayBusiness.removeKeys();
        PayBusiness.count = 0;
        for (String key : new String[]{"PT1", "WCPO", "WCPOT", "PAID_BANNER_ERROR"}) {
            KeyChainUtil.get().deleteKeyChain(key);
        }
    }

    @After
    public void tearDown() throws Exception {
        UrlUtil.host = null;
        server.shutdown();
    }

    /**
     * Polls up to 250 times, idling the main looper and sleeping 20 ms each round, which is about
     * 5 seconds before the final assertion fails.
     */
    private void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(events.toString(), done.getAsBoolean());
    }

    private static MockResponse json(String body) {
        return new MockResponse().setBody(body);
    }

    @Test
    public void payPluginStartChecksTheServerAndKeepsAPermanentPaidTag() throws Exception {
        // Main's startup may call other endpoints, so the dispatcher answers only the pay-status
        // path and returns 404 for everything else.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().endsWith("pay/get_pay_status")) {
                    return json("{\"status\":\"1\",\"data\":[{\"devicestatus\":\"1\",\"vipTime\":{\"endTime\":\"-1\"}}]}");
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        assertFalse(PayBusiness.isPaid());
        assertEquals("", PayBusiness.getPayTime());
        BBPluginManager.get().plugins = null;
        Robolectric.buildActivity(Main.class).setup();
        await(PayBusiness::isPaidLocal);
        assertTrue(PayBusiness.isPaid());
        assertTrue(PayBusiness.checkPaid());
        // endTime "-1" is the permanent case: getPayTime gives "永久" and PT1 stores "-1".
        assertEquals("永久", PayBusiness.getPayTime());
        assertEquals("-1", SpUtil.getString("PT1", ""));
    }

    @Test
    public void unpaidDeviceIsCheckedByAndroidIdAndThreeFailuresAreRemembered() throws Exception {
        // One getPayStatusFromNet call makes two requests here, and with devicestatus "0" in both
        // it ends by storing PAID_BANNER_ERROR as "false".
        server.enqueue(json("{\"status\":\"1\",\"data\":[{\"devicestatus\":\"0\"}]}"));
        server.enqueue(json("{\"status\":\"1\",\"data\":[{\"devicestatus\":\"0\"}]}"));
        PayBusiness.getPayStatusFromNet();
        await(() -> "false".equals(KeyChainUtil.get().getKeyChain("PAID_BANNER_ERROR")));
        assertEquals(2, server.getRequestCount());
        assertFalse(PayBusiness.isPaid());

        for (int i = 0; i < 3; i++) {
            // Three failing answers make three more requests, 2 + 3 = 5 in total, after which
            // PAID_BANNER_ERROR is stored as "true".
            server.enqueue(new MockResponse().setResponseCode(500));
        }
        PayBusiness.getPayStatusFromNet();
        await(() -> "true".equals(KeyChainUtil.get().getKeyChain("PAID_BANNER_ERROR")));
        assertEquals(5, server.getRequestCount());
    }

    @Test
    public void alipayOrderIsPaidOnlyWhenAlipayAnswers9000() throws Exception {
        IAliPay view = new IAliPay() {
            public void loadOrderSuccess(String orderInfo) { events.add("order " + orderInfo); }
            public void loadOrderFailure(String error) { events.add("orderFail " + error); }
            public void paySuccess() { events.add("paid"); }
            public void payError(String error) { events.add("payError " + error); }
        };
        // Status "1" yields the sign as the order info; the next answer's status "0" is reported
        // as "服务器异常".
        server.enqueue(json("{\"status\":\"1\",\"data\":[{\"sign\":\"signed-order\"}]}"));
        server.enqueue(json("{\"status\":\"0\",\"data\":[]}"));
        AliPayPresenter presenter = new AliPayPresenter(view);
        presenter.purchase("goods1", "13800000000", "1");
        await(() -> events.contains("order signed-order"));
        assertEquals("/alipay/get_order_info", server.takeRequest().getPath());
        presenter.purchase("goods1", "13800000000", "1");
        await(() -> events.contains("orderFail 服务器异常"));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Without a preset result PayTask answers "6001", which reaches payError. Only "9000"
        // reaches paySuccess.
        presenter.payV2(activity, "signed-order");
        await(() -> events.contains("payError 6001"));
        PayTask.setTestResultStatus("9000");
        presenter.payV2(activity, "signed-order");
        await(() -> events.contains("paid"));
        // Resets the PayTask result so other tests get the default answer again.
        PayTask.setTestResultStatus(null);
    }

    /**
     * Signs with the default key; the overload takes another key to produce a signature that
     * should be rejected.
     */
    private static String signed(Map<String, String> data) throws Exception {
        return signed(data, "YOUR_SIGN_KEY");
    }

    /**
     * Sorts the keys with a TreeMap and joins them as key=value with "&". It appends "&key=" plus
     * the key, takes the uppercase MD5 hex, and stores it as "signAture". For example {b=2, a=1}
     * signs "a=1&b=2&key=K". The map is changed in place, so a reused map must drop signAture
     * before it is signed again.
     */
    private static String signed(Map<String, String> data, String key) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(data).entrySet()) {
            sb.append("&").append(e.getKey()).append("=").append(e.getValue());
        }
        data.put("signAture", MD5.md5For32BitLowercase(sb.substring(1) + "&key=" + key).toUpperCase());
        // The Gson JSON is Base64-encoded without line breaks, every "+" becomes "#", and the
        // result is sent as the "sendData=" form value.
        return "sendData=" + Base64.encodeToString(new Gson().toJson(data).getBytes("UTF-8"), Base64.NO_WRAP).replaceAll("\\+", "#");
    }

    @Test
    public void weChatOrderGivesTheH5PageWhoseWeixinLinkAndPaidQueryFinishThePurchase() throws Exception {
        IWeChatPay view = new IWeChatPay() {
            public void loadWeChatPayUrlSuccess(String url) { events.add("pay " + url); }
            public void loadWeChatPayUrlComplete() { events.add("complete"); }
            public void loadWeChatH5UrlSuccess(String url) { events.add("h5 " + url); }
            public void loadWeChatOrderInfoFailure(String error) { events.add("fail " + error); }
            public void payWeChatSuccess() { events.add("paid"); }
            public void payWeChatError(String error) { events.add("error"); }
            public void payWeChatCheckError() { events.add("checkError"); }
        };
        server.enqueue(json("{\"status\":\"1\",\"data\":[{\"merId\":\"m1\",\"orderId\":\"o1\",\"txnAmt\":\"100\"}]}"));
        Map<String, String> h5 = new TreeMap<>();
        h5.put("mwebUrl", "https://example.com/h5");
        h5.put("merId", "m1");
        h5.put("orderId", "o1");
        h5.put("txnTime", "20260101120000");
        h5.put("txnSeqId", "s1");
        server.enqueue(new MockResponse().setBody(signed(h5)));
        WeChatPayPresenter presenter = new WeChatPayPresenter(view);
        presenter.purchase("goods1", "13800000000", "2");
        await(() -> events.contains("h5 https://example.com/h5"));
        assertEquals("/wechat/get_order_info", server.takeRequest().getPath());
        // The first request fetches the order and the second is the signed H5 request, whose body
        // begins with "sendData=".
        assertTrue(server.takeRequest().getBody().readUtf8().startsWith("sendData="));

        WebView webView = new WebView(App.get());
        presenter.loadH5(webView, "https://example.com/h5");
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "weixin://wap/pay?x=1");
        assertTrue(events.contains("pay weixin://wap/pay?x=1"));

        // Drops the signature added by the earlier signing, so h5 holds only its data fields when
        // it is signed again below.
        h5.remove("signAture");
        Map<String, String> paid = new TreeMap<>();
        // txnState "00" is the paid answer; the following pay-status answer lets PayBusiness store
        // the device as paid.
        paid.put("txnState", "00");
        server.enqueue(new MockResponse().setBody(signed(paid)));
        server.enqueue(json("{\"status\":\"1\",\"data\":[{\"devicestatus\":\"1\",\"vipTime\":{\"endTime\":\"-1\"}}]}"));
        presenter.checkWeChatPay();
        await(() -> events.contains("paid"));
        await(PayBusiness::isPaidLocal);

        // 签名不符的返回不被接受
        server.enqueue(json("{\"status\":\"1\",\"data\":[{\"merId\":\"m1\",\"orderId\":\"o2\"}]}"));
        h5.remove("signAture");
        // The same fields signed with a different key must be rejected with "sign error".
        server.enqueue(new MockResponse().setBody(signed(h5, "OTHER_KEY")));
        presenter.purchase("goods1", "13800000000", "2");
        await(() -> events.contains("fail sign error"));
    }
}
