/*
 * Checks what the analytics facade sends by reading the messages logged under the MobclickAgent
 * and Aiolos tags. Each test either launches Main or calls BBUmengAnalytics directly, then calls
 * sent. Because sent clears the log after reading it, each call sees only what was logged since
 * the previous one.
 */
package com.jalnoren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalnoren.umeng.BBUmengAnalytics;
import com.ralbetec.jalnoren.Main;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** Umeng statistics facade BBUmengAnalytics, mirrored to Aiolos. */
@RunWith(RobolectricTestRunner.class)
public class CoreAnalyticsTest {

    /**
     * Idles the main looper first so posted work gets to log. It then returns the tag's messages
     * in log order and clears the whole log, not just this tag, so the next call starts empty.
     */
    private static List<String> sent(String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> msgs = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            msgs.add(item.msg);
        }
        ShadowLog.clear();
        return msgs;
    }

    @Test
    public void launchingMainStartsTheGameStatisticsAndTheSession() {
        Robolectric.buildActivity(Main.class).setup();
        List<String> msgs = sent("MobclickAgent");
        assertTrue(msgs.toString(), msgs.contains("onEvent start A001"));
        assertTrue(msgs.toString(), msgs.contains("onResume com.ralbetec.jalnoren.Main E_UM_GAME"));
    }

    @Test
    public void mapEventsFallBackToALabelAndMirrorToAiolos() {
        // A blank value makes the event go out with the key alone as its label, and the padded
        // event name comes out trimmed, as the first expected message shows.
        BBUmengAnalytics.get().sendEventWithMap(" ev ", "k", "", true);
        BBUmengAnalytics.get().sendEventWithMap("ev", "k", "v", true);
        assertEquals("[onEvent ev k, onEvent ev {k=v}]", sent("MobclickAgent").toString());

        // Sent again because the earlier sent call also cleared the Aiolos lines; the mirror
        // records the key and value as k=v.
        BBUmengAnalytics.get().sendEventWithMap("ev", "k", "v", true);
        assertEquals("[recordEvent ev k=v]", sent("Aiolos").toString());
    }

    @Test
    public void emptyEventsAreDroppedAndDurationsCarryTheirValue() {
        // An empty event name produces no message at all, and a duration with an empty value goes
        // out as a plain event without the value.
        BBUmengAnalytics.get().sendEvent("", "x");
        BBUmengAnalytics.get().sendDuration("ev", "", 5);
        BBUmengAnalytics.get().sendDuration("ev", "v", 5);
        assertEquals("[onEvent ev, onEventValue ev {value=v} 5]", sent("MobclickAgent").toString());
    }
}
