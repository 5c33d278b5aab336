package com.jalnoren.plugin.admanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.jalnoren.app.App;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IBannerCallback;
import com.jalnoren.managers.BBPluginManager;
import com.jalnoren.plugins.interfaces.IBanner;
import com.jalnoren.utils.SpUtil;
import com.ralbetec.jalnoren.Main;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsBannerTest {

    /** The Baidu banner plugin the default banner config names: a plain view that reports request and exposure. */
    public static class BannerPlugin implements IBanner {
        static int created;

        @Override
        public boolean checkBanner(AdConfigItemBean bean) {
            return true;
        }

        @Override
        public View createBannerView(AdConfigItemBean bean, final IBannerCallback callback) {
            created++;
            View view = new View(App.get());
            view.setTag("baidu banner");
            new Handler(Looper.getMainLooper()).post(() -> {
                callback.onRequest("req" + created, null);
                callback.onExposure("req" + created, null);
            });
            return view;
        }
    }

    @Before
    public void setUp() {
        App.get().METADATA.putString("plugin_BdAd", BannerPlugin.class.getName());
        App.get().channel = "A001";
        // Switches kept from an earlier start: third-party banner and its close button on.
        SpUtil.putString("thirdad_banner_state", "1");
        SpUtil.putString("admanager_4", "1");
        BBPluginManager.get().plugins = null;
    }

    private Main launch() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void theGameBannerShowsOnResumeAndItsCloseButtonRemovesIt() {
        Main main = launch();

        View ad = main.getWindow().getDecorView().findViewWithTag("baidu banner");
        assertNotNull("banner on Main", ad);
        View close = main.getWindow().getDecorView().findViewById(R.id.admanager_iv_close);
        assertEquals(View.VISIBLE, close.getVisibility());

        close.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(main.getWindow().getDecorView().findViewWithTag("baidu banner"));
    }

    @Test
    public void noBannerWhenTheSwitchIsOff() {
        SpUtil.putString("thirdad_banner_state", "0");
        Main main = launch();

        assertNull(main.getWindow().getDecorView().findViewWithTag("baidu banner"));
    }
}
