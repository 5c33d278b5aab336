/*
 * Checks three ad screens reached from a launched Main: the start-up window chain in
 * PluginMagicView, the web ad page WebViewBo.openAdWebView opens, and NineLogoPersenterCompl
 * driven with a view that records the lists it gets. setUp launches Main and idles the main looper
 * so its start-up work is done before each test begins. The nine-logo test switches the default
 * Locale to choose between a toast and a page, so tearDown puts back the Locale saved when the
 * test instance was built. find walks a view tree so tests can reach widgets that they do not look
 * up by id.
 */
package com.jalnoren.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnoren.app.App;
import com.jalnoren.bo.WebViewBo;
import com.jalnoren.managers.BBPluginManager;
import com.jalnoren.plugin.magicview.PluginMagicView;
import com.jalnoren.plugin.magicview.startwindowslinks.StartWindowsLinksManger;
import com.jalnoren.plugin.ninelogo.model.NineLogoBean;
import com.jalnoren.plugin.ninelogo.presenter.NineLogoPersenterCompl;
import com.jalnoren.plugin.ninelogo.view.INineLogoView;
import com.jalnoren.plugin.webview.activity.WebADActivity;
import com.jalnoren.utils.RxBus;
import com.ralbetec.jalnoren.Main;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Start-up window chain from the launched Main, the web ad page opened through WebViewBo, and the
 * nine-logo grid presenter.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsPagesTest {

    private Main main;
    private final Locale locale = Locale.getDefault();

    @Before
    public void setUp() {
        main = Robolectric.buildActivity(Main.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        Locale.setDefault(locale);
    }

    /**
     * Depth-first and pre-order: a view is added before its children, and children go by index, so
     * get(0) and the last Button follow that tree order.
     */
    private static <T extends View> List<T> find(View view, Class<T> type, List<T> out) {
        if (type.isInstance(view)) {
            out.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), type, out);
            }
        }
        return out;
    }

    @Test
    public void startWindowChainSkipsEachWindowToTheHomePageAndThenStopsListening() {
        // The plugin instance is fetched from BBPluginManager by class name, so the field set
        // below is read by the same object.
        PluginMagicView magicView = (PluginMagicView) BBPluginManager.get().getPlugin(PluginMagicView.class.getName());
        // Reset to 0, then Main is launched again, so a positive value afterwards shows this run
        // of the chain reached the home page.
        magicView.initMagicViewTime = 0;
        main = Robolectric.buildActivity(Main.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // No space warning, no update package, no campaign and no welcome insert: each window posts
        // its finish message without showing, and the last one reaches the home page.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(magicView.initMagicViewTime > 0);

        // At home the chain has unregistered: a late finish message starts no window chain again.
        magicView.initMagicViewTime = 0;
        // A finish message posted on RxBus under the chain's tag after the chain ended; the field
        // staying 0 shows no chain started again.
        RxBus.get().post(StartWindowsLinksManger.logTag, StartWindowsLinksManger.insufficientSpaceFinishWindow);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, magicView.initMagicViewTime);
    }

    @Test
    public void webAdPageLoadsTheUrlAndHandsOtherSchemesToTheSystem() {
        WebViewBo.openAdWebView(17, "example.com/ad", "Game X");
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(17, intent.getIntExtra("adPlace", 0));
        WebADActivity page = Robolectric.buildActivity(WebADActivity.class, intent).setup().get();
        View root = page.findViewById(android.R.id.content);
        // The WebView is reached by type, the first one in tree order under the content view.
        WebView web = find(root, WebView.class, new ArrayList<>()).get(0);
        assertEquals("http://example.com/ad", shadowOf(web).getLastLoadedUrl());
        List<String> texts = new ArrayList<>();
        for (TextView text : find(root, TextView.class, new ArrayList<>())) {
            texts.add(text.getText().toString());
        }
        assertTrue(texts.contains("广告"));

        // A non-web link goes to another app; the page itself does not load it.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "market://details?id=x"));
        assertEquals("market://details?id=x", shadowOf(page).getNextStartedActivity().getDataString());

        // A load error shows the no-network button, which opens the Wi-Fi settings.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "offline", "http://example.com/ad");
        List<Button> buttons = find(root, Button.class, new ArrayList<>());
        // The no-network button is taken to be the last Button in tree order; it starts the Wi-Fi
        // settings for a result.
        buttons.get(buttons.size() - 1).performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(page).getNextStartedActivityForResult().intent.getAction());

        // The close button (top right) ends the page.
        buttons.get(1).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void nineLogoClickGoesToTheMarketOrTellsThereIsNoNetwork() {
        final List<List<NineLogoBean>> shown = new ArrayList<>();
        NineLogoPersenterCompl presenter = new NineLogoPersenterCompl(new INineLogoView() {
            @Override
            public void showAdList(List<NineLogoBean> list) {
                shown.add(list);
            }

            @Override
            public void showAdImage(ImageView imageView, NineLogoBean bean) {
            }
        });
        // loadAds hands the view its list at once: one list is recorded without idling the looper.
        presenter.loadAds();
        assertEquals(1, shown.size());

        NineLogoBean bean = new NineLogoBean();
        bean.setAppKey("com.x.game");
        bean.setAppName("Game X");
        bean.setOpenUrl("https://example.com/game-x");
        presenter.onAdClick(main, bean, 3);
        Intent market = shadowOf(App.get()).getNextStartedActivity();
        assertNotNull(market);
        // Either the open URL or the app key in the intent data passes.
        assertTrue(market.getDataString().contains("game-x") || market.getDataString().contains("com.x.game"));

        ConnectivityManager cm = (ConnectivityManager) App.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the click takes the offline path, which the Locale splits below.
        shadowOf(cm).setActiveNetworkInfo(null);
        // Offline with Locale.CHINA shows the no_wifi text as a toast, while Locale.US starts
        // CommonUnNetworkActivity from main instead.
        Locale.setDefault(Locale.CHINA);
        presenter.onAdClick(main, bean, 3);
        assertEquals(App.get().getString(com.jalnoren.plugin.ninelogo.R.string.no_wifi), ShadowToast.getTextOfLatestToast());

        Locale.setDefault(Locale.US);
        presenter.onAdClick(main, bean, 3);
        assertEquals("com.jalnoren.plugin.magicview.common.CommonUnNetworkActivity",
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
