/*
 * Starts Main with ad type 2, the pay plugin registered and pay4ad_state2 set to 1, then finds the
 * Baidu AdView anywhere under the decor view. The close button is the second child of the ad's
 * parent bar. The test checks that the button is shown with the ad and gone after the ad view's
 * own second child is clicked. find walks the view tree depth first and returns the first view of
 * the given type, or null.
 */
package com.jalnoren.plugin.bbada002;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mobads.AdView;
import com.jalnoren.app.App;
import com.jalnoren.managers.BBPluginManager;
import com.jalnoren.managers.ThirdPartyAdManager;
import com.jalnoren.utils.SpUtil;
import com.ralbetec.jalnoren.Main;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsA002BannerTest {

    @Test
    public void baiduBannerJoinsMainOnResumeAndTheCloseButtonFollowsTheAd() {
        // A build with the pay plugin and the remove-ads switch on shows the close button.
        App.get().METADATA.putString("plugin_Pay", "com.jalnoren.plugin.pay.PluginPay");
        SpUtil.putString("pay4ad_state2", "1");
        ThirdPartyAdManager.get().setAdType(2);
        // Clears the plugin list so Main builds it after the pay plugin entry above is in the
        // metadata.
        BBPluginManager.get().plugins = null;

        Main main = Robolectric.buildActivity(Main.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        AdView adView = find(main.getWindow().getDecorView(), AdView.class);
        assertNotNull("Baidu banner on Main", adView);
        ViewGroup bar = (ViewGroup) adView.getParent();
        // Taken by position, so a change in the bar's child order breaks this lookup.
        View close = bar.getChildAt(1);
        assertEquals(View.VISIBLE, close.getVisibility());

        // The ad's own close reports onAdClose, which hides the button again.
        ((ViewGroup) adView).getChildAt(1).performClick();
        assertEquals(View.GONE, close.getVisibility());
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T find(View view, Class<T> type) {
        // The view itself is checked before its children, so an outer match wins over a nested
        // one.
        if (type.isInstance(view)) return (T) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
