/*
 * Exercises three pieces against a Robolectric app. The crash extra-info singleton keeps battery,
 * network, game, app and background state, pushes it to listeners and writes it into the crash
 * log. The splash game-loading overlay sits on Main's content view, and Const resolves the storage
 * paths. RxJava schedulers are swapped through RxJavaHooks so periodic work runs on a
 * TestScheduler, and the hooks are reset after each test.
 */
package com.jalnoren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.ViewGroup;

import com.jalnoren.app.App;
import com.jalnoren.app.Const;
import com.jalnoren.interfaces.ExtraAnalysisListener;
import com.jalnoren.managers.CrashExtraInfoManager;
import com.jalnoren.managers.GoogleSplashGameLoadingManager;
import com.ralbetec.jalnoren.Main;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import rx.schedulers.TestScheduler;

/** Crash-report extra info, the splash-ad game loading overlay and Const's storage paths. */
@RunWith(RobolectricTestRunner.class)
public class CoreManagersTest {

    @After
    public void reset() {
        // Restores the default schedulers; otherwise the TestScheduler would keep driving
        // computation work in later tests.
        RxJavaHooks.reset();
    }

    /**
     * Builds a battery broadcast whose percentage is level over scale, so 45 of 50 becomes the 90
     * asserted below.
     */
    private static Intent battery(int level, int scale) {
        return new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, scale);
    }

    @Test
    public void crashExtraInfoKeepsStatePushesItToListenersAndGoesWithTheCrashLog() throws Exception {
        // Virtual clock: computation-scheduled work runs only when advanceTimeBy moves it, while
        // new-thread work runs inline on the calling thread.
        TestScheduler clock = new TestScheduler();
        RxJavaHooks.setOnComputationScheduler(s -> clock);
        RxJavaHooks.setOnNewThreadScheduler(s -> Schedulers.immediate());
        // Starts from the background state, so the later launch of Main counts as a move to the
        // foreground.
        CrashExtraInfoManager.INSTANCE.onAppBackground();
        List<Map<String, String>> pushed = new ArrayList<>();
        // Copies each pushed map so every entry in pushed keeps the values as they were at that
        // push.
        ExtraAnalysisListener listener = info -> pushed.add(new HashMap<>(info));
        CrashExtraInfoManager.INSTANCE.addListener(listener);
        try {
            // A new listener gets the current state at once.
            assertTrue(pushed.get(0).containsKey("battery"));
            assertTrue(pushed.get(0).containsKey("LPD"));
            CrashExtraInfoManager.INSTANCE.setGameState("level_3");
            CrashExtraInfoManager.INSTANCE.reportAppState("launch");
            assertEquals("level_3", last(pushed).get("gameState"));
            assertEquals("launch", last(pushed).get("appState"));

            // The game in front: bgState false, the battery read again each minute.
            App.get().sendStickyBroadcast(battery(45, 50));
            // The sticky battery broadcast is already in place when Main comes to the front, which
            // pushes bgState false.
            ActivityController<Main> main = Robolectric.buildActivity(Main.class).setup();
            assertEquals("false", last(pushed).get("bgState"));
            // One virtual minute lets the periodic battery read fire once, and 45 of 50 gives 90.
            clock.advanceTimeBy(1, TimeUnit.MINUTES);
            assertEquals("90", last(pushed).get("battery"));

            ConnectivityManager cm = (ConnectivityManager) App.get().getSystemService(Context.CONNECTIVITY_SERVICE);
            // Shadows a connected Wi-Fi network. The connectivity broadcast makes the manager read
            // it again, and idling the main looper delivers that broadcast to the receiver.
            shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
            App.get().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("WIFI", last(pushed).get("network"));

            // In the background the battery timer stops.
            main.pause().stop();
            assertEquals("true", last(pushed).get("bgState"));
            // The battery drops to 10 of 100, yet after two background minutes the stored value is
            // still 90, which shows the timer has stopped.
            App.get().sendStickyBroadcast(battery(10, 100));
            clock.advanceTimeBy(2, TimeUnit.MINUTES);
            assertEquals("90", last(pushed).get("battery"));

            // Debug is turned on before the crash so the handler writes the crash.txt that is read
            // back below.
            App.get().debug = true;
            try {
                // Calls the installed default handler directly instead of throwing, so the test
                // thread keeps running and can read the log afterwards.
                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new RuntimeException("boom"));
            } catch (Throwable ignored) {
                // the handler found before the app's own passes the crash on
            }
            String log = new String(Files.readAllBytes(new File(App.get().getExternalFilesDir("log"), "crash.txt").toPath()));
            assertTrue(log, log.contains("boom") && log.contains("gameState=level_3") && log.contains("network=WIFI"));
        } finally {
            // Removes the listener and returns the shared singleton to the background so its state
            // does not run into other tests in the same JVM.
            CrashExtraInfoManager.INSTANCE.removeListener(listener);
            CrashExtraInfoManager.INSTANCE.onAppBackground();
        }
    }

    @Test
    public void appStateEventCarriesTheStoredExtraInfoOverTheCallersEntries() throws Exception {
        // The stored game state is menu. The caller's gameState=caller must lose to it in the sent
        // event, while other caller keys such as state pass through.
        CrashExtraInfoManager.INSTANCE.setGameState("menu");
        HashMap<String, String> extras = new HashMap<>();
        extras.put("gameState", "caller");
        extras.put("state", "shown");
        // An empty map is not reported.
        CrashExtraInfoManager.INSTANCE.reportAppState(new HashMap<>());
        CrashExtraInfoManager.INSTANCE.reportAppState(extras);
        // The event is recorded off the test thread, so this polls up to 50 times at 100 ms, about
        // five seconds, until a Firebase line appears.
        for (int i = 0; i < 50 && ShadowLog.getLogsForTag("Firebase").isEmpty(); i++) {
            Thread.sleep(100);
        }
        List<ShadowLog.LogItem> events = ShadowLog.getLogsForTag("Firebase");
        // Exactly one event is expected, because the empty map produced none.
        assertEquals(1, events.size());
        assertTrue(events.get(0).msg, events.get(0).msg.startsWith("recordEvent bbAppState")
                && events.get(0).msg.contains("gameState=menu") && events.get(0).msg.contains("state=shown"));
    }

    /**
     * Latest pushed snapshot; throws if nothing has been pushed yet.
     */
    private static Map<String, String> last(List<Map<String, String>> pushed) {
        return pushed.get(pushed.size() - 1);
    }

    @Test
    public void splashBannerStaysUntilTheGameHasLoadedAndStartedInFront() {
        ActivityController<Main> main = Robolectric.buildActivity(Main.class).setup();
        ViewGroup content = main.get().findViewById(android.R.id.content);
        // Takes the child count before the overlay is shown, so the checks need not know what Main
        // itself adds.
        int views = content.getChildCount();

        // Showing the overlay returns true and adds one view to the content frame.
        assertTrue(GoogleSplashGameLoadingManager.INSTANCE.showLoading("splash_game_loading"));
        assertEquals(views + 1, content.getChildCount());

        // The banner's 3 seconds end and the game has loaded, but it has not started.
        GoogleSplashGameLoadingManager.INSTANCE.setGameLoad();
        // Four seconds covers the banner's three, yet with the game loaded but not started the
        // overlay stays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(views + 1, content.getChildCount());
        // It starts while the main screen is paused: nothing moves on until it is back in front.
        main.pause();
        // A hide requested while Main is paused is held back, so the view count is unchanged even
        // after idling.
        GoogleSplashGameLoadingManager.INSTANCE.hideLoading();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(views + 1, content.getChildCount());

        // Resuming runs the held hide and the overlay view is removed.
        main.resume();
        assertEquals(views, content.getChildCount());
    }

    /** Const reads its paths once, from the App that runs when it is first used (in one JVM, maybe another test's). */
    private static String underApp(String path) {
        // Keeps only the part of the path from the package name on, so paths under different app
        // data roots still compare equal. If the name is absent, indexOf gives -1 and substring
        // throws.
        return path.substring(path.indexOf(App.get().getPackageName()));
    }

    @Test
    public void constStoragePathsResolveUnderTheRunningApp() {
        // SELF_PATH matches the files dir and MP4_PATH adds /MP4 to it; the external path carries
        // a trailing slash.
        assertEquals(underApp(App.get().getFilesDir().getAbsolutePath()), underApp(Const.SELF_PATH));
        assertEquals(Const.SELF_PATH + "/MP4", Const.MP4_PATH);
        assertEquals(underApp(App.get().getExternalFilesDir(null) + "/"), underApp(Const.SDCARD_SELF_PATH));
    }
}
