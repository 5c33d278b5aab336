/*
 * Tests settings-page widgets: FeedBackAdapter's single-choice radio list, GuidePopupWindow's
 * six-image walkthrough, BaseGlobalViewImpl's loading and error panes, and the analytics
 * UmengAnalysisHelper sends when leaving the parent center. Each test hosts views in a fresh
 * Activity and idles the main looper before checking state. Analytics calls are observed as log
 * lines captured by ShadowLog under the tag "MobclickAgent".
 */
package com.jalnoren.plugin.parentcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jalnoren.plugin.parentcenter.adapter.FeedBackAdapter;
import com.jalnoren.plugin.parentcenter.base.BaseGlobalViewImpl;
import com.jalnoren.plugin.parentcenter.common.AppConstants;
import com.jalnoren.plugin.parentcenter.common.LoginInfoHelper;
import com.jalnoren.plugin.parentcenter.common.UmengAnalysisHelper;
import com.jalnoren.plugin.parentcenter.dialog.GuidePopupWindow;
import com.jalnoren.utils.PC_KeyChainUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 设置页小部件：反馈类型单选列表、引导图、加载与出错页、退出家长中心的统计
 */
@RunWith(RobolectricTestRunner.class)
public class ParentCenterWidgetTest {

    Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The row at position i must already be bound and laid out, otherwise the view holder is null.
     */
    RadioButton row(RecyclerView rv, int i) {
        return (RadioButton) rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.rb_type);
    }

    /**
     * The first choice starts checked. Clicking row 2 reports position 2 to the listener once and
     * moves the check, so only one row is ever checked.
     */
    @Test
    public void feedbackTypeListKeepsOneChoice() {
        RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        FeedBackAdapter adapter = new FeedBackAdapter(activity, Arrays.asList("闪退", "卡顿", "其他"));
        final List<Integer> picked = new ArrayList<>();
        adapter.setOnItemOnClick(picked::add);
        rv.setAdapter(adapter);
        activity.setContentView(rv);
        idle();
        assertEquals("卡顿", row(rv, 1).getText().toString());
        assertTrue(row(rv, 0).isChecked());

        row(rv, 2).performClick();
        // measure(0, 0) passes UNSPECIFIED specs; the relayout and idle rebind the rows so they
        // show the new choice.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 1000);
        idle();
        assertEquals(Arrays.asList(2), picked);
        assertTrue(row(rv, 2).isChecked());
        assertFalse(row(rv, 0).isChecked());
    }

    /**
     * The window opens on guide_1, and each of five clicks advances one image while it stays open.
     * The click on guide_6 closes it.
     */
    @Test
    public void guideStepsThroughSixImagesThenCloses() {
        GuidePopupWindow guide = new GuidePopupWindow(activity);
        guide.show();
        ImageView iv = (ImageView) guide.findViewById(R.id.iv_guide);
        // Images are compared by the resource id their drawable was created from.
        assertEquals(R.mipmap.guide_1, shadowOf(iv.getDrawable()).getCreatedFromResId());
        int[] images = {R.mipmap.guide_2, R.mipmap.guide_3, R.mipmap.guide_4, R.mipmap.guide_5, R.mipmap.guide_6};
        for (int image : images) {
            iv.performClick();
            assertEquals(image, shadowOf(iv.getDrawable()).getCreatedFromResId());
            assertTrue(guide.isShowing());
        }
        iv.performClick();
        assertFalse(guide.isShowing());
    }

    @Test
    public void loadingPaneAnimatesWithATipAndErrorPaneRetries() {
        FrameLayout loading = new FrameLayout(activity);
        FrameLayout error = new FrameLayout(activity);
        activity.setContentView(loading);
        final int[] retries = new int[1];
        BaseGlobalViewImpl global = new BaseGlobalViewImpl(activity);
        global.initGlobalView(loading, error, v -> retries[0]++);
        idle();
        // After initGlobalView and an idle, the loading image's AnimationDrawable is running.
        assertTrue(((AnimationDrawable) ((ImageView) loading.findViewById(R.id.iv_loading)).getDrawable()).isRunning());

        global.setLoadingInfo();
        String tip = ((TextView) loading.findViewById(R.id.text_globalLoading)).getText().toString();
        // setLoadingInfo picks its tip from AppConstants.loadingMsgs; the failure message shows
        // the text that was picked.
        assertTrue(tip, Arrays.asList(AppConstants.loadingMsgs).contains(tip));

        // The error pane's retry button calls the listener passed to initGlobalView once per
        // click.
        error.findViewById(R.id.tv_tryagain).performClick();
        assertEquals(1, retries[0]);
    }

    @Test
    public void exitReportsChangedSettingsOnceAndTheStayTime() {
        // Logged out, with wake time, night rest and sitting all marked as changed and a stay time
        // of 60000 ms.
        LoginInfoHelper.INSTANCE.loginOut();
        PC_KeyChainUtils.INSTANCE.setKeyData("PC_WakeTime", "07:30");
        PC_KeyChainUtils.INSTANCE.setKeyData("PC_NightRest", "1");
        UmengAnalysisHelper.INSTANCE.setWakeTime(true);
        UmengAnalysisHelper.INSTANCE.setNightRest(true);
        UmengAnalysisHelper.INSTANCE.setSitting(true);
        UmengAnalysisHelper.INSTANCE.setTime(60000);
        idle();
        // Clearing after idle drops log lines produced during setup, so only exitPC output is
        // compared.
        ShadowLog.clear();
        try {
            // The first call sends the wake time value, night rest with {开启=未登录}, and a stay
            // bucket of "1-2分钟" for 60000 ms, which is exactly 1 minute.
            UmengAnalysisHelper.INSTANCE.exitPC();
            UmengAnalysisHelper.INSTANCE.setTime(0);
            // With time reset to 0, the second call adds no line, so the wake-time and night-rest
            // events are not sent again.
            UmengAnalysisHelper.INSTANCE.exitPC();
            idle();
            List<String> sent = new ArrayList<>();
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MobclickAgent")) {
                sent.add(item.msg);
            }
            assertEquals(Arrays.asList("onEvent D1D0AC0B479B902DC36F3F163AFFEFBD 07:30",
                    "onEvent 4A002E13083C407161268C086C168AB2 {开启=未登录}",
                    "onEvent BBA44FE764547F5E09D0121FF12E8338 1-2分钟"), sent);
            // 未登录时坐姿提醒不上报，留到下次
            assertTrue(UmengAnalysisHelper.INSTANCE.getSitting());
        } finally {
            // Restores the flag and the stored values in finally, so other tests see no reported
            // changes.
            UmengAnalysisHelper.INSTANCE.setSitting(false);
            PC_KeyChainUtils.INSTANCE.setKeyData("PC_WakeTime", "");
            PC_KeyChainUtils.INSTANCE.setKeyData("PC_NightRest", "");
        }
    }
}
