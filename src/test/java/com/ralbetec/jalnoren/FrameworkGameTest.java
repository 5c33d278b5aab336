/*
 * Robolectric tests of the Main game window: its orientation, immersive flags and volume stream,
 * the pausing of the UnityPlayer on screen-off and call-state broadcasts, and the uninstall result
 * posted to the game. They also cover the analytics session and the delayed storage-permission
 * request, the screen-timeout setting while Main is in front, and the DRM flag that makes Main
 * finish. Messages to the game are caught by a static UnityPlayer receiver, which tearDown clears.
 * Analytics calls are read back from the log lines under the MobclickAgent tag. Tests that change
 * App fields or METADATA set them before building Main, because Main reads them while it is
 * created.
 */
package com.ralbetec.jalnoren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;

import com.jalnoren.app.App;
import com.jalnoren.managers.BBPluginManager;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import java.util.ArrayList;
import java.util.List;

/**
 * The game window (Main → PluginActivity → FrameworkActivity → EngineActivity → BBUnityPlayerActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class FrameworkGameTest {

    /**
     * Filled by the UnityPlayer receiver as "object.method=message" strings.
     */
    private final List<String> sent = new ArrayList<>();

    @After
    public void tearDown() {
        // The receiver is static, so clearing it keeps later tests from writing into this
        // instance's list.
        UnityPlayer.setMessageReceiver(null);
    }

    /**
     * Relies on the UnityPlayer being the first child of the activity's content view.
     */
    private static UnityPlayer player(Main main) {
        ViewGroup content = main.findViewById(android.R.id.content);
        return (UnityPlayer) content.getChildAt(0);
    }

    @Test
    public void mainIsAFullScreenLandscapeGameWindowWithTheUpdatePlugin() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        // Focus gain is delivered by hand before the system UI flags are read.
        main.onWindowFocusChanged(true);

        assertSame(main, App.get().curActivity);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, main.getRequestedOrientation());
        assertEquals(AudioManager.STREAM_MUSIC, main.getVolumeControlStream());
        int flags = main.getWindow().getDecorView().getSystemUiVisibility();
        assertTrue((flags & View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) != 0);
        assertTrue((flags & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0);
        assertNotNull(BBPluginManager.get().getPlugin("com.ralbetec.jalnoren.plugins.PluginAppUpdate"));
    }

    @Test
    public void screenOffAndRingingPauseThePlayerCallIdleResumesIt() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        UnityPlayer player = player(main);

        main.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // The broadcast only reaches the receiver once the main looper is drained.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.isPaused());

        TelephonyManager tm = main.getSystemService(TelephonyManager.class);
        // An idle call state resumes the player paused by screen-off; a ringing state pauses it
        // again.
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE);
        main.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(player.isPaused());

        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING);
        main.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.isPaused());
    }

    @Test
    public void uninstallResultIsPostedToTheGame() {
        // The receiver must be set before Main is built, so that any message Main posts is caught.
        UnityPlayer.setMessageReceiver((gameObject, method, message) -> sent.add(gameObject + "." + method + "=" + message));
        ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();
        // A package name that no test here installs.
        App.get().uninstallApk = "com.example.removed.game";

        // The request code 8402 with result 0 is expected to post UNINSTALL_OK=1 to the
        // UNINSTALL_CALLBACK object.
        controller.get().onActivityResult(8402, 0, null);

        assertTrue(sent.toString(), sent.contains("UNINSTALL_CALLBACK.UNINSTALL_OK=1"));
    }

    private static List<String> umeng() {
        List<String> msgs = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MobclickAgent")) {
            msgs.add(item.msg);
        }
        return msgs;
    }

    @Test
    public void visibleCountRunsTheSessionAndStorageIsAskedTwoSecondsAfterCreate() {
        ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();
        Main main = controller.get();
        assertEquals(1, App.get().curShowActNum);
        assertTrue(umeng().toString(), umeng().stream().anyMatch(m -> m.startsWith("onResume ")));
        // Right after creation no permission has been asked yet; the request comes only after two
        // seconds of main-looper time.
        assertNull(shadowOf(main).getLastRequestedPermission());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(8453, request.requestCode);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        // Refusing the storage request is expected to log an analytics event whose value is "否".
        main.onRequestPermissionsResult(8453, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(umeng().toString(), umeng().contains("onEvent b90b858468b548539acc0079a9f7f269 否"));

        controller.pause().stop();
        // Pausing and stopping bring the visible-activity count back from 1 to 0.
        assertEquals(0, App.get().curShowActNum);
        assertTrue(umeng().toString(), umeng().contains("onPause " + Main.class.getName()));
    }

    @Test
    public void internationalBuildHasFiveMinuteScreenTimeoutWhileInFront() {
        // Channel "A005" selects the behaviour under test, and the permission is granted so that
        // Main may write the system setting.
        App.get().channel = "A005";
        shadowOf(App.get()).grantPermissions(Manifest.permission.WRITE_SETTINGS);
        Settings.System.putInt(App.get().getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 30000);

        ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();
        // While Main is in front the timeout becomes 300000 ms, five minutes, and the
        // keep-screen-on window flag stays clear.
        assertEquals(300000, Settings.System.getInt(App.get().getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 0));
        assertEquals(0, controller.get().getWindow().getAttributes().flags & android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        controller.pause();
        // Pausing puts the 30000 ms value stored before creation back.
        assertEquals(30000, Settings.System.getInt(App.get().getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 0));
    }

    @Test
    public void huaweiDrmCheckAskedByTheManifestClosesTheGameWhenRefused() {
        // With the flag off, a fresh Main stays open; this is the baseline for the case below.
        assertFalse(Robolectric.buildActivity(Main.class).setup().get().isFinishing());
        App.get().METADATA.putBoolean("IS_HUAWEI_DRM", true);
        try {
            assertTrue(Robolectric.buildActivity(Main.class).setup().get().isFinishing());
        } finally {
            // The flag is reset in finally, so later tests build Main without it even if the
            // assertion fails.
            App.get().METADATA.putBoolean("IS_HUAWEI_DRM", false);
        }
    }
}
