/*
 * Checks when TimerManager forwards start and stop to the timer plugin, how it reads the
 * night-rest window from the parent-centre key chain, and where PC_KeyChainUtils keeps values.
 * Before each test the plugin map is replaced with one holding only a TimerPlugin under the timer
 * plugin's class name. Its counts therefore show exactly what TimerManager forwarded.
 */
package com.jalnoren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.jalnoren.app.App;
import com.jalnoren.managers.BBPluginManager;
import com.jalnoren.managers.TimerManager;
import com.jalnoren.plugins.BBPlugin;
import com.jalnoren.utils.PC_KeyChainUtils;
import com.ralbetec.jalnoren.Main;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.HashMap;

/** Play timer and night rest (TimerManager, BBTimerBo, PC_KeyChainUtils). */
@RunWith(RobolectricTestRunner.class)
public class CoreTimerTest {

    /** Registered under the timer plugin's name; counts what TimerManager forwards to it. */
    public static class TimerPlugin extends BBPlugin {
        /**
         * Counters the tests read; each test instance gets a fresh plugin, so they start at zero.
         */
        int starts, stops;

        public void startTime() {
            starts++;
        }

        public void stopTime() {
            stops++;
        }

        @Override
        protected void onResume() {
        }

        @Override
        protected void onPause() {
        }

        @Override
        public void onCreate() {
        }

        @Override
        public void onDestory() {
        }

        @Override
        public void onStop() {
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
        }

        @Override
        public void onFinish() {
        }
    }

    private final TimerPlugin timer = new TimerPlugin();

    @Before
    public void registerTimerPlugin() {
        // A fresh map drops any plugins that earlier tests registered.
        BBPluginManager.get().plugins = new HashMap<>();
        BBPluginManager.get().register("com.jalnoren.plugin.bbtimer.PluginBBTimer", timer);
    }

    @Test
    public void mainResumeAndPauseStartAndStopTheTimer() {
        // setup runs create, start and resume, so one start reaches the plugin and the use-time
        // and hint flags are set.
        ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();
        assertEquals(1, timer.starts);
        assertTrue(TimerManager.get().isUseTimeAct());
        assertTrue(TimerManager.get().isHintAct());

        // Pausing stops the timer once.
        controller.pause();
        assertEquals(1, timer.stops);
    }

    @Test
    public void internationalBuildsAndMissingPluginSkipTheTimer() {
        // On an international build the start is not forwarded.
        App.get().METADATA.putBoolean("IS_INTERNATIONAL", true);
        TimerManager.get().startTime();
        assertEquals(0, timer.starts);

        App.get().METADATA.remove("IS_INTERNATIONAL");
        // An empty registry leaves nothing to forward to.
        BBPluginManager.get().plugins = new HashMap<>();
        TimerManager.get().startTime();
        assertEquals(0, timer.starts);
    }

    @Test
    public void sleepTimeFollowsTheParentCentreKeys() {
        // The rest window runs from the sleep time through midnight to the wake time.
        PC_KeyChainUtils.INSTANCE.setKeyData("PC_WakeTime", "23:59");
        // These two times place the current time inside the rest window at almost any hour.
        PC_KeyChainUtils.INSTANCE.setKeyData("PC_SleepTime", "00:01");
        assertTrue(TimerManager.get().isSleepTime());

        // A NightRest value of 0 turns the check off whatever the times are.
        PC_KeyChainUtils.INSTANCE.setKeyData("PC_NightRest", "0");
        assertFalse(TimerManager.get().isSleepTime());

        PC_KeyChainUtils.INSTANCE.setKeyData("PC_NightRest", "1");
        PC_KeyChainUtils.INSTANCE.setKeyData("PC_WakeTime", "00:01");
        PC_KeyChainUtils.INSTANCE.setKeyData("PC_SleepTime", "00:00");
        // A sleep time of 00:00 counts as 24:00: awake from 00:01 to midnight.
        assertFalse(TimerManager.get().isSleepTime());
    }

    @Test
    public void keyChainValuesGoToTheStoreThatWriteSDCardNamesAndFallBackWhenEmpty() {
        // An empty stored value reads back as the given default.
        PC_KeyChainUtils.INSTANCE.setKeyData("PC_Test", "");
        assertEquals("def", PC_KeyChainUtils.INSTANCE.getValues("PC_Test", "def"));
        PC_KeyChainUtils.INSTANCE.setKeyData("PC_Test", "sp");

        // 用户允许存储权限（外部存储已挂载）后改用 SD 卡上的 keychain，那里还没有这个值
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        // Mounted storage and the granted permission are both in place before Main's permission
        // callback is called directly with a granted result.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(App.get()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main.onRequestPermissionsResult(8453, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        // The earlier sp value is not found in the new store, so the default comes back; sd is
        // then written and read there.
        assertEquals("def", PC_KeyChainUtils.INSTANCE.getValues("PC_Test", "def"));
        PC_KeyChainUtils.INSTANCE.setKeyData("PC_Test", "sd");
        assertEquals("sd", PC_KeyChainUtils.INSTANCE.getValues("PC_Test"));
    }
}
