/*
 * Runs the IronSource, Unity Ads and Vungle plugins, looked up by name, through IAdvertising:
 * initAd, isLoaded, show, then a press on the placeholder ad's button. Each run uses a fresh Host
 * that records every callback, and the tests compare exact lists, so order and count both matter.
 * setUp installs a plain Activity as App.get().mainActivity for the plugins to use. press handles
 * both forms the placeholder takes: an activity started from the App context, built as a
 * VungleActivity, or the latest AlertDialog.
 */
package com.jalnoren.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.jalnoren.app.App;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IAdvertising;
import com.jalnoren.utils.PluginUtil;
import com.vungle.warren.ui.VungleActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * IronSource, Unity Ads and Vungle plugins, found by name as the ad host finds them and driven
 * through IAdvertising with the host's callback.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsRewardedPluginsTest {

    /** The host's callback: records each event it receives. */
    static class Host implements IAdvertising.Callback {
        /**
         * Events in arrival order with duplicates kept; a rejected load is recorded together with
         * its error text.
         */
        final List<String> events = new ArrayList<>();

        public void loadSuccess(AdConfigItemBean d) { events.add("loadSuccess"); }
        public void loadFailure(AdConfigItemBean d, String e) { events.add("loadFailure:" + e); }
        public void sendUmAdKey(AdConfigItemBean d, String m) { events.add("key:" + m); }
        public void sendShowIn(AdConfigItemBean d) { events.add("showIn"); }
        public void sendClickIn(AdConfigItemBean d) { events.add("clickIn"); }
        public void sendCloseIn(AdConfigItemBean d) { events.add("closeIn"); }
        public void sendShowRv(AdConfigItemBean d) { events.add("showRv"); }
        public void sendClickRv(AdConfigItemBean d) { events.add("clickRv"); }
        public void sendCloseRv(AdConfigItemBean d, boolean rewarded) { events.add("closeRv:" + rewarded); }
    }

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // No Main is launched here; the plain Activity stands in as the app's main activity.
        App.get().mainActivity = activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses the placeholder ad's button: the SDK's dialog, or the SDK's own activity. */
    private static void press(String label) {
        // Any activity started from the App context is built as a VungleActivity; otherwise the ad
        // is taken to be the latest dialog.
        Intent started = shadowOf(App.get()).getNextStartedActivity();
        if (started != null) {
            Activity ad = Robolectric.buildActivity(VungleActivity.class, started).setup().get();
            // Only direct children of the content view's first child are searched, and a button
            // must match the label exactly.
            ViewGroup layout = (ViewGroup) ((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0);
            for (int i = 0; i < layout.getChildCount(); i++) {
                View child = layout.getChildAt(i);
                if (child instanceof Button && label.contentEquals(((Button) child).getText())) {
                    child.performClick();
                }
            }
        } else {
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
            // Each of the three dialog buttons whose text matches the label is clicked.
            for (int which : new int[]{AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL}) {
                if (label.contentEquals(dialog.getButton(which).getText())) {
                    dialog.getButton(which).performClick();
                }
            }
        }
        // Idling lets callbacks posted by the click run before the events are read.
        idle();
    }

    /** Loads and shows one ad through the plugin named, then presses the placeholder's button. */
    private static List<String> run(String plugin, String format, String button) {
        IAdvertising ad = PluginUtil.INSTANCE.getPlugin(plugin);
        // The unit id joins plugin name and format, e.g. "IronSource2", so every plugin and format
        // pair gets its own unit; "app1" is the app id.
        AdConfigItemBean config = new AdConfigItemBean("1", format, "app1", plugin + format);
        Host host = new Host();
        ad.initAd(config, host);
        idle();
        assertTrue(ad.isLoaded(config));
        assertTrue(ad.show(config, host));
        idle();
        press(button);
        // A shown ad is used up: after the press it no longer counts as loaded.
        assertFalse(ad.isLoaded(config));
        return host.events;
    }

    @Test
    public void ironSourceInterstitialAndRewardedVideo() {
        // Format "2" with "Open" records a click before the close; format "4" with "Close" ends in
        // closeRv:true.
        assertEquals("[key:正常, loadSuccess, showIn, clickIn, closeIn]",
                run("IronSource", "2", "Open").toString());
        assertEquals("[key:正常, loadSuccess, showRv, closeRv:true]",
                run("IronSource", "4", "Close").toString());
    }

    @Test
    public void unityAdsRewardedOnlyWhenCompleted() {
        // For Unity Ads format "4" reports showIn on show, and "Skip" closes it with the reward
        // flag false.
        assertEquals("[key:正常, loadSuccess, showIn, closeIn]",
                run("UnityAds", "2", "Close").toString());
        assertEquals("[key:正常, loadSuccess, showIn, closeRv:false]",
                run("UnityAds", "4", "Skip").toString());
    }

    @Test
    public void vungleRewardedOnSuccessfulView() {
        assertEquals("[key:正常, loadSuccess, showRv, closeRv:true]",
                run("Vungle", "4", "Close").toString());
        assertEquals("[key:正常, loadSuccess, showIn, closeIn]",
                run("Vungle", "2", "Skip").toString());
    }

    @Test
    public void configsWithoutIdsOrOfAnotherFormatAreRefused() {
        for (String plugin : new String[]{"IronSource", "UnityAds", "Vungle"}) {
            IAdvertising ad = PluginUtil.INSTANCE.getPlugin(plugin);
            Host host = new Host();
            // An empty app id or format "5" makes initAd answer false, and showing a unit never
            // loaded answers false.
            assertFalse(ad.initAd(new AdConfigItemBean("1", "2", "", "unit"), host));
            assertFalse(ad.initAd(new AdConfigItemBean("1", "5", "app", "unit"), host));
            assertFalse(ad.show(new AdConfigItemBean("1", "2", "app", "never-loaded"), host));
            // The plugin name is the assertion message so a failure says which plugin; all three
            // must leave exactly these three events.
            assertEquals(plugin, "[loadFailure:ID is empty, key:key为空, loadFailure:无对应广告类型:5]", host.events.toString());
        }
    }
}
