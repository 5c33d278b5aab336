/*
 * Robolectric tests that build each payview and debug-console screen, drive it by clicks or text
 * input, and check what it shows, which intent it starts and whether it finishes. Each test builds
 * its own host activity, so no screen state is shared between tests. The app-log test starts Main
 * first, turns on the debug flag and writes a log line, and only then opens the console from the
 * intent Main fires. The dialog test wires all of its listeners into one list, so a single
 * assertion checks both which buttons were clicked and in what order.
 */
package com.jalnoren.plugin.payview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jalnoren.app.App;
import com.jalnoren.plugin.debugsystem.ui.ConsoleActivity;
import com.jalnoren.plugin.payview.activity.RemoveBannerTipActivity;
import com.jalnoren.plugin.payview.activity.RuleActivity2;
import com.jalnoren.plugin.payview.widget.ExitDialog;
import com.jalnoren.plugin.payview.widget.PayConfirmDialog;
import com.jalnoren.plugin.unityavprovideo.PluginUnityAVProVideo;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.UIUtil;
import com.ralbetec.jalnoren.Main;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Debug console, remove-ads tip, pay rules, exit and pay-confirm dialogs, AVPro module. */
@RunWith(RobolectricTestRunner.class)
public class PluginsScreensTest {

    @Test
    public void consoleShowsCommandAndLogTabsAndKeepsTheSearchInTheViewModel() {
        ConsoleActivity activity = Robolectric.buildActivity(ConsoleActivity.class).setup().get();
        ViewPager pager = activity.findViewById(com.jalnoren.plugin.debugsystem.R.id.tab_vp);
        // The pager is expected to hold ten tabs; reading the titles of page 0 and page 9 pins
        // both the first and the last tab.
        assertEquals(10, pager.getAdapter().getCount());
        assertEquals("常用命令", pager.getAdapter().getPageTitle(0));
        assertEquals("路由相关", pager.getAdapter().getPageTitle(9));
        EditText search = activity.findViewById(com.jalnoren.plugin.debugsystem.R.id.et_search);
        // Typing into the field must reach the view model, and setting the view model must reach
        // the field, so the search text is bound in both directions.
        search.setText("ad");
        assertEquals("ad", activity.getMenuViewModel().getKeyWordData().getValue());
        activity.getMenuViewModel().getKeyWordData().setValue("net");
        assertEquals("net", search.getText().toString());
    }

    @Test
    public void consoleAppLogTabListsLogUtilLinesThatHoldTheKeyword() {
        // Main is built first because the console is opened from it, through the intent Main
        // itself records as started.
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        // The debug flag is set before LogUtil.e is called, so the line exists before the console
        // reads the log.
        App.get().debug = true;
        LogUtil.e("console", "app line 16");
        main.startActivity(new Intent(main, ConsoleActivity.class));
        // The console is built from the exact intent Main started, taken from the shadow's record
        // of started activities.
        ConsoleActivity console = Robolectric.buildActivity(ConsoleActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ViewPager pager = console.findViewById(com.jalnoren.plugin.debugsystem.R.id.tab_vp);
        // Paging to tab 1 brings the app-log page into the pager before its fragment's view is
        // read.
        pager.setCurrentItem(1);
        TextView appLog = (TextView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView();
        // The full text is passed as the failure message, and endsWith is used because earlier log
        // lines may come before the expected one.
        assertTrue(appLog.getText().toString(), appLog.getText().toString().endsWith("console: app line 16"));
        ((EditText) console.findViewById(com.jalnoren.plugin.debugsystem.R.id.et_search)).setText("line 17");
        assertEquals("暂无应用日志", appLog.getText().toString());
    }

    @Test
    public void removeAdsTipHighlightsTheReasonsClosesAndOpensQq() {
        RemoveBannerTipActivity activity = Robolectric.buildActivity(RemoveBannerTipActivity.class).setup().get();
        Spanned reason = (Spanned) ((TextView) activity.findViewById(R.id.tv_reason_one)).getText();
        ForegroundColorSpan span = reason.getSpans(0, reason.length(), ForegroundColorSpan.class)[0];
        assertEquals(UIUtil.getColor(R.color.orange_pay), span.getForegroundColor());
        // Span bounds are start-inclusive and end-exclusive, so 4 to 12 colours exactly eight
        // characters of the first reason.
        assertEquals(4, reason.getSpanStart(span));
        assertEquals(12, reason.getSpanEnd(span));
        activity.findViewById(R.id.tv_msg_two_qq).performClick();
        // Tapping the QQ line starts an intent whose data string is a QQ chat URI carrying this
        // uin.
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=000000", shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.tv_button).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rulesScreenTakesTheTitleAndUnderlinesTheQqLine() {
        Intent intent = new Intent().putExtra("TITLE", "已付费说明").putExtra("ISHORIZONTAL", true);
        RuleActivity2 activity = Robolectric.buildActivity(RuleActivity2.class, intent).setup().get();
        assertEquals("已付费说明", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        TextView qq = activity.findViewById(R.id.tv_reason_three4);
        Spanned text = (Spanned) qq.getText();
        UnderlineSpan underline = text.getSpans(0, text.length(), UnderlineSpan.class)[0];
        // Cutting the text at the underline's start and end must yield exactly this clickable
        // phrase, so the underline covers no more and no less than it.
        assertEquals("点击这里即可打开QQ会话框", text.subSequence(text.getSpanStart(underline), text.getSpanEnd(underline)).toString());
        qq.performClick();
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=000000", shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.iv_back2).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void dialogsHandTheirButtonsToTheListeners() {
        // A plain Activity is enough as the dialogs' host window.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> clicks = new ArrayList<>();
        // Each setter returns the dialog, which lets the listeners be chained straight after
        // create().
        ExitDialog exit = new ExitDialog.Builder(activity).create()
                .setLeftOnClickListener(v -> clicks.add("left"))
                .setRightOnClickListener(v -> clicks.add("right"));
        exit.show();
        exit.findViewById(R.id.tv_left).performClick();
        exit.findViewById(R.id.tv_right).performClick();
        PayConfirmDialog pay = new PayConfirmDialog.Builder(activity).create()
                .setLeftOnClickListener(v -> clicks.add("pay"))
                .setRightOnClickListener(v -> clicks.add("login"))
                .setCloseOnClickListener(v -> clicks.add("close"));
        pay.show();
        pay.findViewById(R.id.tv_pay).performClick();
        pay.findViewById(R.id.tv_login).performClick();
        pay.findViewById(R.id.iv_close_dialog).performClick();
        // One list for every listener proves that each button reached only its own listener, once,
        // in click order.
        assertEquals("[left, right, pay, login, close]", clicks.toString());
    }

    @Test
    public void avProVideoModuleIsRegisteredAtStartAndFoundByName() {
        PluginUnityAVProVideo module = AppModuleManager.get().getModule("UnityAVProVideo", PluginUnityAVProVideo.class);
        assertEquals("UnityAVProVideo", module.desc());
        // Asking for the module under the wrong class gives null instead of a cast failure.
        assertNull(AppModuleManager.get().getModule("UnityAVProVideo", String.class));
    }
}
