/*
 * Tests the own interstitial plugin named "JalnorenInterstitial" end to end. setUp starts a
 * MockWebServer whose dispatcher answers paths under /img/ with a small PNG and every other path
 * with a one-item ad list, points UrlUtil.host at it and launches Main. showAd runs initAd, waits
 * for loadSuccess, checks isLoaded and show, then builds the ad page from the intent started
 * through App.get().mainActivity. The host callback records each event name in events, which the
 * tests compare with expected orders. autoClose is read each time a list request is served, so a
 * test must set it before the plugin loads.
 */
package com.jalnoren.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnoren.app.App;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IAdvertising;
import com.jalnoren.plugin.babybusinterstitial.R;
import com.jalnoren.plugin.babybusinterstitial.activity.JalnorenInterstitialActivity;
import com.jalnoren.utils.PluginUtil;
import com.jalnoren.utils.UrlUtil;
import com.ralbetec.jalnoren.Main;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * Own full-screen interstitial: the plugin found by name from the launched Main, its manager
 * loading the list and art from the server on 127.0.0.1, and the ad page.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsInterstitialTest {

    private MockWebServer server;
    private final List<String> events = new ArrayList<>();
    /**
     * Sent as is_auto_close in the served list; "1" lets the countdown close the page, while the
     * install-click test uses "0".
     */
    private String autoClose = "1";

    /**
     * Only interstitial events are recorded; the rewarded-video methods are left empty because no
     * test here checks them.
     */
    private final IAdvertising.Callback host = new IAdvertising.Callback() {
        public void loadSuccess(AdConfigItemBean d) { events.add("loadSuccess"); }
        public void loadFailure(AdConfigItemBean d, String e) { events.add("loadFailure"); }
        public void sendUmAdKey(AdConfigItemBean d, String m) { events.add("key:" + m); }
        public void sendShowIn(AdConfigItemBean d) { events.add("showIn"); }
        public void sendClickIn(AdConfigItemBean d) { events.add("clickIn"); }
        public void sendCloseIn(AdConfigItemBean d) { events.add("closeIn"); }
        public void sendShowRv(AdConfigItemBean d) { }
        public void sendClickRv(AdConfigItemBean d) { }
        public void sendCloseRv(AdConfigItemBean d, boolean rewarded) { }
    };

    /**
     * A real 4×4 PNG so the art decodes into a bitmap on the page, which 331 checks.
     */
    private static byte[] png() {
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    @Before
    public void setUp() throws Exception {
        final byte[] png = png();
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().startsWith("/img/")) {
                    return new MockResponse().setBody(new Buffer().write(png));
                }
                // Image URLs point back at this server, so the plugin's art requests come back to
                // the /img/ branch.
                String base = server.url("/img/").toString();
                // show_num 2 caps how many times the ad is shown, as the second test checks.
                return new MockResponse().setBody("{\"status\":\"1\",\"data\":[{\"app_key\":\"com.x.game\",\"app_name\":\"Game X\","
                        + "\"app_image\":\"" + base + "big.png\",\"image\":\"" + base + "icon.png\",\"show_num\":2,"
                        + "\"is_auto_close\":\"" + autoClose + "\"}]}");
            }
        });
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        // UrlUtil.host is a static field, so tearDown resets it to null.
        UrlUtil.host = server.url("/").toString();
        // The launched Main is the activity whose started intents showAd reads through
        // App.get().mainActivity.
        Robolectric.buildActivity(Main.class).setup();
    }

    @After
    public void tearDown() throws Exception {
        UrlUtil.host = null;
        server.shutdown();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 200 rounds of 50 ms, about 10 seconds, idling the main looper each round so
        // callbacks posted there run; the assert after the loop fails the test on timeout.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Inits the plugin as the interstitial host does, waits for the ad and shows it. */
    private ActivityController<JalnorenInterstitialActivity> showAd(IAdvertising ad, AdConfigItemBean config) throws Exception {
        ad.initAd(config, host);
        waitFor(() -> events.contains("loadSuccess"));
        assertTrue(ad.isLoaded(config));
        assertTrue(ad.show(config, host));
        Intent started = shadowOf(App.get().mainActivity).getNextStartedActivity();
        assertEquals(JalnorenInterstitialActivity.class.getName(), started.getComponent().getClassName());
        // The controller is returned so a test can destroy the page and see the close event.
        return Robolectric.buildActivity(JalnorenInterstitialActivity.class, started).setup();
    }

    @Test
    public void loadsShowsCountsDownAndCloses() throws Exception {
        IAdvertising ad = PluginUtil.INSTANCE.getPlugin("JalnorenInterstitial");
        AdConfigItemBean config = new AdConfigItemBean("30", "2");
        ActivityController<JalnorenInterstitialActivity> page = showAd(ad, config);
        JalnorenInterstitialActivity act = page.get();

        // The first recorded request is the ad list, fetched by POST.
        assertEquals("POST", server.takeRequest().getMethod());
        assertEquals("Game X", ((TextView) act.findViewById(R.id.tv_app_name)).getText().toString());
        assertNotNull(((BitmapDrawable) ((ImageView) act.findViewById(R.id.iv_publicity_image)).getDrawable()).getBitmap());
        assertNotNull(((ImageView) act.findViewById(R.id.iv_icon)).getDrawable());

        // A back press during the countdown does not close the page.
        act.onBackPressed();
        assertFalse(act.isFinishing());
        // With autoClose "1", 6 seconds leave the timer at "1" and one more second finishes the
        // page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals("1", ((TextView) act.findViewById(R.id.tv_timer_num)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(act.isFinishing());
        page.destroy();
        // The LinkedHashSet drops repeats and keeps first-seen order, so this checks which events
        // came and in what order, not how many times.
        assertEquals("[key:正常, loadSuccess, showIn, closeIn]", new LinkedHashSet<>(events).toString());
    }

    @Test
    public void installClickOpensTheMarketAndTheShowLimitEndsTheAd() throws Exception {
        autoClose = "0";
        IAdvertising ad = PluginUtil.INSTANCE.getPlugin("JalnorenInterstitial");
        AdConfigItemBean config = new AdConfigItemBean("30", "2");
        // A config whose second value is "4" is refused at init.
        assertFalse(ad.initAd(new AdConfigItemBean("30", "4"), host));
        JalnorenInterstitialActivity act = showAd(ad, config).get();
        // The install button finishes the page and starts, from the App context, an intent whose
        // data contains the app_key.
        act.findViewById(R.id.rl_install_btn).performClick();
        assertTrue(act.isFinishing());
        Intent market = shadowOf(App.get()).getNextStartedActivity();
        assertTrue(market.getDataString(), market.getDataString().contains("com.x.game"));
        assertTrue(events.contains("clickIn"));

        // show_num 2: the second show reaches the limit, after which there is no ad.
        assertTrue(ad.show(config, host));
        Robolectric.buildActivity(JalnorenInterstitialActivity.class,
                shadowOf(App.get().mainActivity).getNextStartedActivity()).setup();
        // After the second show the ad counts as not loaded and show answers false.
        assertFalse(ad.isLoaded(config));
        assertFalse(ad.show(config, host));
    }

    @Test
    public void aSecondInitLoadsAgainAndReportsEachEventOnce() throws Exception {
        IAdvertising ad = PluginUtil.INSTANCE.getPlugin("JalnorenInterstitial");
        AdConfigItemBean config = new AdConfigItemBean("30", "2");
        ad.initAd(config, host);
        waitFor(() -> events.contains("loadSuccess"));
        // Clearing keeps only the second init's events, so repeats from the first load would show
        // up as extra entries.
        events.clear();

        ad.initAd(config, host);
        waitFor(() -> events.contains("loadSuccess"));
        // An exact list, not a set: the second init reports the key and loadSuccess once each.
        assertEquals("[key:正常, loadSuccess]", events.toString());
    }
}
