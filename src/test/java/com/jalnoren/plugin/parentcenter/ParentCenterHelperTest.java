/*
 * Runs the parent-centre helpers under Robolectric: the login check against the server,
 * downloading and unpacking the reminder videos, the update and exit dialogs, the time picker, the
 * request header, and shell commands. LoginInfoHelper is a shared INSTANCE, so setUp logs out
 * first. It then points PCManage's base url (/V2/) and UrlUtil.host at a loopback MockWebServer
 * and builds a plain Activity to host the dialogs. Tests queue server replies in the order the
 * code requests them and afterwards check the recorded request paths in that same order. loggedIn
 * reuses the user json from ParentCenterAccountTest.
 */
package com.jalnoren.plugin.parentcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalnoren.bean.LoginInfoBean;
import com.jalnoren.bo.ParentCenterBo;
import com.jalnoren.plugin.parentcenter.api.PCManage;
import com.jalnoren.plugin.parentcenter.common.LoginInfoHelper;
import com.jalnoren.plugin.parentcenter.common.VideoZipHelper;
import com.jalnoren.plugin.parentcenter.dialog.DownloadDialog;
import com.jalnoren.plugin.parentcenter.dialog.ExitDialog;
import com.jalnoren.plugin.parentcenter.dialog.PCNetTipDialog;
import com.jalnoren.plugin.parentcenter.dialog.TimeSelectPopupWindow;
import com.jalnoren.plugin.parentcenter.dialog.UpdateVersionDialog;
import com.jalnoren.plugin.parentcenter.interfaces.DownloadInterface;
import com.jalnoren.plugin.parentcenter.interfaces.NetTipInterface;
import com.jalnoren.plugin.parentcenter.util.JsonHelper;
import com.jalnoren.plugin.parentcenter.util.ShellUtils;
import com.jalnoren.utils.PC_KeyChainUtils;
import com.jalnoren.utils.UrlUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

/**
 * 家长中心的登录状态同步、提醒视频下载、更新提示和设置小部件
 */
@RunWith(RobolectricTestRunner.class)
public class ParentCenterHelperTest {

    MockWebServer server;
    Activity activity;

    @Before
    public void setUp() throws Exception {
        // Without this, a login saved by an earlier test would still count, and isLogin would
        // already be true.
        LoginInfoHelper.INSTANCE.loginOut();
        server = new MockWebServer();
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        PCManage.setBaseUrl(server.url("/V2/").toString());
        UrlUtil.host = server.url("/").toString();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        UrlUtil.host = null;
        server.shutdown();
    }

    void loggedIn() {
        // A minimal login reply: code "1", the shared test user, and empty device and ucenter
        // lists.
        LoginInfoBean info = JsonHelper.INSTANCE.fromJson(
                "{\"code\":\"1\",\"userinfo\":[" + ParentCenterAccountTest.USER + "],\"devicelist\":[],\"ucenter\":[]}", LoginInfoBean.class);
        LoginInfoHelper.INSTANCE.saveOrUpdateLoginInfo(info);
    }

    @Test
    public void checkUserLogsOutWhenServerSaysZero() throws Exception {
        loggedIn();
        assertTrue(ParentCenterBo.isLogin());
        // A checkUser reply whose data code is "0"; on this the helper logs the user out.
        server.enqueue(new MockResponse().setBody("{\"status\":\"1\",\"data\":[{\"code\":\"0\"}]}"));
        LoginInfoHelper.INSTANCE.checkUser();
        ParentCenterAccountTest.waitFor(() -> !ParentCenterBo.isLogin());
        assertFalse(ParentCenterBo.isLogin());
        // The stored PC_User value reads back as an empty string after logout.
        assertEquals("", PC_KeyChainUtils.INSTANCE.getValues("PC_User"));
        assertTrue(server.takeRequest().getPath().endsWith("User/checkUser/flag/1"));
    }

    @Test
    public void reminderVideosDownloadAndUnzip() throws Exception {
        loggedIn();
        // Turning the baby alarm flag on while no videos exist makes needDownLoadZip true; the
        // brush video path is still empty.
        PC_KeyChainUtils.INSTANCE.setKeyData("PC_BabyAlarm", "1");
        assertTrue(ParentCenterBo.needDownLoadZip());
        assertEquals("", ParentCenterBo.getBrushPath());

        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream zos = new ZipOutputStream(zip)) {
            // Four entries named like the urls in the reply below; each holds its own name as
            // content, so the unpacked files are not empty.
            for (String n : Arrays.asList("brush.mp4", "eat.mp4", "siesta.mp4", "sitting.mp4")) {
                zos.putNextEntry(new ZipEntry(n));
                zos.write(n.getBytes());
                zos.closeEntry();
            }
        }
        // The first reply gives the zip address with a relative zip_url; the second reply is the
        // zip itself. MockWebServer hands them out in this order.
        server.enqueue(new MockResponse().setBody("{\"status\":\"1\",\"data\":[{\"zip_url\":\"res/moves.zip\",\"brush_url\":\"brush.mp4\","
                + "\"eat_url\":\"eat.mp4\",\"siesta_url\":\"siesta.mp4\",\"sitting_url\":\"sitting.mp4\"}]}"));
        server.enqueue(new MockResponse().setBody(new Buffer().write(zip.toByteArray())));
        final boolean[] done = new boolean[1];
        VideoZipHelper.INSTANCE.downloadZip(activity, new DownloadInterface() {
            @Override
            public void success() {
                done[0] = true;
            }

            @Override
            public void fail() {
            }
        });
        // If the network tip dialog comes up first, confirming it lets the download go on; either
        // way the download dialog must then be the latest dialog.
        if (ShadowDialog.getLatestDialog() instanceof PCNetTipDialog) {
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        }
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof DownloadDialog);
        ParentCenterAccountTest.waitFor(() -> done[0]);
        assertTrue(done[0]);
        assertEquals("下载完成", ShadowToast.getTextOfLatestToast());
        assertFalse(d.isShowing());
        assertTrue(ParentCenterBo.getBrushPath().endsWith("brush.mp4"));
        // With the brush video now on disk, needDownLoadZip turns false.
        assertFalse(ParentCenterBo.needDownLoadZip());
        assertTrue(server.takeRequest().getPath().endsWith("Feedback/get_zip_address"));
        // The relative zip_url "res/moves.zip" was requested from the server root, not under /V2/.
        assertEquals("/res/moves.zip", server.takeRequest().getPath());
    }

    @Test
    public void updatePromptOpensTheDownloadLink() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"status\":\"1\",\"data\":[{\"openUrl\":\"https://apps.example/app.apk\"}]}"));
        UpdateVersionDialog d = new UpdateVersionDialog(activity);
        d.show();
        // Confirming the update dialog asks the server for the download url, possibly after a
        // network tip dialog.
        d.findViewById(R.id.tv_confirm).performClick();
        if (ShadowDialog.getLatestDialog() instanceof PCNetTipDialog) {
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        }
        assertTrue(server.takeRequest().getPath().endsWith("get_apk_dl_url"));
        Intent[] started = new Intent[1];
        // The intent is saved inside the lambda because getNextStartedActivity removes it from the
        // queue, so a second call would not find it.
        ParentCenterAccountTest.waitFor(() -> (started[0] = shadowOf(activity.getApplication()).getNextStartedActivity()) != null);
        assertEquals("https://apps.example/app.apk", String.valueOf(started[0].getData()));
    }

    @Test
    public void exitConfirmationOnlyCallsBack() {
        final String[] called = new String[1];
        ExitDialog d = new ExitDialog(activity, new NetTipInterface() {
            @Override
            public void confirm() {
                called[0] = "confirm";
            }

            @Override
            public void cancel() {
                called[0] = "cancel";
            }
        });
        d.show();
        assertEquals("确定退出家长中心吗?", ((TextView) d.findViewById(R.id.tv_tipInfo)).getText().toString());
        d.findViewById(R.id.tv_cancel).performClick();
        // Cancel reaches only the callback and closes the dialog; the test checks nothing else.
        assertEquals("cancel", called[0]);
        assertFalse(d.isShowing());
    }

    @Test
    public void timePickerReportsTheTappedTime() {
        // Two times are offered and "07:30" is passed in as the current choice.
        TimeSelectPopupWindow pop = new TimeSelectPopupWindow(activity, Arrays.asList("07:00", "07:30"), 100, "07:30");
        final String[] picked = new String[1];
        pop.setSelectTimeInterface(time -> picked[0] = time);
        pop.showAtLocation(activity.getWindow().getDecorView(), 0, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        View list = pop.getContentView().findViewById(R.id.rv_list);
        android.support.v7.widget.RecyclerView rv = (android.support.v7.widget.RecyclerView) list;
        // Popup content is not laid out by idling the looper, so the RecyclerView is measured and
        // laid out by hand at 400×400 to create child rows to click.
        rv.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 400, 400);
        rv.getChildAt(0).performClick();
        // The tapped first row, "07:00", is reported, not the "07:30" passed in.
        assertEquals("07:00", picked[0]);
    }

    @Test
    public void requestHeaderCarriesTheLoggedInAccount() throws Exception {
        loggedIn();
        LoginInfoHelper.INSTANCE.saveUcenter(JsonHelper.INSTANCE.fromJson("{\"AccountID\":7,\"LoginCode\":\"lc\"}", com.jalnoren.bean.UcenterBean.class));
        String header = com.jalnoren.plugin.parentcenter.util.HeaderUtil.getHeaderInfo();
        // The header is a leading "0" followed by Base64 of a JSON that holds the account id, the
        // login code and OSType 2.
        assertTrue(header.startsWith("0"));
        String json = new String(android.util.Base64.decode(header.substring(1), android.util.Base64.DEFAULT));
        assertTrue(json, json.contains("\"AccountID\":7") && json.contains("\"LoginCode\":\"lc\"") && json.contains("\"OSType\":2"));
    }

    @Test(timeout = 20000)
    public void aShellCommandWithMoreOutputThanThePipeHoldsStillEnds() {
        // Writes 200000 'a' characters to stdout and 200000 'b' characters to stderr, more than a
        // pipe buffer holds; if the streams are not read while the process runs, the command
        // blocks, and the 20 s timeout turns that hang into a failure.
        String command = "head -c 200000 /dev/zero | tr '\\0' a; head -c 200000 /dev/zero | tr '\\0' b >&2";
        ShellUtils.CommandResult kept = ShellUtils.execCmd(command, false, true);
        assertEquals(0, kept.result);
        assertEquals(200000, kept.successMsg.length());
        assertEquals(200000, kept.errorMsg.length());
        // With the last argument false, successMsg stays null, yet the exit code is still 0.
        ShellUtils.CommandResult dropped = ShellUtils.execCmd(command, false, false);
        assertEquals(0, dropped.result);
        assertEquals(null, dropped.successMsg);
    }
}
