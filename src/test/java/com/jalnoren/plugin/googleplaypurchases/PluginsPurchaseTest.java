/*
 * Drives BillingManager's product query, no-ads purchase, restore and single-product purchase
 * against a BillingClient test store that holds one priced product. Each test then checks four
 * things: what reaches the game through the UnityPlayer message receiver, which toast appears,
 * what SpUtil stores, and which result the manifest plugin receives. setUp resets the store,
 * registers ResultPlugin through app metadata, clears the plugin manager's cached list so that
 * launching Main reloads it, and only then installs the receiver. Tests read `messages` by index,
 * so each assertion depends on how many messages earlier calls in the same test produced.
 */
package com.jalnoren.plugin.googleplaypurchases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.jalnoren.app.App;
import com.jalnoren.managers.BBPluginManager;
import com.jalnoren.plugin.googleplaypurchases.manager.BillingManager;
import com.jalnoren.plugins.BBPlugin;
import com.jalnoren.utils.SpUtil;
import com.ralbetec.jalnoren.Main;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Google Play products, restore and buy (BillingManager) over the billing stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PluginsPurchaseTest {

    /** Registered as a manifest plugin: records the 9009 result that BillingManager hands the plugins. */
    public static class ResultPlugin extends BBPlugin {
        /**
         * Static, so setUp must clear it or entries would carry over between tests.
         */
        static List<String> results = new ArrayList<>();

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Stored as "requestCode:resultCode", so the first failed no-ads purchase records
            // "9009:0".
            results.add(requestCode + ":" + resultCode);
        }

        @Override
        protected void onResume() {
        }

        @Override
        protected void onPause() {
        }

        @Override
        public void onCreate() {
        }

        @Override
        public void onDestory() {
        }

        @Override
        public void onStop() {
        }

        @Override
        public void onFinish() {
        }
    }

    private final List<String> messages = new ArrayList<>();

    @Before
    public void setUp() {
        BillingClient.resetTestStore();
        BillingClient.setTestProduct("remove_ads", "US$0.99");
        ResultPlugin.results.clear();
        // Registers ResultPlugin under a metadata key so the plugin manager instantiates it.
        App.get().METADATA.putString("plugin_purchase_test", ResultPlugin.class.getName());
        BBPluginManager.get().plugins = null;
        Robolectric.buildActivity(Main.class).setup();
        // Installed after Main's setup, so messages.get(0) is the first message sent by the test
        // itself rather than by the launch.
        UnityPlayer.setMessageReceiver((gameObject, method, message) -> messages.add(method + " " + message));
    }

    @Test
    public void productListGoesToTheGameAsJson() {
        List<String> skus = new ArrayList<>();
        skus.add("remove_ads");
        // "unknown" has no store entry, so the JSON array sent to the game holds only remove_ads.
        skus.add("unknown");
        BillingManager.INSTANCE.querySkuDetails(skus);
        assertEquals("onSkuDetails [{\"sku\":\"remove_ads\",\"price\":\"US$0.99\"}]", messages.get(0));
    }

    @Test
    public void removeAdsIsUnpaidUnlessTheStoreSaysPaid() {
        BillingManager.INSTANCE.purchaseNoAd();
        // The toast and plugin callback are posted to the main looper; idling runs them before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("购买失败，请稍后再试", ShadowToast.getTextOfLatestToast());
        // The default of true makes this pass only if the flag was actually written as false.
        assertFalse(SpUtil.getBoolean("PLUGIN_GOOGLEPLAYNB0_NOAD", true));
        assertEquals("9009:0", ResultPlugin.results.get(0));
        assertFalse(BillingManager.INSTANCE.isPurchased("remove_ads"));

        // From here the store reports the product as paid, so the second attempt lands at index 1
        // of the plugin results.
        BillingClient.setTestPurchased(true);
        BillingManager.INSTANCE.purchaseNoAd();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("购买成功", ShadowToast.getTextOfLatestToast());
        // The default of false makes this pass only if the success path wrote true.
        assertTrue(SpUtil.getBoolean("PLUGIN_GOOGLEPLAYNB0_NOAD", false));
        assertEquals("9009:1", ResultPlugin.results.get(1));

        // 恢复购买：已购商品发给游戏并记住
        BillingManager.INSTANCE.restorePurchases(null);
        assertTrue(BillingManager.INSTANCE.isPurchased("remove_ads"));
        // Restore sends its result as the most recent message, listing the paid product in "skus".
        assertEquals("onRestoreResult {\"result\":\"1\",\"msg\":\"\",\"skus\":[\"remove_ads\"]}", messages.get(messages.size() - 1));
    }

    @Test
    public void buyingAnUnknownProductReportsTheStoreError() {
        BillingManager.INSTANCE.purchase("unknown", null);
        assertEquals("onPurchaseResult {\"result\":\"4\",\"msg\":\"sku not found: unknown\",\"sku\":\"unknown\"}", messages.get(0));
        BillingManager.INSTANCE.purchase("remove_ads", null);
        // The first call already produced one message, so this one is read from index 1.
        assertEquals("onPurchaseResult {\"result\":\"0\",\"msg\":\"\",\"sku\":\"remove_ads\"}", messages.get(1));
    }
}
