/*
 * Robolectric tests of the banner path that rely on two setups. In the first, a MockWebServer
 * dispatcher serves one ad config, Main is started, and the main looper is advanced until the ad
 * headline appears. The other tests feed configs straight into BannerManagerPao and create banner
 * views with a listener that records close and explore events. They then advance the looper by
 * BaseRetryBanner's retry and refresh periods and check which ads are shown and reported. setUp
 * points UrlUtil.host at the server, sets channel A005 and stores banner state 1; tearDown resets
 * the helper's ads and restores host and channel.
 */
package com.jalnoren.plugin.bannermanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.jalnoren.app.App;
import com.jalnoren.base.BaseRetryBanner;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.listeners.BBAdListener;
import com.jalnoren.managers.BBPluginManager;
import com.jalnoren.plugin.bannermanager.advertiser.view.AdmobUnifiedNativeBanner;
import com.jalnoren.plugin.bannermanager.common.BannerHelper;
import com.jalnoren.plugin.bannermanager.view.InternationalBanner;
import com.jalnoren.plugins.pao.BannerManagerPao;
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
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * International banner: the AdMob ads of the banner budget are preloaded into the pool and shown in the retrying container.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsInternationalBannerTest {

    /**
     * Created and started fresh in each setUp and shut down in tearDown, so no request log or port
     * is shared between tests.
     */
    MockWebServer server;
    /**
     * Filled by recorder in call order; tests compare the whole list, so both the order and the
     * count of callbacks matter.
     */
    final List<String> events = new ArrayList<>();
    /**
     * Overrides only close and explore; each event becomes one space-joined string, key then unit
     * id then (for explore) format, e.g. "explore 8 unit-2 5".
     */
    final BBAdListener recorder = new BBAdListener() {
        @Override
        public void onAdClose(String key, String unitId) {
            events.add("close " + key + " " + unitId);
        }

        @Override
        public void onAdExplore(String key, String unitId, String format) {
            events.add("explore " + key + " " + unitId + " " + format);
        }
    };

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        // Paths ending in api/biap_data get a status 1 body with one config (advertiser 8, format
        // 5, unit unit-1) under key 17; every other path gets status 0.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().endsWith("api/biap_data")) {
                    return new MockResponse().setBody("{\"status\":\"1\",\"data\":[{\"17\":[{\"advertiserType\":\"8\","
                            + "\"adFormat\":\"5\",\"adUnitId\":\"unit-1\"}]}]}");
                }
                return new MockResponse().setBody("{\"status\":\"0\"}");
            }
        });
        // Port 0 lets the server take any free loopback port; the real address is read back
        // through server.url below.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        // Sends the app's requests to the mock server, so the config Main fetches comes from the
        // dispatcher above.
        UrlUtil.host = server.url("/").toString();
        App.get().channel = "A005";
        SpUtil.putString("thirdad_banner_state", "1");
    }

    @After
    public void tearDown() throws Exception {
        // Passing null resets the helper's ad list held in its singleton, so ads loaded by one
        // test are not left there for the next.
        BannerHelper.INSTANCE.initAd(null);
        UrlUtil.host = null;
        App.get().channel = "A001";
        server.shutdown();
    }

    /**
     * Runs main-looper tasks due within the given virtual time; no real time passes, which is why
     * the first test also sleeps.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Advertiser 8 and format 5 with an empty third field; the format shows up as the last word of
     * each explore event.
     */
    private static AdConfigItemBean admob(String unitId) {
        return new AdConfigItemBean("8", "5", "", unitId);
    }

    @Test
    public void mainShowsTheAdmobAdOfTheBannerBudget() throws Exception {
        // Clears the list held by the plugin manager singleton before Main is built, so a list
        // from an earlier test is not reused.
        BBPluginManager.get().plugins = null;
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        // Up to 200 rounds, each advancing one RETRY_TIME of looper time and sleeping 20 ms of
        // real time so work on other threads, such as the server request, can post back; it stops
        // as soon as the headline exists.
        for (int i = 0; i < 200 && main.findViewById(R.id.ad_headline) == null; i++) {
            idle(BaseRetryBanner.RETRY_TIME);
            Thread.sleep(20);
        }

        TextView headline = main.findViewById(R.id.ad_headline);
        assertNotNull("AdMob ad on Main", headline);
        // The headline is "Ad " followed by the unit id served by the dispatcher.
        assertEquals("Ad unit-1", headline.getText().toString());
        View banner = main.getWindow().getDecorView().findViewById(
                com.jalnoren.plugin.admanager.R.id.admanager_fl_content);
        // The content view is looked up through the decor view, and its parent must be visible
        // once an ad is shown.
        assertEquals(View.VISIBLE, ((View) banner.getParent()).getVisibility());
    }

    @Test
    public void nativeFormatBannerSwapsInTheNextReadyAdAndClosesTheOldOne() {
        BannerManagerPao.INSTANCE.initAd(Collections.singletonList(admob("unit-2")));
        // idle(0) runs only the tasks already posted by initAd, so the ad is ready before the view
        // is created.
        idle(0);
        // Creating the view shows the ready ad at once, so one explore is recorded with no looper
        // time passed.
        InternationalBanner banner = (InternationalBanner) BannerManagerPao.INSTANCE.createBannerView(recorder);
        assertEquals(Collections.singletonList("explore 8 unit-2 5"), events);

        // the shown adapter loads its next ad at once; the container takes it at its refresh
        idle(BaseRetryBanner.REFRESH_TIME);
        // The old ad is closed before the new one is explored, and the child count stays 1, so the
        // swap replaces the view instead of adding one.
        assertEquals(java.util.Arrays.asList("explore 8 unit-2 5", "close 8 unit-2", "explore 8 unit-2 5"), events);
        assertEquals(1, banner.getChildCount());
    }

    @Test
    public void anEmptyContainerRetriesUntilTheBudgetHasAReadyAd() {
        BannerManagerPao.INSTANCE.initAd(null);
        ViewGroup banner = (ViewGroup) BannerManagerPao.INSTANCE.createBannerView(recorder);
        // With no configs, a full retry period passes without any child being added.
        idle(BaseRetryBanner.RETRY_TIME);
        assertEquals(0, banner.getChildCount());

        BannerManagerPao.INSTANCE.initAd(Collections.singletonList(admob("unit-3")));
        idle(BaseRetryBanner.RETRY_TIME);
        assertEquals(1, banner.getChildCount());
        // Only one explore is recorded, so the empty retry before it reported nothing.
        assertEquals(Collections.singletonList("explore 8 unit-3 5"), events);
    }

    @Test
    public void admobBannerHidesMissingAssetsAndKeepsItsAdWhenARefreshFails() {
        AdmobUnifiedNativeBanner banner = new AdmobUnifiedNativeBanner(App.get(),
                new UnifiedNativeAd("Headline", null, "Open"), "");
        TextView headline = banner.findViewById(R.id.ad_headline);
        assertEquals("Headline", headline.getText().toString());
        // The null second field hides the advertiser view as INVISIBLE rather than GONE, so it
        // still keeps its space in the layout.
        assertEquals(View.INVISIBLE, banner.findViewById(R.id.ad_advertiser).getVisibility());
        assertEquals(View.VISIBLE, banner.findViewById(R.id.ad_call_to_action).getVisibility());

        // Covers one refresh plus one retry; the headline must be unchanged afterwards.
        idle(BaseRetryBanner.REFRESH_TIME + BaseRetryBanner.RETRY_TIME);
        assertEquals("Headline", headline.getText().toString());
    }
}
