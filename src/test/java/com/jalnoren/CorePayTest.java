/*
 * Drives the pay managers through test hooks on BillingClient, PayTask and UnityPlayer and asserts
 * what the game is told, which setUp collects into game as object and message. JalnorenPayManager
 * buys through the billing test store and reports success or failure together with a purchase type
 * from remote config. PayManager needs a logged-in parent-centre user. It then hands the order
 * either to a channel plugin named in METADATA or, without one, to Alipay via a server order and a
 * paid-status request. tearDown undoes each global a test touches.
 */
package com.jalnoren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.android.billingclient.api.BillingClient;
import com.jalnoren.app.App;
import com.jalnoren.bean.OwnPurchaseBean;
import com.jalnoren.bean.SkuDetailBean;
import com.jalnoren.managers.GamePayCallback;
import com.jalnoren.managers.JalnorenPayManager;
import com.jalnoren.managers.PayManager;
import com.jalnoren.managers.paymethod.PayMethodData;
import com.jalnoren.plugin.parentcenter.common.LoginInfoHelper;
import com.jalnoren.plugins.interfaces.IGamePay;
import com.jalnoren.utils.PC_KeyChainUtils;
import com.jalnoren.utils.UrlUtil;
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager;
import com.ralbetec.jalnoren.eshop.ShopCallback;
import com.ralbetec.jalnoren.eshop.ShopManager;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Overseas purchases (JalnorenPayManager over Google Play) and the channel pay dispatcher (PayManager). */
@RunWith(RobolectricTestRunner.class)
public class CorePayTest {

    /** A channel pay plugin as a channel build's manifest names it: answers with {@link #answer}. */
    public static class ChannelPay implements IGamePay {
        /**
         * Static so a test can choose the answer without holding the plugin instance. ok maps to
         * success, wait to pending, and anything else, null included, to failure.
         */
        static String answer;

        @Override
        public void pay(String productId, GamePayCallback callback) {
            if ("ok".equals(answer)) {
                callback.onSuccess(answer);
            } else if ("wait".equals(answer)) {
                callback.onPending(answer);
            } else {
                callback.onFailure(answer);
            }
        }
    }

    private final List<String> game = new ArrayList<>();

    @Before
    public void setUp() {
        // Empties the billing test store so products and purchase flags do not carry over from
        // another test.
        BillingClient.resetTestStore();
        // Records each game message as target object plus text; the method name is dropped.
        UnityPlayer.setMessageReceiver((gameObject, method, message) -> game.add(gameObject + " " + message));
    }

    @After
    public void tearDown() {
        UnityPlayer.setMessageReceiver(null);
        BillingClient.resetTestStore();
        // Empty config brings back the default purchase type, which the first test shows as
        // oneDay.
        ConfigManager.getInstance().putConfig("matrix_Overseas_Reward_Config", "{}");
        App.get().METADATA.remove("IS_XIAOMI");
        App.get().METADATA.remove("plugin_XiaomiUnion");
        // Empty user data plus a reload of the login helper logs the user out again.
        PC_KeyChainUtils.INSTANCE.setKeyData("PC_User", "");
        LoginInfoHelper.INSTANCE.initData();
    }

    @Test
    public void overseasPayGoesToGooglePlayAndTellsTheGameTheConfiguredPurchaseType() {
        BillingClient.setTestProduct("coins_100", "US$0.99");
        // No purchase flag is set, so the buy fails and the game gets PAY_FAIL with an empty
        // message.
        JalnorenPayManager.INSTANCE.pay(new PayMethodData("coins_100"));
        assertEquals(Arrays.asList("CAMERA_CALLBACK_PAY_FAIL "), game);

        game.clear();
        // The flag is set again before each pay. The first success reports the default oneDay, and
        // the second, after the config names forever, reports forever.
        BillingClient.setTestPurchased(true);
        JalnorenPayManager.INSTANCE.pay(new PayMethodData("coins_100"));
        BillingClient.setTestPurchased(true);
        ConfigManager.getInstance().putConfig("matrix_Overseas_Reward_Config", "{\"rewardType\":\"forever\"}");
        JalnorenPayManager.INSTANCE.pay(new PayMethodData("coins_100"));
        assertEquals(Arrays.asList("CAMERA_CALLBACK_PAY_SUCCEED {\"paySType\":\"oneDay\"}",
                "CAMERA_CALLBACK_PAY_SUCCEED {\"paySType\":\"forever\"}"), game);
    }

    @Test
    public void ownedSubscriptionsAreLookedUpOnGooglePlayAndTheShopGivesPricesWhenThereIsOne() {
        BillingClient.setTestProduct("coins_200", "US$1.99");
        BillingClient.setTestProduct("vip_sub_month", "US$4.99");
        // Buys each SKU so both are owned; queryPurchases then lists them in that order.
        for (String sku : new String[]{"coins_200", "vip_sub_month"}) {
            BillingClient.setTestPurchased(true);
            JalnorenPayManager.INSTANCE.pay(new PayMethodData(sku));
        }
        List<String> owned = new ArrayList<>();
        for (OwnPurchaseBean bean : JalnorenPayManager.INSTANCE.queryPurchases()) {
            owned.add(bean.getSku());
        }
        assertEquals(Arrays.asList("coins_200", "vip_sub_month"), owned);

        // only the subscription goes on to the detail query
        JalnorenPayManager.INSTANCE.queryPurchasesAsync();
        // The details list holds the subscription together with its store price.
        assertEquals("vip_sub_month US$4.99", details());

        // A proxy ShopCallback answers getPrice with a yen sign followed by the SKU and returns
        // null for any other method, so the price below shows it came from the shop.
        ShopManager.INSTANCE.setCallback((ShopCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{ShopCallback.class}, (proxy, method, args) -> "getPrice".equals(method.getName()) ? "¥" + args[0] : null));
        try {
            // vip_sub_year is not in the test store, yet it still gets a price, taken from the
            // shop callback.
            JalnorenPayManager.INSTANCE.getSkuDetails(new ArrayList<>(Arrays.asList("vip_sub_year")));
            assertEquals("vip_sub_year ¥vip_sub_year", details());
        } finally {
            // Cleared in finally so the proxy does not answer in later tests.
            ShopManager.INSTANCE.setCallback(null);
        }
    }

    /**
     * Joins each subscription detail as "sku price", separated by commas; empty when there are
     * none.
     */
    private static String details() {
        StringBuilder sb = new StringBuilder();
        for (SkuDetailBean bean : JalnorenPayManager.INSTANCE.querySubscribePurchases()) {
            sb.append(sb.length() == 0 ? "" : ",").append(bean.getSku()).append(" ").append(bean.getPrice());
        }
        return sb.toString();
    }

    /**
     * Stores a user record in the key chain and reloads the login helper, giving the logged-in
     * state PayManager checks.
     */
    private static void logIn() {
        PC_KeyChainUtils.INSTANCE.setKeyData("PC_User", "{\"phone\":\"13800000000\"}");
        LoginInfoHelper.INSTANCE.initData();
    }

    @Test
    public void channelPayNeedsALoginAndHandsThePluginResultToTheGame() {
        // Without a login the game gets code 3 with the login-error text and the product id.
        PayManager.INSTANCE.pay("p1", "6");
        assertEquals(Arrays.asList("PAY_CALLBACK {\"code\":\"3\",\"info\":\"登录异常\",\"productId\":\"p1\"}"), game);

        game.clear();
        logIn();
        // Together these two keys make PayManager use ChannelPay: the Xiaomi flag and the plugin
        // class under plugin_XiaomiUnion.
        App.get().METADATA.putBoolean("IS_XIAOMI", true);
        App.get().METADATA.putString("plugin_XiaomiUnion", ChannelPay.class.getName());
        // The three answers come back as codes 0, 1 and 2 for success, failure and pending, each
        // with the answer as info.
        for (String answer : new String[]{"ok", "no", "wait"}) {
            ChannelPay.answer = answer;
            PayManager.INSTANCE.pay("p2", "6");
        }
        assertEquals(Arrays.asList("PAY_CALLBACK {\"code\":\"0\",\"info\":\"ok\",\"productId\":\"p2\"}",
                "PAY_CALLBACK {\"code\":\"1\",\"info\":\"no\",\"productId\":\"p2\"}",
                "PAY_CALLBACK {\"code\":\"2\",\"info\":\"wait\",\"productId\":\"p2\"}"), game);
    }

    @Test
    public void withoutAChannelPluginTheOrderGoesToAlipayAndAPaidOrderAsksTheServerForThePaidStatus() throws Exception {
        MockWebServer server = new MockWebServer();
        // Binds to loopback on a free port, and UrlUtil.host points the pay requests at it.
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        UrlUtil.host = server.url("/").toString();
        try {
            // The first queued body answers the order request with a signed order; the next two
            // answer status requests.
            server.enqueue(new MockResponse().setBody("{\"status\":\"1\",\"data\":[{\"sign\":\"signed-order\"}]}"));
            server.enqueue(new MockResponse().setBody("{\"status\":\"1\",\"data\":[{\"devicestatus\":\"0\"}]}"));
            server.enqueue(new MockResponse().setBody("{\"status\":\"1\",\"data\":[{\"devicestatus\":\"0\"}]}"));
            logIn();
            // Alipay is started from the current activity, so one is set here.
            App.get().curActivity = Robolectric.buildActivity(Activity.class).setup().get();
            // Gives the payment a fixed result status, after which PayManager goes on to ask the
            // server for the paid status.
            PayTask.setTestResultStatus("9000");
            PayManager.INSTANCE.pay("p3", "6");
            RecordedRequest order = server.takeRequest(5, java.util.concurrent.TimeUnit.SECONDS);
            assertEquals("/alipay/get_order_info", order.getPath());
            String body = order.getBody().readUtf8();
            assertTrue(body, body.contains("p3"));
            RecordedRequest status = null;
            // Polls up to 250 times, idling the main looper and waiting 20 ms each time, until the
            // status request arrives.
            for (int i = 0; i < 250 && status == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                status = server.takeRequest(20, java.util.concurrent.TimeUnit.MILLISECONDS);
            }
            assertTrue(String.valueOf(status), status != null && status.getPath().contains("pay"));
            // On this route the paid path sends nothing to the game.
            assertTrue(game.isEmpty());
        } finally {
            // Resets the PayTask result and the host so later tests use neither.
            PayTask.setTestResultStatus(null);
            UrlUtil.host = null;
            server.shutdown();
        }
    }
}
