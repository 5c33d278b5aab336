package com.ralbetec.jalnoren.eshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralbetec.jalnoren.eshop.bean.EshopConfigBean;
import com.ralbetec.jalnoren.eshop.page.shop.EshopActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class ShopScreensTest {
    static final ShopHost HOST = new ShopHost();

    @Before
    public void setUp() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        HOST.reset();
        ShopManager.INSTANCE.setCallback(HOST);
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
        ShadowLooper.idleMainLooper();
        RecyclerView list = shop.findViewById(R.id.goods_info_list);
        assertNotNull(list.getAdapter());
        assertTrue(list.getAdapter().getItemCount() >= 2);
        assertTrue(ShopManager.INSTANCE.isInShopCenter());
    }
}
