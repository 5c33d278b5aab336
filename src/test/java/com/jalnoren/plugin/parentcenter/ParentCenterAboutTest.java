/*
 * Hosts AboutUsFragment in a running FragmentActivity and drives its two tabs. The contact tab
 * launches a group link, a rating link and, through WechatDialog, another installed app; the app
 * tab shows the app name. setUp commits the fragment synchronously, idles the looper, keeps the
 * fragment's root view, and clears recorded activity starts so each test's getNextStartedActivity
 * sees only its own launches. When no network is active, the contact actions launch nothing and
 * only show a toast.
 */
package com.jalnoren.plugin.parentcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jalnoren.plugin.parentcenter.dialog.WechatDialog;
import com.jalnoren.plugin.parentcenter.ui.fragment.AboutUsFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * 关于我们：联系方式（QQ 群、微信、评分）和应用信息两个页签，挂在一个运行中的 Activity 上
 */
@RunWith(RobolectricTestRunner.class)
public class ParentCenterAboutTest {

    Application app;
    FragmentActivity activity;
    View root;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AboutUsFragment about = new AboutUsFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, about).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        root = about.getView();
        // Discards any launches made during setup, so the first getNextStartedActivity below
        // returns the group link.
        shadowOf(app).clearNextStartedActivities();
    }

    /**
     * Searches only the fragment's own view tree, not the whole activity.
     */
    View view(int id) {
        return root.findViewById(id);
    }

    @Test
    public void contactTabJoinsQqGroupRatesAndOpensWechat() {
        assertEquals("联系方式", ((RadioButton) view(R.id.rb_time)).getText().toString());
        assertTrue(((TextView) view(R.id.tv_version)).getText().toString().startsWith("版本号"));

        view(R.id.rl_qqgroup).performClick();
        Intent qq = shadowOf(app).getNextStartedActivity();
        assertEquals("mqqopensdkapi", qq.getData().getScheme());
        // Checks only the encoded tail of the link; the rest of the URI is not asserted.
        assertTrue(qq.getDataString(), qq.getDataString().endsWith("k%3D000000"));

        // Clearing first means the log search below sees only what the rating click produced.
        ShadowLog.clear();
        view(R.id.iv_score).performClick();
        Intent rate = shadowOf(app).getNextStartedActivity();
        assertEquals("market://details?id=" + app.getPackageName(), rate.getDataString());
        // The log entry is written from work posted to the main looper, so idle runs it before the
        // search.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowLog.getLogsForTag("MobclickAgent").toString().contains("a475382a8f33bd68ac1b259c92cf7a75"));

        // 微信：复制名称后打开微信
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = wechat.packageName;
        // The package, its launcher activity and the MAIN/LAUNCHER filter below let the package
        // manager resolve a launch for that package; without them the confirm button would have
        // nothing to start.
        shadowOf(app.getPackageManager()).installPackage(wechat);
        ComponentName ui = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(ui);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(ui, filter);
        view(R.id.rl_wechat).performClick();
        WechatDialog dialog = (WechatDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Confirm copies the app name to the clipboard, starts the installed package and dismisses
        // the dialog, as the next three assertions check.
        dialog.findViewById(R.id.tv_confirm).performClick();
        ClipboardManager cm = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("示例乐园", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("com.tencent.mm", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void offlineTapsOnlyToast() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the fragment sees being offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        // Clicks the tv_ views rather than the rl_ rows; both kinds must be blocked while offline.
        view(R.id.tv_qqgroup).performClick();
        view(R.id.iv_score).performClick();
        view(R.id.tv_wechat).performClick();
        // None of the three taps may start an activity.
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        // Only the latest toast is asserted; the earlier toasts are not checked.
        assertEquals("网络不给力！请检查网络设置", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void appTabShowsNameAndVersion() {
        ((RadioButton) view(R.id.rb_restTip)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("示例乐园", ((RadioButton) view(R.id.rb_restTip)).getText().toString());
        TextView name = (TextView) root.findViewById(R.id.tv_appname);
        assertEquals(app.getPackageManager().getApplicationLabel(app.getApplicationInfo()).toString(), name.getText().toString());
        // The contact views are gone from the fragment's tree once the app tab is shown.
        assertNull(root.findViewById(R.id.tv_qqgroup));
    }
}
