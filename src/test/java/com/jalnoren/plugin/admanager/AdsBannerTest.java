/*
 * Starts the main activity with a stub banner plugin and checks four things: the banner appears,
 * its close button removes it, the remove-ads button leads through the verification gate to the
 * remove-ads page, and a switch turns the banner off. setUp registers the stub under the
 * plugin_BdAd metadata key and stores the switches in SpUtil as if saved by an earlier start. It
 * also resets fields on BBPluginManager and AdManager so that each launch resolves plugins and
 * banner configs afresh. launch idles the main looper so the stub's posted callbacks run before
 * any assertion.
 */
package com.jalnoren.plugin.admanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.jalnoren.app.App;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IBannerCallback;
import com.jalnoren.managers.BBPluginManager;
import com.jalnoren.plugin.admanager.manager.AdManager;
import com.jalnoren.plugin.payview.activity.RemoveBannerTipActivity;
import com.jalnoren.plugins.interfaces.IBanner;
import com.jalnoren.utils.SpUtil;
import com.ralbetec.jalnoren.Main;
import com.ralbetec.jalnoren.verify.activity.multi.inland.InLandMultiVerifyActivity;
import com.ralbetec.jalnoren.verify.base.result.ResultManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsBannerTest {

    /** The Baidu banner plugin the default banner config names: a plain view that reports request and exposure. */
    public static class BannerPlugin implements IBanner {
        /**
         * Counts the views made, so each request and exposure id in a run differs, as in req1,
         * req2.
         */
        static int created;

        @Override
        public boolean checkBanner(AdConfigItemBean bean) {
            // Accepts every config, so the stub is never passed over.
            return true;
        }

        @Override
        public View createBannerView(AdConfigItemBean bean, final IBannerCallback callback) {
            created++;
            View view = new View(App.get());
            // The tests find the banner in the decor view by this tag.
            view.setTag("baidu banner");
            // Posted rather than called inline, so the callbacks arrive after the view has been
            // returned; they run on the next looper idle.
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
        // Nulling the plugin list makes the manager load plugins again from METADATA, so the stub
        // class is used.
        BBPluginManager.get().plugins = null;
        // AdManager outlives the Application: drop the banner list an earlier Main fixed for the process.
        ReflectionHelpers.setField(AdManager.getInstance(), "bannerAds", new ArrayList<AdConfigItemBean>());
        ReflectionHelpers.setField(AdManager.getInstance(), "isBannerAdListChanged", false);
    }

    private Main launch() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        // Runs the posts from the start and from the stub, so the banner is in place before the
        // test looks for it.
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
        // Idles after the click so any posted removal runs before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(main.getWindow().getDecorView().findViewWithTag("baidu banner"));
    }

    @Test
    public void theRemoveAdsButtonShowsWithTheBannerAndAPassedGateOpensTheRemoveAdsPage() {
        SpUtil.putString("pay4ad_state2", "1"); // 付费去广告 switch kept from an earlier start
        List<int[]> results = new ArrayList<>();
        // Records the request code and the result of every result that ResultManager passes on.
        ResultManager.OnResultListener listener = (rc, result, data) -> results.add(new int[]{rc, result});
        ResultManager.get().register(listener);
        Main main = launch();

        ViewGroup vip = main.getWindow().getDecorView().findViewById(R.id.admanager_fl_vip_close);
        assertTrue("付费去广告 shown with the banner", vip.getChildAt(0).isShown());
        vip.getChildAt(0).performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        // Skips started entries that have no component, which are the start's permission requests,
        // to reach the gate's intent.
        while (started.intent.getComponent() == null) { // the start's permission requests
            started = shadowOf(main).getNextStartedActivityForResult();
        }
        assertEquals(8410, started.requestCode);
        // The gate is built from the started intent, so it runs with the same extras as a real
        // start.
        InLandMultiVerifyActivity gate = Robolectric.buildActivity(InLandMultiVerifyActivity.class, started.intent).setup().get();
        // Half a second of looper time lets the gate put its question into the LiveData.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        int[] q = gate.viewModel.getQuestionLiveData().getValue();
        // The question holds two factors, and the product's digits are clicked on the keypad by
        // resource name: for example 6 and 7 give 42, so number4_layout and then number2_layout
        // are clicked.
        for (char digit : String.valueOf(q[0] * q[1]).toCharArray()) { // the product on the keypad
            gate.findViewById(gate.getResources().getIdentifier("number" + digit + "_layout", "id", gate.getPackageName())).performClick();
        }
        // Gives the gate time to check the answer and finish with its result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        ResultManager.get().unregister(listener);

        // The gate finishes with code 1, and ResultManager reports that same code under request
        // 8410.
        assertEquals(1, shadowOf(gate).getResultCode());
        assertEquals(8410, results.get(0)[0]);
        assertEquals(1, results.get(0)[1]);
        shadowOf(main).clearNextStartedActivities();
        // Code 0 stands for a failed gate here, and nothing is started.
        shadowOf(main).receiveResult(started.intent, 0, null); // a failed gate opens nothing
        assertNull(shadowOf(App.get()).getNextStartedActivity());
        // Passing on the gate's own result and intent opens RemoveBannerTipActivity through the
        // application.
        shadowOf(main).receiveResult(started.intent, shadowOf(gate).getResultCode(), shadowOf(gate).getResultIntent());
        assertEquals(RemoveBannerTipActivity.class.getName(), shadowOf(App.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noBannerWhenTheSwitchIsOff() {
        // Overrides the stored switch before launch, so the banner is not added.
        SpUtil.putString("thirdad_banner_state", "0");
        Main main = launch();

        assertNull(main.getWindow().getDecorView().findViewWithTag("baidu banner"));
    }
}
