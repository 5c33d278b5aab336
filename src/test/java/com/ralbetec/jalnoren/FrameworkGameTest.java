package com.ralbetec.jalnoren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Looper;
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

import java.util.ArrayList;
import java.util.List;

/**
 * The game window (Main → PluginActivity → FrameworkActivity → EngineActivity → BBUnityPlayerActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class FrameworkGameTest {

    private final List<String> sent = new ArrayList<>();

    @After
    public void tearDown() {
        UnityPlayer.setMessageReceiver(null);
    }

    private static UnityPlayer player(Main main) {
        ViewGroup content = main.findViewById(android.R.id.content);
        return (UnityPlayer) content.getChildAt(0);
    }

    @Test
    public void mainIsAFullScreenLandscapeGameWindowWithTheUpdatePlugin() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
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
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.isPaused());

        TelephonyManager tm = main.getSystemService(TelephonyManager.class);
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
        UnityPlayer.setMessageReceiver((gameObject, method, message) -> sent.add(gameObject + "." + method + "=" + message));
        ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();
        App.get().uninstallApk = "com.example.removed.game";

        controller.get().onActivityResult(8402, 0, null);

        assertTrue(sent.toString(), sent.contains("UNINSTALL_CALLBACK.UNINSTALL_OK=1"));
    }
}
