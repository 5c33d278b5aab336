/*
 * Drives the play-time timer and alarm hints through Main under Robolectric. DateUtil's clock
 * string is replaced by a settable shadow, and the timer packages are instrumented so the shadow
 * reaches them. setUp stops any running timer, starts Main and answers the storage permission as
 * granted. It then writes the parent-center settings to the key chain, creates empty clip files,
 * saves their names and signals the gameplay scene. Each test advances the main looper in whole
 * seconds and reads the next screen Main started. Tests cover the use-time rest, the night-rest
 * gate, saved counters and the hint clips.
 */
package com.jalnoren.plugin.bbtimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.jalnoren.app.App;
import com.jalnoren.app.Const;
import com.jalnoren.managers.BBPluginManager;
import com.jalnoren.managers.TimerManager;
import com.jalnoren.plugin.bbalarm.act.HintActivity;
import com.jalnoren.plugin.bbtimer.manager.BBTimerManager;
import com.jalnoren.plugin.parentcenter.common.LoginInfoHelper;
import com.jalnoren.plugin.parentcenter.common.VideoZipHelper;
import com.jalnoren.plugin.parentcenter.bean.VideoZipBean;
import com.jalnoren.plugin.parentcenter.util.FileUtils;
import com.jalnoren.plugin.rest.activity.RestActivity;
import com.jalnoren.utils.DateUtil;
import com.jalnoren.utils.PC_KeyChainUtils;
import com.google.gson.Gson;
import com.ralbetec.jalnoren.Main;
import com.ralbetec.jalnoren.verify.R;
import com.ralbetec.jalnoren.verify.activity.multi.inland.InLandMultiVerifyActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.time.Duration;

/** Anti-addiction timer (PluginBBTimer, BBTimerManager) and the alarm hint (PluginBBAlarm, HintActivity). */
@RunWith(RobolectricTestRunner.class)
// 计时管理在沙盒中运行，读的是 Robolectric 的时钟：休息时间随 idleFor 过去
@Config(shadows = PluginsAlarmTimerTest.ShadowDateUtil.class, instrumentedPackages = {"com.jalnoren.utils", "com.jalnoren.plugin.bbtimer.manager"})
public class PluginsAlarmTimerTest {

    /** The clock that the timer's tips read. */
    @Implements(DateUtil.class)
    public static class ShadowDateUtil {
        /**
         * Static and shared by all tests; setUp puts it back to 10:00:30 because the brush test
         * moves it.
         */
        static String now = "10:00:30";

        @Implementation
        public static String getCurHHmmss() {
            return now;
        }
    }

    // Compared with the class name of the component each started intent carries.
    private static final String REST = "com.jalnoren.plugin.rest.activity.RestActivity";
    private static final int REST_BACK = com.jalnoren.plugin.bbalarm.R.id.iv_rest_back;
    private static final int REST_PARENTCENTER = com.jalnoren.plugin.bbalarm.R.id.iv_rest_parentcenter;
    private Main main;

    private void set(String key, String value) {
        // Writes one parent-center setting into the key chain singleton.
        PC_KeyChainUtils.INSTANCE.setKeyData(key, value);
    }

    @Before
    public void setUp() throws Exception {
        // Stops a timer left running by an earlier test before the clock is reset and Main is
        // rebuilt.
        BBTimerManager.get().stopTime();
        ShadowDateUtil.now = "10:00:30";
        BBPluginManager.get().plugins = null;
        main = Robolectric.buildActivity(Main.class).setup().get();
        // 启动 2 秒后申请存储权限：用户允许，外部存储已挂载，之后家长中心的设置写在 SD 卡上
        tick(2);
        // Mounted state and grant are set before the result is delivered, so both are in place
        // when Main handles it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(App.get()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // Daily use 20 min and rest 3 min, night rest off, alarm on, brush tip at 07:30, both
        // counters and rest start at 0, and a stored user.
        for (String[] kv : new String[][]{{"PC_TimeSetting", "0"}, {"PC_Daily_UseTime", "20"}, {"PC_Daily_RestTime", "3"},
                {"PC_NightRest", "0"}, {"PC_BabyAlarm", "1"}, {"PC_BrushTip", "07:30"}, {"PC_SittingTip", "1"},
                {"USE_TIME", "0"}, {"Sitting_UseTime", "0"}, {"REST_START", "0"}, {"PC_User", "{\"phone\":\"13800000000\"}"}}) {
            set(kv[0], kv[1]);
        }
        // Reloads the helper from the user just written, so it reports a login.
        LoginInfoHelper.INSTANCE.initData();
        VideoZipBean zip = new Gson().fromJson("{\"brush_url\":\"brush.mp4\",\"eat_url\":\"eat.mp4\",\"siesta_url\":\"siesta.mp4\",\"sitting_url\":\"sitting.mp4\"}", VideoZipBean.class);
        // Empty files under the download path with the names in the zip record, so every clip
        // counts as present until a test deletes one.
        for (String name : new String[]{"brush.mp4", "eat.mp4", "siesta.mp4", "sitting.mp4"}) {
            new File(FileUtils.getDownloadPath() + name).createNewFile();
        }
        VideoZipHelper.INSTANCE.saveVideoZip(zip);
        // 引擎进入游戏场景后开始计时
        BBPluginManager.get().onGameplayScene();
    }

    /** The next screen started from Main, past the permission requests of the start. */
    private Intent next() {
        // Intents with no component are dropped and null is returned once the queue is empty; each
        // call consumes the intents it reads.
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
        // Fetches the plugin instance the manager holds, so calls act on the same timer the
        // gameplay scene started.
        return (PluginBBTimer) BBPluginManager.get().getPlugin(PluginBBTimer.class.getName());
    }

    private RestActivity open(Intent rest) {
        assertEquals(RestActivity.class.getName(), rest.getComponent().getClassName());
        return Robolectric.buildActivity(RestActivity.class, rest).setup().get();
    }

    @Test
    public void useTimePastTheLimitOpensTheRestScreenWhichClosesWhenTheRestIsOver() {
        set("PC_Daily_UseTime", "1");
        // Makes the 1-minute limit just written take effect.
        timer().updateData();
        // 开始时立即计一次，之后每秒一次：第 60 次到达 1 分钟
        tick(58);
        // With the count made at start, 58 s leave the count at 59, one short of the 60 the limit
        // needs.
        assertNull(next());
        tick(1);
        Intent rest = next();
        assertEquals(REST, rest.getComponent().getClassName());
        int left = timer().getResidualRestTime();
        // The rest is 3 min, or 180 s; the check allows 171 to 180 in case a tick has already
        // counted down.
        assertTrue(String.valueOf(left), left > 170 && left <= 180);
        // 休息期间每秒重新打开休息界面
        tick(1);
        RestActivity screen = open(next());
        // 休息界面在前时不计时，休息时间用完后自己关闭
        tick(170);
        // After 170 s about 10 s of rest remain, so the screen stays open and nothing new starts.
        assertNull(next());
        assertFalse(screen.isFinishing());
        tick(10);
        // The last 10 s use up the rest, so the screen finishes itself and the residual drops back
        // to -1.
        assertTrue(screen.isFinishing());
        assertEquals(-1, timer().getResidualRestTime());
    }

    @Test
    public void intoRestRestsOnTheNextTick() {
        // Only marks the rest; the screen starts on the tick after.
        timer().intoRest();
        tick(1);
        assertEquals(REST, next().getComponent().getClassName());
    }

    @Test
    public void nightRestShowsTheRestScreenUntilTheParentPassesTheGate() {
        set("PC_NightRest", "1");
        set("PC_WakeTime", "00:01");
        set("PC_SleepTime", "00:02");
        tick(1);
        RestActivity screen = open(next());
        assertEquals(View.GONE, screen.findViewById(REST_BACK).getVisibility());
        // Unlike the use-time rest, this screen is not closed by time: it is still open 200 s
        // later.
        tick(200);
        assertFalse(screen.isFinishing());

        // 家长中心按钮打开家长验证，答对后结束夜间休息并关闭
        screen.findViewById(REST_PARENTCENTER).performClick();
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Const.RequestCode.ENTER_PARENTCENTER, started.requestCode);
        InLandMultiVerifyActivity gate = Robolectric.buildActivity(InLandMultiVerifyActivity.class, started.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The answer is the product of the two numbers in the question, entered one digit key at a
        // time.
        int[] q = gate.viewModel.getQuestionLiveData().getValue();
        int[] keys = {R.id.number0_layout, R.id.number1_layout, R.id.number2_layout, R.id.number3_layout, R.id.number4_layout,
                R.id.number5_layout, R.id.number6_layout, R.id.number7_layout, R.id.number8_layout, R.id.number9_layout};
        // Products of 10 or more need the tens key first, e.g. 7 and 8 give 56: key 5, then key 6.
        if (q[0] * q[1] >= 10) {
            gate.findViewById(keys[q[0] * q[1] / 10]).performClick();
        }
        gate.findViewById(keys[q[0] * q[1] % 10]).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // The gate's result code is delivered to the rest screen by hand, with the same intent
        // that started the gate.
        shadowOf(screen).receiveResult(started.intent, shadowOf(gate).getResultCode(), null);
        assertTrue(screen.isFinishing());
        assertFalse(TimerManager.get().isSleepTime());
    }

    @Test
    public void pausingMainKeepsTheCountersAndNoRestLeavesMinusOne() {
        // Nine ticks after the count made at start save 10 s for both counters.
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
        // One second past the brush time gives tip 0; exactly 07:30:00 gives tip 1.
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
        // The root's third child is taken as the video and the fourth as the close control.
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
        // After 1018 s the count is 1019; the next second makes 1020, which is 17 minutes, and the
        // hint with tipType 4 starts.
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
        // With the alarm switch off, no screen starts.
        com.jalnoren.bo.BBAlarmBo.showHint("1");
        assertNull(next());

        set("PC_BabyAlarm", "1");
        // Without the eat clip, hint 2 opens the rest dialog instead, with type 1 and the has flag
        // true.
        new File(FileUtils.getDownloadPath() + "eat.mp4").delete();
        com.jalnoren.bo.BBAlarmBo.showHint("2");
        Intent dialog = next();
        assertEquals("1", dialog.getStringExtra("type"));
        assertTrue(dialog.getBooleanExtra("has", false));
        // 可关闭的提示窗：返回键关闭它
        RestActivity tip = open(dialog);
        tip.findViewById(REST_BACK).performClick();
        assertTrue(tip.isFinishing());

        set("PC_User", "");
        // Reloading with an empty user logs out; hint 1 then starts nothing, even with the switch
        // on and the brush clip still present.
        LoginInfoHelper.INSTANCE.initData();
        com.jalnoren.bo.BBAlarmBo.showHint("1");
        assertNull(next());
        assertFalse(LoginInfoHelper.INSTANCE.isLogin());
        assertNotNull(main);
    }
}
