/*
 * Walks a player's path from the game's first screen with finger-like touches: from the banner's
 * paid-removal button through the parent gate and the tip screen, into the shop opened offline, a
 * goods' detail overlay and back out, and finally the banner's close button. Every step goes
 * through tap, which first uses onScreen to assert that the control shows, has a size and lies
 * whole on the screen, then sends a down and an up at its centre through the root view and checks
 * that the touch got there. Each later screen is built from an intent an earlier one started, so
 * the steps must run in this order.
 */
package com.ralbetec.jalnoren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.graphics.Rect;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.jalnoren.app.App;
import com.jalnoren.plugin.admanager.AdsBannerTest;
import com.jalnoren.plugin.payview.activity.RemoveBannerTipActivity;
import com.jalnoren.utils.SpUtil;
import com.ralbetec.jalnoren.eshop.ShopFlowTest;
import com.ralbetec.jalnoren.eshop.ShopHost;
import com.ralbetec.jalnoren.eshop.ShopManager;
import com.ralbetec.jalnoren.eshop.bean.EshopConfigBean;
import com.ralbetec.jalnoren.eshop.page.shop.EshopActivity;
import com.ralbetec.jalnoren.eshop.page.shop.adapter.common.CommonGoodsItemView;
import com.ralbetec.jalnoren.network.BBNetwork;
import com.ralbetec.jalnoren.verify.activity.multi.inland.InLandMultiVerifyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;


import okhttp3.mockwebserver.MockWebServer;
import java.util.concurrent.TimeUnit;

/**
 * The ways in from the game's first screen on a 360 x 740 dp phone, held sideways as the game is,
 * touched as a finger would: each control must show, have a size, lie on the screen and be what a
 * touch at its centre reaches.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w740dp-h360dp-land-xhdpi")
public class PhoneWalkTest {

    @Test
    public void fromTheGameTheBannerGateTipAndShopAreTouchableOnAPhone() throws Exception {
        new AdsBannerTest().setUp(); // the game's banner with its close button
        SpUtil.putString("pay4ad_state2", "1"); // and 付费去广告
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        ShadowLooper.idleMainLooper();

        // the banner over the game: 付费去广告 leads to the parent gate and the tip; its close button comes last
        tap(((ViewGroup) main.findViewById(com.jalnoren.plugin.admanager.R.id.admanager_fl_vip_close)).getChildAt(0));
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        // Intents with no component are skipped, and the first one that names an activity is taken
        // as the gate.
        while (started.intent.getComponent() == null) { // the start's permission requests
            started = shadowOf(main).getNextStartedActivityForResult();
        }
        // The gate is built from the very intent main started, so its result can be handed back to
        // main for that same request.
        InLandMultiVerifyActivity gate = Robolectric.buildActivity(InLandMultiVerifyActivity.class, started.intent).setup().get();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        for (int id : new int[]{R.id.close, R.id.question_number1, R.id.question_number2}) {
            onScreen(gate.findViewById(id));
        }
        // The gate asks for the product of two numbers, and the answer is typed one digit at a
        // time by tapping key layouts looked up by name. For the question {3, 4} the product is
        // 12, so number1_layout is tapped and then number2_layout.
        int[] q = gate.viewModel.getQuestionLiveData().getValue();
        for (char digit : String.valueOf(q[0] * q[1]).toCharArray()) {
            tap(gate.findViewById(gate.getResources().getIdentifier("number" + digit + "_layout", "id", gate.getPackageName())));
        }
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        // A right answer makes the gate finish with result code 1.
        assertEquals(1, shadowOf(gate).getResultCode());

        // Delivers the gate's result to main as if the gate had returned, and that is what makes
        // the tip start.
        shadowOf(main).receiveResult(started.intent, 1, shadowOf(gate).getResultIntent());
        // The tip is taken from the application's queue of started activities, not from main's.
        RemoveBannerTipActivity tip = Robolectric.buildActivity(RemoveBannerTipActivity.class,
                shadowOf(App.get()).getNextStartedActivity()).setup().get();
        for (int id : new int[]{R.id.tv_because, R.id.tv_reason_one, R.id.tv_reason_two, R.id.tv_msg_one, R.id.tv_msg_two_qq}) {
            onScreen(tip.findViewById(id));
        }
        tap(tip.findViewById(R.id.tv_button));
        assertTrue(tip.isFinishing());

        // the shop, as the game's host opens it offline: it shows the host's goods
        ConnectivityManager net = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is saved here so it can be put back once the shop has loaded,
        // and null makes the shop see no network.
        NetworkInfo online = net.getActiveNetworkInfo();
        shadowOf(net).setActiveNetworkInfo(null);
        // Every source gets a 100 ms clip with no preparation delay, so the shadow player accepts
        // whatever the shop plays.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0)); // its enter sound
        ShopManager.INSTANCE.setCallback(new ShopHost());
        ShopManager.INSTANCE.clearData();
        ShopManager.INSTANCE.openShopActivity(main, new EshopConfigBean());
        Intent shopIntent = shadowOf(main).getNextStartedActivity();
        EshopActivity shop = Robolectric.buildActivity(EshopActivity.class, shopIntent).setup().get();
        // The one-second idle lets the shop lay out its lists, so there is a goods card to find.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View card = ShopFlowTest.find(shop.getWindow().getDecorView(), CommonGoodsItemView.class);
        shadowOf(net).setActiveNetworkInfo(online); // a goods' details need the network
        // Binding to port 0 on loopback takes any free port, and the network's base URL then
        // points at this server, so the detail's requests go to it.
        MockWebServer server = new MockWebServer();
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        BBNetwork.getInstance().setBaseUrl(server.url("/").toString());
        onScreen(card.findViewById(R.id.eshop_goods_price));
        tap(card.findViewById(R.id.rootView));
        View detail = shop.findViewById(R.id.eshopDetail);
        assertEquals(View.VISIBLE, detail.getVisibility());
        onScreen(detail.findViewById(R.id.tvGoodsName));
        onScreen(detail.findViewById(R.id.rlBtnBuy));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the page can't close in its first second
        tap(detail.findViewById(R.id.ivClose));
        // Closing the overlay hides it with GONE, not INVISIBLE.
        assertEquals(View.GONE, detail.getVisibility());
        tap(shop.findViewById(R.id.button_close));
        assertTrue(shop.isFinishing());
        server.shutdown();

        tap(main.findViewById(com.jalnoren.plugin.admanager.R.id.admanager_iv_close));
        // Once the banner is closed, no view tagged "baidu banner" is left under main's decor
        // view.
        assertEquals(null, main.getWindow().getDecorView().findViewWithTag("baidu banner"));
    }

    /**
     * Gives assertion messages a readable name: the id's entry name, or the class's simple name
     * when the view has no id.
     */
    private static String name(View view) {
        return view.getId() == View.NO_ID ? view.getClass().getSimpleName() : view.getResources().getResourceEntryName(view.getId());
    }

    /** Shows, has a size and lies whole on the screen, its centre not cut off by a parent. */
    private static void onScreen(View view) {
        assertTrue(name(view) + " shows", view.isShown());
        assertTrue(name(view) + " has a size", view.getWidth() > 0 && view.getHeight() > 0);
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        DisplayMetrics screen = view.getResources().getDisplayMetrics();
        // The view's whole rectangle must fit the display. At (100, 40) with a size of 200 x 80,
        // both the right edge at 300 and the bottom at 120 must be within the screen's pixels.
        assertTrue(name(view) + " on the screen", at[0] >= 0 && at[1] >= 0
                && at[0] + view.getWidth() <= screen.widthPixels && at[1] + view.getHeight() <= screen.heightPixels);
        Rect seen = new Rect();
        // getGlobalVisibleRect returns false when parents clip the view away entirely. The centre
        // check also catches a view that is clipped at its middle, such as a centre of (200, 80)
        // for the view above.
        assertTrue(name(view) + " not cut off", view.getGlobalVisibleRect(seen)
                && seen.contains(at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2));
    }

    /** A finger's touch at the control's centre: it must reach the control, which then clicks. */
    private static void tap(View control) {
        onScreen(control);
        int[] at = new int[2];
        // Window coordinates are used here, not screen ones, because the events go to the root
        // view, which reads them in its own coordinates.
        control.getLocationInWindow(at);
        float x = at[0] + control.getWidth() / 2f, y = at[1] + control.getHeight() / 2f;
        // The control's own touch listener is kept in View's private listener info, so it is read
        // by reflection so that it can be chained and later restored.
        Object listeners = ReflectionHelpers.callInstanceMethod(View.class, control, "getListenerInfo");
        View.OnTouchListener own = ReflectionHelpers.getField(listeners, "mOnTouchListener");
        boolean[] reached = {false};
        // The wrapper marks the control as reached only when the root's dispatch routes the touch
        // to it; a view lying on top of it would take the touch instead.
        control.setOnTouchListener((v, e) -> {
            reached[0] = true;
            // Returning the own listener's answer keeps the control's behaviour. With no own
            // listener this returns false, so the view's own touch handling runs and the click
            // happens.
            return own != null && own.onTouch(v, e);
        });
        long t = SystemClock.uptimeMillis();
        View root = control.getRootView();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up comes 50 ms after the down at the same point, so the gesture stays a short tap.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // The own listener is put back before the assertion, so a failing tap still leaves the
        // control as it was.
        control.setOnTouchListener(own);
        assertTrue(name(control) + " reached by a touch at its centre", reached[0]);
        // The click and whatever it starts are posted to the main looper, so idling for a second
        // lets them run before the next step.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }
}
