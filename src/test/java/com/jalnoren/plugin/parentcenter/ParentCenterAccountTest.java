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
import com.jalnoren.plugin.parentcenter.common.LoginInfoHelper;
import com.jalnoren.plugin.parentcenter.dialog.DeviceListDialog;
import com.jalnoren.plugin.parentcenter.dialog.LoginDialog;
import com.jalnoren.utils.PC_KeyChainUtils;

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

    static final String USER = "{\"phone\":\"13800000000\",\"setting_type\":\"1\",\"is_pay\":\"1\","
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
        server = new MockWebServer();
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        PCManage.setBaseUrl(server.url("/V2/").toString());
        LoginInfoHelper.INSTANCE.loginOut();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    static String loginResp(String code) {
        return "{\"status\":\"1\",\"msg\":\"\",\"data\":[{\"code\":\"" + code + "\",\"userinfo\":[" + USER + "],"
                + "\"devicelist\":[{\"device_name\":\"pad\",\"ident\":\"other\"},{\"device_name\":\"phone\",\"ident\":\"x\"}],"
                + "\"ucenter\":[{\"AccountID\":7}],\"orderlist\":[]}]}";
    }

    /** 主线程循环，直到条件成立（网络回调在 io 线程发出、主线程收到） */
    static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static void type(Dialog d, int id, String text) {
        ((EditText) d.findViewById(id)).setText(text);
    }

    @Test
    public void loginFromIsLoginStoresUserAndCloses() throws Exception {
        server.enqueue(new MockResponse().setBody(loginResp("1")));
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
        assertTrue(PC_KeyChainUtils.INSTANCE.getValues("PC_User").contains("13800000000"));
        assertEquals("21:00", PC_KeyChainUtils.INSTANCE.getValues("PC_SleepTime"));
    }
}
