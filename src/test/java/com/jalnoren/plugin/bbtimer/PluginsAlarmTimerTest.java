package com.jalnoren.plugin.bbtimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.jalnoren.app.App;
import com.jalnoren.managers.BBPluginManager;
import com.jalnoren.plugin.bbalarm.act.HintActivity;
import com.jalnoren.plugin.bbtimer.manager.BBTimerManager;
import com.jalnoren.plugin.parentcenter.common.LoginInfoHelper;
import com.jalnoren.plugin.parentcenter.common.VideoZipHelper;
import com.jalnoren.plugin.parentcenter.bean.VideoZipBean;
import com.jalnoren.plugin.parentcenter.util.FileUtils;
import com.jalnoren.utils.DateUtil;
import com.jalnoren.utils.PC_KeyChainUtils;
import com.google.gson.Gson;
import com.ralbetec.jalnoren.Main;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.time.Duration;

/** Anti-addiction timer (PluginBBTimer, BBTimerManager) and the alarm hint (PluginBBAlarm, HintActivity). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PluginsAlarmTimerTest.ShadowDateUtil.class, instrumentedPackages = "com.jalnoren.utils")
public class PluginsAlarmTimerTest {

    /** The clock that the timer's tips read. */
    @Implements(DateUtil.class)
    public static class ShadowDateUtil {
        static String now = "10:00:30";

        @Implementation
        public static String getCurHHmmss() {
            return now;
        }
    }

    private static final String REST = "com.jalnoren.plugin.rest.activity.RestActivity";
    private Main main;

    private void set(String key, String value) {
        PC_KeyChainUtils.INSTANCE.setKeyData(key, value);
    }

    @Before
    public void setUp() throws Exception {
        App.writeSDCard = true;
        BBTimerManager.get().stopTime();
        ShadowDateUtil.now = "10:00:30";
        for (String[] kv : new String[][]{{"PC_TimeSetting", "0"}, {"PC_Daily_UseTime", "20"}, {"PC_Daily_RestTime", "3"},
                {"PC_NightRest", "0"}, {"PC_BabyAlarm", "1"}, {"PC_BrushTip", "07:30"}, {"PC_SittingTip", "1"},
                {"USE_TIME", "0"}, {"Sitting_UseTime", "0"}, {"REST_START", "0"}, {"PC_User", "{\"phone\":\"13800000000\"}"}}) {
            set(kv[0], kv[1]);
        }
        LoginInfoHelper.INSTANCE.initData();
        VideoZipBean zip = new Gson().fromJson("{\"brush_url\":\"brush.mp4\",\"eat_url\":\"eat.mp4\",\"siesta_url\":\"siesta.mp4\",\"sitting_url\":\"sitting.mp4\"}", VideoZipBean.class);
        for (String name : new String[]{"brush.mp4", "eat.mp4", "siesta.mp4", "sitting.mp4"}) {
            new File(FileUtils.getDownloadPath() + name).createNewFile();
        }
        VideoZipHelper.INSTANCE.saveVideoZip(zip);
        BBPluginManager.get().plugins = null;
        main = Robolectric.buildActivity(Main.class).setup().get();
        // 引擎进入游戏场景后开始计时
        BBPluginManager.get().onGameplayScene();
    }

    /** The next screen started from Main, past the permission requests of the start. */
    private Intent next() {
        Intent intent;
        do {
            intent = shadowOf(main).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        return intent;
    }

    private void tick(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private PluginBBTimer timer() {
        return (PluginBBTimer) BBPluginManager.get().getPlugin(PluginBBTimer.class.getName());
    }

    @Test
    public void useTimePastTheLimitOpensTheRestScreenAndStartsTheRestWindow() {
        set("PC_Daily_UseTime", "1");
        timer().updateData();
        // 开始时立即计一次，之后每秒一次：第 60 次到达 1 分钟
        tick(58);
        assertNull(next());
        tick(1);
        Intent rest = next();
        assertEquals(REST, rest.getComponent().getClassName());
        int left = timer().getResidualRestTime();
        assertTrue(String.valueOf(left), left > 170 && left <= 180);
        // 休息期间每秒重新打开休息界面
        tick(1);
        assertEquals(REST, next().getComponent().getClassName());
    }

    @Test
    public void intoRestRestsOnTheNextTickAndNightTimeRestsAtOnce() {
        timer().intoRest();
        tick(1);
        assertEquals(REST, next().getComponent().getClassName());

        set("REST_START", "0");
        set("PC_NightRest", "1");
        set("PC_WakeTime", "00:01");
        set("PC_SleepTime", "00:02");
        tick(1);
        assertEquals(REST, next().getComponent().getClassName());
    }

    @Test
    public void pausingMainKeepsTheCountersAndNoRestLeavesMinusOne() {
        tick(9);
        BBTimerManager.get().stopTime();
        assertEquals("10", PC_KeyChainUtils.INSTANCE.getValues("USE_TIME", "0"));
        assertEquals("10", PC_KeyChainUtils.INSTANCE.getValues("Sitting_UseTime", "0"));
        assertEquals(-1, timer().getResidualRestTime());
        // 再次开始时读回已用时间，并清空保存的值
        timer().startTime();
        assertEquals("0", PC_KeyChainUtils.INSTANCE.getValues("USE_TIME", "0"));
    }

    @Test
    public void brushTimeShowsTheBrushClipWhichClosesWhenItEnds() {
        ShadowDateUtil.now = "07:30:01";
        assertEquals("0", timer().getTimeTip());
        ShadowDateUtil.now = "07:30:00";
        assertTrue(timer().isTimeToHint());
        assertEquals("1", timer().getTimeTip());
        tick(1);
        Intent hint = next();
        assertEquals(HintActivity.class.getName(), hint.getComponent().getClassName());
        assertEquals("1", hint.getStringExtra("tipType"));

        ActivityController<HintActivity> controller = Robolectric.buildActivity(HintActivity.class, hint).setup();
        HintActivity activity = controller.get();
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(4, root.getChildCount());
        android.widget.VideoView video = (android.widget.VideoView) root.getChildAt(2);
        assertEquals(VideoZipHelper.INSTANCE.getBrushPath(), shadowOf(video).getVideoURIString());
        activity.onPlayFinish();
        assertTrue(activity.isFinishing());

        // 关闭按钮同样关闭提示
        HintActivity second = Robolectric.buildActivity(HintActivity.class, hint).setup().get();
        ViewGroup root2 = (ViewGroup) ((ViewGroup) second.findViewById(android.R.id.content)).getChildAt(0);
        root2.getChildAt(3).performClick();
        assertTrue(second.isFinishing());
    }

    @Test
    public void sittingSeventeenMinutesShowsTheSittingClip() {
        set("PC_Daily_UseTime", "120");
        timer().updateData();
        tick(1018);
        assertNull(next());
        tick(1);
        Intent hint = next();
        assertEquals(HintActivity.class.getName(), hint.getComponent().getClassName());
        assertEquals("4", hint.getStringExtra("tipType"));
    }

    @Test
    public void hintNeedsLoginAndTheSwitchAndFallsBackToTheRestDialogWithoutClips() {
        set("PC_BabyAlarm", "0");
        com.jalnoren.bo.BBAlarmBo.showHint("1");
        assertNull(next());

        set("PC_BabyAlarm", "1");
        new File(FileUtils.getDownloadPath() + "eat.mp4").delete();
        com.jalnoren.bo.BBAlarmBo.showHint("2");
        Intent dialog = next();
        assertEquals(REST, dialog.getComponent().getClassName());
        assertEquals("1", dialog.getStringExtra("type"));
        assertTrue(dialog.getBooleanExtra("has", false));

        set("PC_User", "");
        LoginInfoHelper.INSTANCE.initData();
        com.jalnoren.bo.BBAlarmBo.showHint("1");
        assertNull(next());
        assertFalse(LoginInfoHelper.INSTANCE.isLogin());
        assertNotNull(main);
    }
}
