/*
 * Tests the older DeHelper and SynInfoHelper paths against the shared login and key-chain storage.
 * It covers login shared with LoginInfoHelper, login-expiry handling, online baby info and
 * age-based rest time, the recommend-app login gate, RSA-encrypted rest-setting sync, and batched
 * ad counts. setUp points PCManage at a loopback MockWebServer under "/V2/", so the network
 * helpers reach it. tearDown logs out and deletes every key-chain key these tests write, so no
 * stored state carries over. Asynchronous requests are awaited with
 * ParentCenterAccountTest.waitFor or takeRequest.
 */
package com.jalnoren.plugin.parentcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.util.Base64;

import com.jalnoren.bean.UserInfoBean;
import com.jalnoren.plugin.parentcenter.api.PCManage;
import com.jalnoren.plugin.parentcenter.bean.BabyInfoBean;
import com.jalnoren.plugin.parentcenter.common.DeHelper;
import com.jalnoren.plugin.parentcenter.common.LoginInfoHelper;
import com.jalnoren.plugin.parentcenter.common.SynInfoHelper;
import com.jalnoren.plugin.parentcenter.dialog.RecommendDownloadDialog;
import com.jalnoren.plugin.parentcenter.dialog.UpdateRecommendDialog;
import com.jalnoren.plugin.parentcenter.util.JsonHelper;
import com.jalnoren.utils.KeyChainUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import javax.crypto.Cipher;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * 旧一代的登录状态和同步：DeHelper、SynInfoHelper
 */
@RunWith(RobolectricTestRunner.class)
public class ParentCenterLegacyHelperTest {

    MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        // This must run before any helper sends a request, so every call lands on the mock
        // server's "/V2/" path.
        PCManage.setBaseUrl(server.url("/V2/").toString());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        // Logs out first, then deletes each key the tests set, including keys written as side
        // effects such as restTime_new and the PCData_ entries.
        LoginInfoHelper.INSTANCE.loginOut();
        for (String key : new String[]{"restTime_new", "wakeTime", "sleepTime", "isOpen", "timetable_updatetime",
                "PCData_Nickname", "PCData_Sex", "PCData_Birthday"}) {
            KeyChainUtil.get().deleteKeyChain(key);
        }
    }

    @Test
    public void deHelperLoginIsTheOneLoginInfoHelperReads() {
        UserInfoBean user = JsonHelper.INSTANCE.fromJson(ParentCenterAccountTest.USER, UserInfoBean.class);
        // Login stored through DeHelper is what LoginInfoHelper reads back; initData is called
        // again after each change so its reads reflect what is stored.
        DeHelper.saveOrUpdateLoginInfo(user);
        assertTrue(DeHelper.isLogin());
        LoginInfoHelper.INSTANCE.initData();
        assertEquals("13800000000", LoginInfoHelper.INSTANCE.getUserInfoBean().phone);

        // 其他消息不退出；登录过期时提示并退出
        DeHelper.judgeInfo(RuntimeEnvironment.getApplication(), "网络错误");
        assertTrue(DeHelper.isLogin());
        DeHelper.judgeInfo(RuntimeEnvironment.getApplication(), "登录过期,请重新登录");
        // The toast is posted to the main looper, so it appears only after idle; the same call
        // also logs out.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("登录过期,请重新登录", ShadowToast.getTextOfLatestToast());
        assertFalse(DeHelper.isLogin());
        LoginInfoHelper.INSTANCE.initData();
        assertNull(LoginInfoHelper.INSTANCE.getUserInfoBean());
    }

    @Test
    public void onlineBabyInfoSetsSexBirthdayAndRestTimeByAge() throws Exception {
        // The birthday is set four years before today, so the age is 4 whatever day the test runs.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.YEAR, -4);
        String birthday = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(c.getTime());
        BabyInfoBean baby = JsonHelper.INSTANCE.fromJson(new JSONObject().put("nickname", "bb").put("sex", "2")
                .put("birthday", birthday).toString(), BabyInfoBean.class);
        DeHelper.updateLocalBabyInfoFromOnline(baby);
        // Online sex "2" is stored locally as "1", and the birthday is stored without dashes, for
        // example 2020-05-01 becomes 20200501.
        assertEquals("1", KeyChainUtil.get().getKeyChain("PCData_Sex", ""));
        assertEquals(birthday.replace("-", ""), KeyChainUtil.get().getKeyChain("PCData_Birthday", ""));
        // Age 4 gives a rest time of "30"; after setGameTime("20x") the stored value reads "15".
        assertEquals("30", KeyChainUtil.get().getKeyChain("restTime_new", ""));
        DeHelper.getInstance().setGameTime("20x");
        assertEquals("15", KeyChainUtil.get().getKeyChain("restTime_new", ""));
    }

    /**
     * With no recommend app installed, a RecommendDownloadDialog opens, and its confirm button
     * closes it.
     */
    @Test
    public void recommendLoginNeedsTheRecommendAppInANewEnoughVersion() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final int[] logins = new int[1];
        DeHelper.jalnorenRecommendLogin(activity, () -> logins[0]++);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof RecommendDownloadDialog && d.isShowing());
        d.findViewById(R.id.tv_confirm).performClick();
        assertFalse(d.isShowing());

        PackageInfo info = new PackageInfo();
        info.packageName = "com.ralbetec.jalnoren.recommendapp";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.versionCode = 300;
        // Installing through the package-manager shadow makes the app visible to the version
        // check. The second install with versionCode 348 replaces this one.
        shadowOf(activity.getPackageManager()).installPackage(info);
        DeHelper.jalnorenRecommendLogin(activity, () -> logins[0]++);
        assertTrue(ShadowDialog.getLatestDialog() instanceof UpdateRecommendDialog);
        // At versionCode 300 an UpdateRecommendDialog opens and the login callback does not run;
        // at 348 it runs once, so the required version lies above 300 and at most 348.
        assertEquals(0, logins[0]);
        ShadowDialog.getLatestDialog().dismiss();

        info.versionCode = 348;
        shadowOf(activity.getPackageManager()).installPackage(info);
        DeHelper.jalnorenRecommendLogin(activity, () -> logins[0]++);
        assertEquals(1, logins[0]);
    }

    @Test
    public void restSettingsSyncSendsAnRsaTokenAndStoresTheAnswer() throws Exception {
        // A 1024-bit key gives 1024 / 8 = 128-byte cipher blocks. PKCS#1 padding caps each block's
        // plaintext at 128 − 11 = 117 bytes, so the long token forces several blocks.
        KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
        gen.initialize(1024);
        KeyPair pair = gen.generateKeyPair();
        server.enqueue(new MockResponse().setBody("{\"status\":\"1\",\"data\":{\"use_length\":\"40\",\"day_time\":\"07:00\","
                + "\"night_time\":\"\",\"night_state\":\"1\",\"update_time\":1700000000}}"));
        // sleepTime is preset because the answer's night_time is empty and the stored "21:00" must
        // survive. timetable_updatetime is cleared so the wait below detects when the sync writes
        // it.
        KeyChainUtil.get().setKeyChain("sleepTime", "21:00");
        KeyChainUtil.get().setKeyChain("timetable_updatetime", "");
        String token = "t-0123456789-0123456789-0123456789-0123456789-0123456789-0123456789-0123456789-0123456789-0123456789";
        // The helper receives the private key in Base64 and encrypts with it, so the test decrypts
        // with the public key.
        SynInfoHelper.SynRestSettingInfo(token, Base64.encodeToString(pair.getPrivate().getEncoded(), Base64.DEFAULT), "app1");
        ParentCenterAccountTest.waitFor(() -> !KeyChainUtil.get().getKeyChain("timetable_updatetime", "").isEmpty());

        RecordedRequest req = server.takeRequest();
        assertTrue(req.getPath().endsWith("Rest/get_info"));
        // The body is the form field "data=" holding URL-encoded Base64 ciphertext.
        String data = URLDecoder.decode(req.getBody().readUtf8().substring("data=".length()), "UTF-8");
        byte[] enc = Base64.decode(data, Base64.DEFAULT);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        ByteArrayOutputStream plain = new ByteArrayOutputStream();
        // Each 128-byte slice is one RSA block, decrypted separately and concatenated back into
        // the JSON the helper sent.
        for (int i = 0; i < enc.length; i += 128) {
            cipher.init(Cipher.DECRYPT_MODE, pair.getPublic());
            plain.write(cipher.doFinal(enc, i, 128));
        }
        JSONObject sent = new JSONObject(plain.toString("UTF-8"));
        assertEquals(token, sent.getString("token"));
        assertEquals("app1", sent.getString("appid"));

        // use_length maps to restTime_new, day_time to wakeTime and night_state to isOpen, and the
        // numeric update_time is stored as a string.
        assertEquals("40", KeyChainUtil.get().getKeyChain("restTime_new", ""));
        assertEquals("07:00", KeyChainUtil.get().getKeyChain("wakeTime", ""));
        assertEquals("21:00", KeyChainUtil.get().getKeyChain("sleepTime", ""));
        assertEquals("1", KeyChainUtil.get().getKeyChain("isOpen", ""));
        assertEquals("1700000000", KeyChainUtil.get().getKeyChain("timetable_updatetime", ""));
    }

    @Test
    public void adCountsAddUpPerAdAndArePostedTogether() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"status\":\"1\"}"));
        SynInfoHelper.exposure("legacy-ad");
        SynInfoHelper.exposure("legacy-ad");
        SynInfoHelper.click("legacy-ad");
        SynInfoHelper.postAdCount();
        // The timeout makes takeRequest return null after 5 seconds instead of blocking, so a
        // missing post fails the test.
        RecordedRequest req = server.takeRequest(5, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(req.getPath().endsWith("Activity/get_ad_count"));
        String body = URLDecoder.decode(req.getBody().readUtf8(), "UTF-8");
        assertTrue(body, body.contains("{\"ad_id\":\"legacy-ad\",\"ad_exposure\":2,\"ad_click\":1}"));
    }
}
