/*
 * Tests the two-strip native banner that BannerManagerPao.createBannerView builds from a B1 config
 * list and a B2 config list. Stub plugins are registered by class name in App metadata. As the
 * expected event lists show, each strip takes its configs in order, skips blacklisted ones and
 * moves on after a failed load. Recorder captures request, error, create and exposure events as
 * strings, plus the exposed configs. The timeout test swaps Rx's IO scheduler for an immediate one
 * and its computation scheduler for a TestScheduler, so timeouts pass only when the test moves
 * that clock. The After hook undoes those swaps.
 */
package com.jalnoren.plugin.bannermanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnoren.ad.NativeAdListener;
import com.jalnoren.ad.NativeAdResponse;
import com.jalnoren.app.App;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IBannerCallback;
import com.jalnoren.plugins.interfaces.IBannerV2;
import com.jalnoren.plugins.pao.BannerManagerPao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import rx.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
public class AdsNativeBannerBTest {

    /** Native ad plugins by advertiser: Gdt ("13") answers with one ad, Toutiao ("15") has no fill. */
    public static class NativePlugin implements IBannerV2 {
        /**
         * Accepts every config, so in these tests advertisers differ only in how the load below
         * answers.
         */
        @Override
        public boolean checkBannerB(AdConfigItemBean bean) {
            return true;
        }

        @Override
        public void makeNativeAdRequest(AdConfigItemBean bean, NativeAdListener listener) {
            // Answers inside the call, before makeNativeAdRequest returns; the failure message is
            // "no fill".
            if ("15".equals(bean.getAdvertiserType())) {
                listener.onAdLoadFail("no fill");
            } else {
                listener.onAdLoad(Collections.singletonList(new Ad()));
            }
        }
    }

    /** Kuaishou ("32") keeps each request's listener and answers only when the test calls it. */
    public static class LatePlugin extends NativePlugin {
        /**
         * Static so it outlives the instances made from the registered class name; the timeout
         * test clears it first and later answers through a stored listener.
         */
        static final List<NativeAdListener> asked = new ArrayList<>();

        @Override
        public void makeNativeAdRequest(AdConfigItemBean bean, NativeAdListener listener) {
            asked.add(listener);
        }
    }

    /**
     * Fixed answers: not rendered or click-handled by the ad itself, with no view, icon or image.
     * The title is what the first test reads from tv_title.
     */
    static class Ad implements NativeAdResponse {
        public boolean isRenderByAd() { return false; }
        public boolean isHandleClickByAd() { return false; }
        public ViewGroup getAdView() { return null; }
        public void onClick(View view) { }
        public void onExplore(View view, List<View> clickViews) { }
        public void destroy() { }
        public String getTitle() { return "Puzzle Town"; }
        public String getDesc() { return "Build a town of puzzles"; }
        public String getIconUrl() { return null; }
        public String getImageUrl() { return null; }
        public String getAdType() { return "13"; }
        public String getAppId() { return "app"; }
        public String getUnitId() { return "unit"; }
    }

    /**
     * Keeps the latest exposure array, and null means no exposure was reported. The two onError
     * overloads are told apart in events as "error" (with a config) and "fail" (with a message).
     */
    static class Recorder implements IBannerCallback {
        final List<String> events = new ArrayList<>();
        AdConfigItemBean[] exposed;
        public void onRequest(String key, AdConfigItemBean bean) { events.add("request " + key); }
        public void onError(String key, AdConfigItemBean bean) { events.add("error " + key); }
        public void onError(String key, String error) { events.add("fail " + key + " " + error); }
        public void onClick(String key, AdConfigItemBean bean) { events.add("click " + key); }
        public void onCreate(String key) { events.add("create " + key); }
        public void onExposure(String key, AdConfigItemBean[] beans) { exposed = beans; events.add("exposure " + key); }
    }

    @Before
    public void registerPlugins() {
        // Both advertisers used by the first two tests load through the same stub, which branches
        // on the advertiser type.
        App.get().METADATA.putString("plugin_Gdt", NativePlugin.class.getName());
        App.get().METADATA.putString("plugin_ToutiaoAd", NativePlugin.class.getName());
    }

    @After
    public void resetSchedulers() {
        // Restores the default Rx schedulers so later tests are not left on the immediate
        // scheduler or the paused test clock.
        RxJavaHooks.reset();
    }

    private static AdConfigItemBean config(String advertiser) {
        // Every config shares format 5 and the same app and unit strings; only the advertiser
        // differs.
        return new AdConfigItemBean(advertiser, "5", "app", "unit");
    }

    @Test
    public void bothStripsDrawAfterSkippingTheBlacklistedAndTheFailingConfigs() {
        AdConfigItemBean black = config("13");
        // Same advertiser as b2, so only this flag keeps it from being requested.
        black.localIsInBlack = true;
        AdConfigItemBean b1 = config("13");
        AdConfigItemBean b2 = config("13");
        Recorder recorder = new Recorder();

        ViewGroup banner = (ViewGroup) BannerManagerPao.INSTANCE.createBannerView(
                Collections.singletonList(b1), Arrays.asList(black, config("15"), b2), recorder);
        // With the synchronous stubs, running the posted main-looper tasks is enough for both
        // strips to finish.
        shadowOf(Looper.getMainLooper()).idle();

        // B2's blacklisted config is never requested, 15 fails with an error, and the next 13
        // config loads; only then is B1 requested, followed by create and exposure.
        assertEquals(Arrays.asList("request bannerB", "request TT_BannerB2", "error TT_BannerB2",
                "request GDT_BannerB2", "request GDT_BannerB1", "create bannerB", "exposure bannerB"), recorder.events);
        // Identity checks: the exposure carries B1's config first and B2's second.
        assertTrue(recorder.exposed[0] == b1 && recorder.exposed[1] == b2);
        TextView title = banner.findViewById(R.id.tv_title);
        assertEquals("Puzzle Town", title.getText().toString());
        assertEquals(View.VISIBLE, banner.findViewById(R.id.rl_banner1).getVisibility());
    }

    @Test
    public void noB2AdReportsTheBannerAsFailed() {
        Recorder recorder = new Recorder();

        // B1 would load, but the only B2 config fails, so the whole banner reports "out of range"
        // and no exposure happens.
        BannerManagerPao.INSTANCE.createBannerView(Collections.singletonList(config("13")), Collections.singletonList(config("15")), recorder);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(recorder.events.toString(), recorder.events.contains("fail bannerB out of range"));
        assertTrue(recorder.exposed == null);
    }

    @Test
    public void anAnswerAfterTheTimeoutLeavesTheNextRequestItsOwnTimeout() {
        TestScheduler clock = new TestScheduler();
        // IO work runs at once on the calling thread, while timers wait on the test clock until
        // advanceTimeBy.
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        RxJavaHooks.setOnComputationScheduler(s -> clock);
        // Registered only here; the B1 config still loads through NativePlugin.
        App.get().METADATA.putString("plugin_KuaiShouAd", LatePlugin.class.getName());
        LatePlugin.asked.clear();
        Recorder recorder = new Recorder();

        // Two B2 configs that never answer on their own. Moving the clock 10 s times out the first
        // one, which leads to the second request being made.
        BannerManagerPao.INSTANCE.createBannerView(Collections.singletonList(config("13")), Arrays.asList(config("32"), config("32")), recorder);
        shadowOf(Looper.getMainLooper()).idle();
        clock.advanceTimeBy(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, LatePlugin.asked.size());
        // The first request answers after its timeout; the second one never answers.
        LatePlugin.asked.get(0).onAdLoadFail("late");
        // A further 10 s must time out the second request by itself. Only then are both B2 configs
        // used up and the banner fails, even though the late answer came in between.
        clock.advanceTimeBy(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(recorder.events.toString(), recorder.events.contains("fail bannerB out of range"));
    }
}
