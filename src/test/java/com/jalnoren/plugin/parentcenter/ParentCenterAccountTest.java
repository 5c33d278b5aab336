/*
 * Tests the parent-center account flows through LoginInfoHelper and its dialogs against a
 * MockWebServer mounted at /V2/. Responses are queued in order and each request consumes one, so
 * queued bodies must match the order in which the code sends requests. Each test starts logged out
 * and fixes ANDROID_ID to "x", which matches the second entry of the device list in loginResp.
 * Dialogs are driven by setting field text and clicking through helpers that idle the main looper.
 * Network callbacks run on an io thread and are delivered to the main thread, so waitFor polls the
 * looper until a condition holds, and takeRequest returns recorded requests in arrival order for
 * checking paths and form bodies.
 */
package com.jalnoren.plugin.parentcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;

import com.jalnoren.plugin.parentcenter.api.PCManage;
import com.jalnoren.plugin.parentcenter.dialog.ForgetPasswordDialog;
import com.jalnoren.plugin.parentcenter.dialog.LoginVerticalDialog;
import com.jalnoren.plugin.parentcenter.dialog.LogoutDialog;
import com.jalnoren.plugin.parentcenter.dialog.MergePaymentLocalDialog;
import com.jalnoren.plugin.parentcenter.dialog.ModifyPasswordDialog;
import com.jalnoren.plugin.parentcenter.dialog.OfflineCheckDialog;
import com.jalnoren.plugin.parentcenter.dialog.RegisterVerticalDialog;
import com.jalnoren.plugin.parentcenter.event.LoginEvent;
import com.jalnoren.plugin.parentcenter.common.LoginInfoHelper;
import com.jalnoren.plugin.parentcenter.dialog.DeviceListDialog;
import com.jalnoren.plugin.parentcenter.dialog.DeviceListVerticalDialog;
import com.jalnoren.plugin.parentcenter.dialog.OfflineCheckVerticalDialog;
import com.jalnoren.plugin.parentcenter.dialog.LoginDialog;
import com.jalnoren.utils.PC_KeyChainUtils;
import com.ralbetec.jalnoren.Main;

import android.widget.TextView;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * 家长中心账号：登录、注册、找回密码、改密码、退出、设备下线、合并支付
 */
@RunWith(RobolectricTestRunner.class)
public class ParentCenterAccountTest {

    /**
     * Profile returned inside every successful login; its phone is the account phone later dialogs
     * show, and night.sleep_time "21:00" is what login stores as PC_SleepTime.
     */
    static final String USER = "{\"phone\":\"13800000000\",\"setting_type\":\"1\",\"is_pay\":\"0\","
            + "\"user_baby\":[{\"name\":\"bb\",\"sex\":\"1\",\"birthday\":1500000000}],"
            + "\"time_setting\":{\"everyday\":{\"use_time\":\"20\",\"rest_time\":\"5\"},"
            + "\"workday\":{\"use_time\":\"15\",\"rest_time\":\"5\"},\"weekend\":{\"use_time\":\"30\",\"rest_time\":\"10\"}},"
            + "\"rest_reminder\":{\"night\":{\"status\":\"1\",\"getup_time\":\"07:00\",\"sleep_time\":\"21:00\"},"
            + "\"alarm\":{\"status\":\"1\",\"brush_time\":\"08:00\",\"eat_time\":\"12:00\",\"lunch_time\":\"13:00\"},"
            + "\"sitting\":{\"status\":\"0\"}}}";

    MockWebServer server;
    Activity activity;

    @Before
    public void setUp() throws Exception {
        // Clears login state left by earlier tests in the same process, so isLogin(activity) opens
        // the login dialog.
        LoginInfoHelper.INSTANCE.loginOut();
        server = new MockWebServer();
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        // The trailing /V2/ is why recorded paths begin with "/V2/".
        PCManage.setBaseUrl(server.url("/V2/").toString());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // ANDROID_ID "x" equals the second device's ident in loginResp, so the first device
        // ("pad", ident "other") is the one that can be taken offline.
        android.provider.Settings.Secure.putString(activity.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "x");
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    static String loginResp(String code) {
        // Defaults to an empty order list.
        return loginResp(code, "[]");
    }

    /**
     * `code` selects the login outcome: "1" logs in, while LoginPresenter's device-limit and
     * merge-payment codes open other dialogs. Every variant carries USER, two devices and
     * `orders`.
     */
    static String loginResp(String code, String orders) {
        return "{\"status\":\"1\",\"msg\":\"\",\"data\":[{\"code\":\"" + code + "\",\"userinfo\":[" + USER + "],"
                + "\"devicelist\":[{\"device_name\":\"pad\",\"ident\":\"other\"},{\"device_name\":\"phone\",\"ident\":\"x\"}],"
                + "\"ucenter\":[{\"AccountID\":7}],\"orderlist\":" + orders + "}]}";
    }

    static final String OK = "{\"status\":\"1\",\"msg\":\"\"}";

    static String fail(String msg) {
        return "{\"status\":\"0\",\"msg\":\"" + msg + "\"}";
    }

    /**
     * MockWebServer serves queued bodies first-in first-out regardless of path, so the arguments
     * must be in request order.
     */
    void reply(String... bodies) {
        for (String b : bodies) {
            server.enqueue(new MockResponse().setBody(b));
        }
    }

    static Dialog latest() {
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Idles after the click so work the click posted to the main looper has run before the caller
     * asserts.
     */
    static void click(Dialog d, int id) {
        d.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /** 登录为 USER（从 isLogin 的登录弹窗） */
    void login() throws Exception {
        // Queued before the dialog opens so the response is ready when confirm sends the request.
        reply(loginResp("1"));
        LoginInfoHelper.INSTANCE.isLogin(activity);
        Dialog d = latest();
        type(d, R.id.et_phone, "13800000000");
        type(d, R.id.et_password, "secret");
        click(d, R.id.tv_confirm);
        waitFor(() -> LoginInfoHelper.INSTANCE.isLogin());
        // Consumes the login request, so later takeRequest calls in the test start with what
        // follows login.
        server.takeRequest();
    }

    /**
     * EventBus delivers LoginEvent to this public onEvent method; `last` keeps the most recent
     * one.
     */
    public static class Events {
        public LoginEvent last;

        public void onEvent(LoginEvent e) {
            last = e;
        }
    }

    /** 主线程循环，直到条件成立（网络回调在 io 线程发出、主线程收到） */
    static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // At most 200 rounds of 20 ms, about 4 s; on timeout it returns silently and the caller's
        // assertions report the failure.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Sets the text directly, so no key events or input filters are exercised.
     */
    static void type(Dialog d, int id, String text) {
        ((EditText) d.findViewById(id)).setText(text);
    }

    @Test
    public void loginFromIsLoginStoresUserAndCloses() throws Exception {
        server.enqueue(new MockResponse().setBody(loginResp("1")));
        // When logged out, isLogin(activity) returns false and shows LoginDialog.
        assertFalse(LoginInfoHelper.INSTANCE.isLogin(activity));
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof LoginDialog);
        type(d, R.id.et_phone, "13800000000");
        type(d, R.id.et_password, "secret");
        d.findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> !d.isShowing());

        RecordedRequest req = server.takeRequest();
        assertEquals("/V2/User/login/flag/1", req.getPath());
        assertTrue(req.getBody().readUtf8().contains("phone=13800000000"));
        assertFalse(d.isShowing());
        assertTrue(LoginInfoHelper.INSTANCE.isLogin());
        // A successful login stores the user JSON under PC_User and the night sleep time under
        // PC_SleepTime.
        assertTrue(PC_KeyChainUtils.INSTANCE.getValues("PC_User").contains("13800000000"));
        assertEquals("21:00", PC_KeyChainUtils.INSTANCE.getValues("PC_SleepTime"));
    }

    @Test
    public void loginFailureToastsAndStaysOpen() throws Exception {
        reply(fail("密码错误"));
        LoginInfoHelper.INSTANCE.isLogin(activity);
        Dialog d = latest();
        type(d, R.id.et_phone, "13800000000");
        // Only the phone is typed; the queued failure's msg becomes the toast and the dialog must
        // stay open.
        click(d, R.id.tv_confirm);
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
        assertFalse(LoginInfoHelper.INSTANCE.isLogin());
    }

    @Test
    public void deviceLimitOpensListThenOfflineBySmsCode() throws Exception {
        reply(loginResp(com.jalnoren.plugin.parentcenter.ui.presenter.LoginPresenter.CODE_DEVICE_LIMIT));
        LoginInfoHelper.INSTANCE.isLogin(activity);
        Dialog login = latest();
        type(login, R.id.et_phone, "13800000000");
        click(login, R.id.tv_confirm);
        waitFor(() -> latest() instanceof DeviceListDialog);
        Dialog list = latest();
        assertTrue(list instanceof DeviceListDialog);
        // The device list replaces the login dialog instead of stacking on top of it.
        assertFalse(login.isShowing());
        assertEquals("pad", text(list, R.id.tv_device1));
        assertEquals("下线", text(list, R.id.tv_device1down1));
        assertEquals("本机", text(list, R.id.tv_device1down2));
        // Drops the login request so the next takeRequest sees the sendCode call.
        server.takeRequest();

        // The first body answers sendCode and the second answers offDevice; that second reply is a
        // normal login, which is why the test ends logged in.
        reply(OK, loginResp("1"));
        click(list, R.id.tv_device1down1);
        Dialog check = latest();
        assertTrue(check instanceof OfflineCheckDialog);
        // Tapping the offline button sends sendCode before any code is typed.
        assertTrue(server.takeRequest().getPath().endsWith("User/sendCode/flag/1"));
        type(check, R.id.et_verify, "1234");
        click(check, R.id.tv_confirm);
        waitFor(() -> !check.isShowing());
        RecordedRequest off = server.takeRequest();
        assertTrue(off.getPath().endsWith("User/offDevice/flag/1"));
        String body = off.getBody().readUtf8();
        // off_ident is the "pad" device's ident, and the typed code is sent along with it.
        assertTrue(body.contains("off_ident=other") && body.contains("code=1234"));
        assertTrue(LoginInfoHelper.INSTANCE.isLogin());
    }

    @Test
    public void portraitLoginAtTheDeviceLimitTakesADeviceOfflineThroughThePortraitCheck() throws Exception {
        // A Main activity is used here instead of a plain Activity, with login opened through
        // toLogin rather than isLogin.
        Activity main = Robolectric.buildActivity(Main.class).setup().get();
        reply(loginResp(com.jalnoren.plugin.parentcenter.ui.presenter.LoginPresenter.CODE_DEVICE_LIMIT));
        LoginInfoHelper.INSTANCE.toLogin(main, "test");
        Dialog login = latest();
        type(login, R.id.et_phone, "13800000000");
        click(login, R.id.tv_confirm);
        waitFor(() -> latest() instanceof DeviceListVerticalDialog);
        Dialog list = latest();
        assertTrue(list instanceof DeviceListVerticalDialog);

        click(list, R.id.tv_device1down1);
        Dialog check = latest();
        assertTrue(check instanceof OfflineCheckVerticalDialog);
        // the code goes to the account's phone, shown under the device being taken offline
        assertEquals("下线设备“pad”，验证码将发送至本账号手机：", text(check, R.id.tv_tipInfo));
        assertEquals("13800000000", text(check, R.id.tv_phone));
    }

    @Test
    public void mergePaymentWithOneOrderShowsLocalDialogAndMerges() throws Exception {
        // One order of type device with end_date -1 leads to MergePaymentLocalDialog.
        reply(loginResp(com.jalnoren.plugin.parentcenter.ui.presenter.LoginPresenter.CODE_MERGE_PAYMENT, "[{\"start_date\":1,\"end_date\":-1,\"type\":\"device\"}]"));
        LoginInfoHelper.INSTANCE.isLogin(activity);
        Dialog login = latest();
        type(login, R.id.et_phone, "13800000000");
        click(login, R.id.tv_confirm);
        waitFor(() -> latest() instanceof MergePaymentLocalDialog);
        Dialog merge = latest();
        assertTrue(merge instanceof MergePaymentLocalDialog);
        // The tip names the account's phone.
        assertTrue(text(merge, R.id.tv_tipInfo).contains("13800000000"));
        server.takeRequest();

        // The merge call is answered with a normal login, which leaves the user logged in.
        reply(loginResp("1"));
        click(merge, R.id.tv_confirm);
        waitFor(() -> !merge.isShowing());
        assertTrue(server.takeRequest().getPath().endsWith("Orders/mergePayment/flag/1"));
        assertTrue(LoginInfoHelper.INSTANCE.isLogin());
    }

    @Test
    public void mergePaymentOfAccountOrdersOnlyShowsTheMergeDialog() throws Exception {
        // Both orders are of type user, which opens MergePaymentDialog rather than the local
        // dialog.
        reply(loginResp(com.jalnoren.plugin.parentcenter.ui.presenter.LoginPresenter.CODE_MERGE_PAYMENT,
                "[{\"start_date\":1,\"end_date\":-1,\"type\":\"user\"},{\"start_date\":1,\"end_date\":0,\"type\":\"user\"}]"));
        LoginInfoHelper.INSTANCE.isLogin(activity);
        Dialog login = latest();
        type(login, R.id.et_phone, "13800000000");
        click(login, R.id.tv_confirm);
        waitFor(() -> latest() instanceof com.jalnoren.plugin.parentcenter.dialog.MergePaymentDialog);
        Dialog merge = latest();
        assertTrue(merge.isShowing());
        // Here the current-device time stays empty and the merge time reads as asserted for these
        // two orders.
        assertEquals("", text(merge, R.id.tv_current_device_time));
        assertEquals("有效期:永久", text(merge, R.id.tv_merge_time));
    }

    @Test
    public void registerChecksPhoneCountsDownAndRegisters() throws Exception {
        // toLogin opens the vertical login dialog, whose register link leads to
        // RegisterVerticalDialog.
        LoginInfoHelper.INSTANCE.toLogin(activity, "test");
        assertTrue(latest() instanceof LoginVerticalDialog);
        click(latest(), R.id.tv_register);
        Dialog reg = latest();
        assertTrue(reg instanceof RegisterVerticalDialog);

        // A five-digit phone is rejected locally with a toast, and no request reaches the server.
        type(reg, R.id.et_phone, "12345");
        click(reg, R.id.tv_sendVerify);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.getRequestCount());

        // The first body answers sendCode and the second answers register.
        reply(OK, loginResp("1"));
        type(reg, R.id.et_phone, "13800000000");
        click(reg, R.id.tv_sendVerify);
        // Right after sending, the button shows the 60-second countdown and is disabled.
        assertEquals("60 s", text(reg, R.id.tv_sendVerify));
        assertFalse(reg.findViewById(R.id.tv_sendVerify).isEnabled());
        type(reg, R.id.et_password, "pw");
        type(reg, R.id.et_verify, "1234");
        click(reg, R.id.tv_confirm);
        waitFor(() -> !reg.isShowing());
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertTrue(server.takeRequest().getPath().endsWith("User/sendCode/flag/1"));
        // sendCode is recorded before register, matching the order of the queued bodies.
        assertTrue(server.takeRequest().getPath().endsWith("User/register/flag/1"));
    }

    @Test
    public void registerOfKnownPhoneSaysAlreadyRegistered() throws Exception {
        reply(fail("密码不能重复设置"));
        // Built directly with null as its second argument, skipping the login dialog.
        RegisterVerticalDialog reg = new RegisterVerticalDialog(activity, null);
        reg.show();
        type(reg, R.id.et_phone, "13800000000");
        click(reg, R.id.tv_confirm);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // This server message is replaced by a different toast text, including its leading space.
        assertEquals(" 该手机号码已注册过！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void forgottenPasswordIsResetWithCode() throws Exception {
        LoginInfoHelper.INSTANCE.isLogin(activity);
        // The forgot link on the login dialog opens ForgetPasswordDialog.
        click(latest(), R.id.tv_forgot);
        Dialog d = latest();
        assertTrue(d instanceof ForgetPasswordDialog);
        reply(OK);
        type(d, R.id.et_phone, "13800000000");
        type(d, R.id.et_verify, "1234");
        type(d, R.id.et_password, "new");
        click(d, R.id.tv_confirm);
        waitFor(() -> !d.isShowing());
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
        // No sendCode was sent in this test, so the first recorded request is the reset.
        String body = server.takeRequest().getBody().readUtf8();
        assertTrue(body.contains("new_password=new") && body.contains("code=1234"));
    }

    @Test
    public void changePasswordOfLoggedInUser() throws Exception {
        login();
        ModifyPasswordDialog d = new ModifyPasswordDialog(activity);
        d.show();
        reply(OK);
        // No phone is typed; the phone sent comes from the logged-in user.
        type(d, R.id.et_oldPassword, "old");
        type(d, R.id.et_newPassword, "new");
        click(d, R.id.tv_confirm);
        waitFor(() -> !d.isShowing());
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        RecordedRequest req = server.takeRequest();
        assertTrue(req.getPath().endsWith("User/updatePassword/flag/1"));
        assertTrue(req.getBody().readUtf8().contains("phone=13800000000"));
    }

    @Test
    public void logoutUploadsFlaggedSettingsFirstThenClearsKeys() throws Exception {
        login();
        Events events = new Events();
        EventBus.getDefault().register(events);
        // Changing the baby name locally raises the PC_Updateinfo flag to "1".
        LoginInfoHelper.INSTANCE.updateLocalBabyName("kid");
        assertEquals("1", PC_KeyChainUtils.INSTANCE.getValues("PC_Updateinfo"));
        // The first body answers updateUser and the second answers logout.
        reply(loginResp("1"), OK);
        LogoutDialog d = new LogoutDialog(activity);
        d.show();
        click(d, R.id.tv_confirm);
        waitFor(() -> !LoginInfoHelper.INSTANCE.isLogin());
        EventBus.getDefault().unregister(events);

        // The flagged profile, containing "kid", is uploaded before the logout request.
        RecordedRequest update = server.takeRequest();
        assertTrue(update.getPath().endsWith("User/updateUser/flag/1"));
        assertTrue(update.getBody().readUtf8().contains("kid"));
        assertTrue(server.takeRequest().getPath().endsWith("User/logout/flag/1"));
        assertEquals("", PC_KeyChainUtils.INSTANCE.getValues("PC_User"));
        // Logout clears the user, resets the flag and posts a LoginEvent with isLogin false.
        assertEquals("0", PC_KeyChainUtils.INSTANCE.getValues("PC_Updateinfo"));
        assertFalse(events.last.isLogin);
    }

    @Test
    public void logoutWithoutChangesLogsOutAtOnce() throws Exception {
        login();
        reply(OK);
        LogoutDialog d = new LogoutDialog(activity);
        d.show();
        click(d, R.id.tv_confirm);
        // Checked right after the click without waitFor, so login state is cleared without waiting
        // for the server's reply.
        assertFalse(LoginInfoHelper.INSTANCE.isLogin());
        assertTrue(server.takeRequest().getPath().endsWith("User/logout/flag/1"));
    }
}
