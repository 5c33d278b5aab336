/*
 * Opens the shop from a plain host Activity through ShopManager, then builds EshopActivity from
 * the intent Robolectric recorded, because Robolectric records a started activity but does not
 * launch it. The device is reported offline, so the screen takes its data from ShopHost's local
 * JSON. Tests change the host's fields before opening the shop, then check the views and the
 * host's call log. They cover the goods list, clicks on the footer, banner and VIP entries,
 * loading and error layouts supplied by the host, and the entry sound.
 */
package com.ralbetec.jalnoren.eshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralbetec.jalnoren.baseservice.impl.ConfigManager;
import com.ralbetec.jalnoren.eshop.bean.EshopConfigBean;
import com.ralbetec.jalnoren.eshop.interfaces.IErrorRes;
import com.ralbetec.jalnoren.eshop.interfaces.IEshopErrorLayout;
import com.ralbetec.jalnoren.eshop.interfaces.IEshopLoading;
import com.ralbetec.jalnoren.eshop.manager.EshopSoundManager;
import com.ralbetec.jalnoren.eshop.page.shop.EshopActivity;
import com.ralbetec.jalnoren.eshop.page.shop.view.ErrorLayout;
import com.ralbetec.jalnoren.eshop.page.shop.view.FootView;
import com.ralbetec.jalnoren.eshop.page.shop.view.GoodsBannerItemView;
import com.ralbetec.jalnoren.eshop.page.shop.view.GoodsBannerView;
import com.ralbetec.jalnoren.eshop.page.shop.view.LoadingLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShopScreensTest {
    /**
     * Shared by all tests and handed to ShopManager in setUp after reset(), so no test sees
     * another test's fields or log.
     */
    static final ShopHost HOST = new ShopHost();

    @Before
    public void setUp() {
        // Every media source reports a 100 ms duration with no preparation delay, so players
        // created by the shop can prepare under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        HOST.reset();
        ShopManager.INSTANCE.setCallback(HOST);
        // Clears data cached by an earlier open so the screen reads the host's current page.
        ShopManager.INSTANCE.clearData();
        // offline: the screens show the host's local data and make no request
        shadowOf(android.net.ConnectivityManager.class.cast(
                org.robolectric.RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE)))
                .setActiveNetworkInfo(null);
    }

    @Test
    public void openShopShowsTheGoodsGroupsFromThePageData() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ShopManager.INSTANCE.openShopActivity(host, new EshopConfigBean());
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(EshopActivity.class.getName(), started.getComponent().getClassName());

        EshopActivity shop = Robolectric.buildActivity(EshopActivity.class, started).setup().get();
        // Runs the work posted to the main thread so the list adapter is filled before it is read.
        ShadowLooper.idleMainLooper();
        RecyclerView list = shop.findViewById(R.id.goods_info_list);
        assertNotNull(list.getAdapter());
        // The list holds at least the two goods in PAGE.
        assertTrue(list.getAdapter().getItemCount() >= 2);
        assertTrue(ShopManager.INSTANCE.isInShopCenter());
    }
    /**
     * Takes the same steps as the test above, but returns the controller so a caller can also
     * drive the later lifecycle.
     */
    static ActivityController<EshopActivity> openShop() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ShopManager.INSTANCE.openShopActivity(host, new EshopConfigBean());
        ActivityController<EshopActivity> shop = Robolectric.buildActivity(EshopActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        ShadowLooper.idleMainLooper();
        return shop;
    }

    @Test
    public void footerHeaderBannerAndBottomVipBannerOpenTheHostsPages() {
        // Turns on the top VIP button and the bottom VIP banner. Tapping the banner passes its
        // link to openProtocol.
        ConfigManager.getInstance().putConfig("matrix_InAppShop_VipLinkV3", "{\"indexTopVip\":{\"isShow\":true},"
                + "\"indexVip\":{\"isShow\":1,\"link\":\"jalnoren://shop/toMemberCenter?from=home\"}}");
        HOST.vip = true;
        // A banner area whose only item has a URL as its id and an empty goodsID; tapping it
        // passes that URL to openProtocol.
        HOST.page = "{\"areaData\":[{\"viewTypeCode\":1,\"areaID\":\"b1\",\"areaName\":\"Banner\","
                + "\"goodsData\":[{\"id\":\"https://shop.test/sale\",\"title\":\"Sale\",\"fieldData\":{\"goodsID\":\"\"}}]}]}";
        EshopActivity shop = openShop().get();
        View decor = shop.getWindow().getDecorView();

        FootView foot = ShopFlowTest.find(decor, FootView.class);
        assertNotNull(foot);
        // Clicks the footer buttons in order. Going by the expected log, the first entry, restore,
        // comes from refresh_button.
        for (int id : new int[]{R.id.refresh_button, R.id.feedback_button, R.id.item_transaction_record, R.id.item_privacy_policy, R.id.item_terms_of_service}) {
            ShopFlowTest.click(foot.findViewById(id));
        }
        ShopFlowTest.click(ShopFlowTest.find(decor, GoodsBannerItemView.class));
        View vip = shop.findViewById(R.id.button_vip);
        assertEquals(View.VISIBLE, vip.getVisibility());
        ShopFlowTest.click(vip);
        View bottom = shop.findViewById(R.id.bottom_view);
        assertEquals(View.VISIBLE, bottom.getVisibility());
        ShopFlowTest.click(bottom.findViewById(R.id.rlBtn));
        // The log is compared from the first restore onward, so entries made while the screen
        // opened are left out.
        assertEquals(Arrays.asList("restore", "feedback", "records", "privacy", "terms", "protocol https://shop.test/sale",
                "vipCenter", "protocol jalnoren://shop/toMemberCenter?from=home"), HOST.calls.subList(HOST.calls.indexOf("restore"), HOST.calls.size()));
    }

    @Test
    public void aBannerGroupWithoutGoodsLeavesTheOtherGroupsShown() {
        // Puts an empty banner area in front of PAGE's own area by removing PAGE's opening text.
        // The banner view is still added and the goods are still listed.
        HOST.page = "{\"areaData\":[{\"viewTypeCode\":1,\"areaID\":\"b1\",\"areaName\":\"Banner\",\"goodsData\":[]},"
                + ShopHost.PAGE.substring("{\"areaData\":[".length());
        EshopActivity shop = openShop().get();
        assertNotNull(ShopFlowTest.find(shop.getWindow().getDecorView(), GoodsBannerView.class));
        assertTrue(((RecyclerView) shop.findViewById(R.id.goods_info_list)).getAdapter().getItemCount() >= 2);
    }

    @Test
    public void theHostsLoadingAndErrorLayoutsReplaceTheBuiltInOnes() {
        List<String> shown = new ArrayList<>();
        // A one-slot array lets the anonymous layout store the retry listener so the test can call
        // it later.
        View.OnClickListener[] retry = {null};
        HOST.loading = new IEshopLoading() {
            @Override public void showLoading() { shown.add("loading"); }
            @Override public void hideLoading() { shown.add("loaded"); }
        };
        HOST.error = new IEshopErrorLayout() {
            @Override public void showNetError() { shown.add("error"); }
            @Override public void hideLayout() { shown.add("hide"); }
            @Override public void showEmpty() { shown.add("empty"); }
            @Override public void setOnRetryListener(View.OnClickListener listener) { retry[0] = listener; }
        };
        // An empty page makes the opening end in the error state, shown only through the host's
        // layouts, so neither built-in layout is in the view tree.
        HOST.page = "";
        EshopActivity shop = openShop().get();
        View decor = shop.getWindow().getDecorView();
        assertNull(ShopFlowTest.find(decor, LoadingLayout.class));
        assertNull(ShopFlowTest.find(decor, ErrorLayout.class));
        assertEquals(Arrays.asList("loading", "loaded", "error"), shown.subList(shown.size() - 3, shown.size()));

        HOST.page = ShopHost.PAGE;
        // With PAGE back in place, retry hides the error, loads again and fills the list.
        retry[0].onClick(null);
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("hide", "loading", "loaded"), shown.subList(shown.size() - 3, shown.size()));
        assertTrue(((RecyclerView) shop.findViewById(R.id.goods_info_list)).getAdapter().getItemCount() >= 2);

        // without the host's layouts the built-in error layout shows the host's error art
        HOST.loading = null;
        HOST.error = null;
        HOST.errorRes = new IErrorRes() {
            @Override public int getErrorRes() { return R.drawable.eshop_icon_empty; }
        };
        HOST.page = "";
        // Cleared so this second open does not reuse the data loaded on retry.
        ShopManager.INSTANCE.clearData();
        ErrorLayout builtIn = ShopFlowTest.find(openShop().get().getWindow().getDecorView(), ErrorLayout.class);
        assertEquals(View.VISIBLE, builtIn.getVisibility());
        // The built-in error icon's background comes from the resource id the host returned.
        assertEquals(R.drawable.eshop_icon_empty, shadowOf(builtIn.findViewById(R.id.icon_state).getBackground()).getCreatedFromResId());
    }

    @Test
    public void theHomePagePlaysTheEnterSoundAndStopsItWhenItCloses() throws Exception {
        // A 60-second duration keeps the enter sound playing when it is checked.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        // Stops any sound left over from an earlier test.
        EshopSoundManager.INSTANCE.stopSound();
        ActivityController<EshopActivity> shop = openShop();
        Field field = EshopSoundManager.class.getDeclaredField("mediaPlayer");
        field.setAccessible(true);
        // mediaPlayer is a static field of EshopSoundManager read by reflection, hence get(null).
        MediaPlayer player = (MediaPlayer) field.get(null);
        assertTrue(shadowOf(player).getState().toString(), player.isPlaying());
        // Taking the screen through pause, stop and destroy must stop the sound.
        shop.pause().stop().destroy();
        assertFalse(player.isPlaying());
    }
}
