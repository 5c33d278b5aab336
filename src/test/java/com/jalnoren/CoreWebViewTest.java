/*
 * Opens the web page screen from Main through BaseUnifyWebViewActivity.toActivity, then builds the
 * started activity from the captured intent. It checks the loaded URL, the title bar, the
 * countdown, the close button and the orientation. The countdown advances only as the looper is
 * idled, and events posted to RxBus under IS_PLAY_REWARD_AD pause and resume it.
 */
package com.jalnoren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.jalnoren.activity.BaseUnifyWebViewActivity;
import com.jalnoren.activity.UnifyWebViewLandscapeActivity;
import com.jalnoren.activity.UnifyWebViewPortraitActivity;
import com.jalnoren.baseservice.R;
import com.ralbetec.jalnoren.Main;
import com.ralbetec.jalnoren.utils.RxBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

/** Web page screen BaseUnifyWebViewActivity and its two orientations. */
@RunWith(RobolectricTestRunner.class)
public class CoreWebViewTest {

    /**
     * Breadth-first walk from the decor view that returns the first view of the given type, or
     * null.
     */
    private static View find(android.app.Activity activity, Class<?> type) {
        java.util.ArrayDeque<View> views = new java.util.ArrayDeque<>();
        views.add(activity.getWindow().getDecorView());
        while (!views.isEmpty()) {
            View v = views.poll();
            if (type.isInstance(v)) {
                return v;
            }
            if (v instanceof android.view.ViewGroup) {
                for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                    views.add(((android.view.ViewGroup) v).getChildAt(i));
                }
            }
        }
        return null;
    }

    private static UnifyWebViewLandscapeActivity open(Main main, String title, int countDown) {
        // false here yields the landscape screen, as the class check below asserts; the last
        // argument is the countdown in seconds.
        BaseUnifyWebViewActivity.toActivity(main, false, "https://example.test/page", title, true, countDown);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(UnifyWebViewLandscapeActivity.class.getName(), intent.getComponent().getClassName());
        // Builds the started activity by hand from the captured intent.
        return Robolectric.buildActivity(UnifyWebViewLandscapeActivity.class, intent).setup().get();
    }

    @Test
    public void theGameOpensAPageWithATitleBarAndACloseButtonAfterTheCountdown() {
        // Frames come only as the clock is advanced.
        ShadowChoreographer.setPaused(true);
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        UnifyWebViewLandscapeActivity page = open(main, "Help", 3);

        assertEquals("https://example.test/page", shadowOf((WebView) find(page, WebView.class)).getLastLoadedUrl());
        assertEquals("Help", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        View close = page.findViewById(R.id.iv_close);
        TextView countDown = page.findViewById(R.id.tv_close);
        assertEquals(View.GONE, close.getVisibility());

        // A reward ad in front pauses the countdown.
        RxBus.get().post("IS_PLAY_REWARD_AD", false);
        // Five seconds while paused leave the count at 3 and the close button hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.GONE, close.getVisibility());
        assertEquals("3", countDown.getText().toString());
        RxBus.get().post("IS_PLAY_REWARD_AD", true);
        // Four one-second steps take the 3-second count past its end. The close button then shows
        // and the count text hides.
        for (int i = 0; i < 4; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertEquals(View.VISIBLE, close.getVisibility());
        assertEquals(View.GONE, countDown.getVisibility());

        // With the title bar the back key is ignored; the close button leaves.
        page.onBackPressed();
        assertFalse(page.isFinishing());
        close.performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void withoutATitleThereIsNoBarAndPortraitPagesLockPortrait() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        UnifyWebViewLandscapeActivity page = open(main, "", 0);
        // An empty title leaves the bar layout out entirely rather than hiding it.
        assertNull(page.findViewById(R.id.ll_parent));

        // true asks for the portrait screen; this overload takes no countdown, and the close
        // button shows at once.
        BaseUnifyWebViewActivity.toActivity(main, true, "https://example.test/p", "T", false);
        Intent intent = shadowOf(main).getNextStartedActivity();
        UnifyWebViewPortraitActivity portrait = Robolectric.buildActivity(UnifyWebViewPortraitActivity.class, intent).setup().get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, portrait.getRequestedOrientation());
        assertEquals(View.VISIBLE, portrait.findViewById(R.id.iv_close).getVisibility());

        // An empty URL starts no activity.
        BaseUnifyWebViewActivity.toActivity(main, true, "", "T", false);
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
