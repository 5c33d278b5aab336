package com.jalnoren.bbmodule.system.route.routetable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.jalnoren.activity.UnifyWebViewPortraitActivity;
import com.jalnoren.bbmodule.system.route.BBRouteRequest;
import com.jalnoren.utils.SpUtil;
import com.ralbetec.jalnoren.Main;
import com.ralbetec.jalnoren.gameassets.base.GameAssetsManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

/** The engine's route tables: analysis, dynamic asset packs and games. */
@RunWith(RobolectricTestRunner.class)
public class CoreRouteTest {

    /**
     * Answer strings for a handled request and for missing or unusable parameters; some calls
     * answer plain values instead, "REQUEST_UNFIND", or null.
     */
    private static final String OK = "REQUEST_SUCCESS";
    private static final String PARAM_ERROR = "REQUEST_PARAM_ERROR";

    /**
     * JUnit builds a new test instance per test, so each test gets fresh tables and a fresh, not
     * yet started server.
     */
    private final AnalysisRouteTable analysis = new AnalysisRouteTable("Analysis");
    private final BundleRouteTable bundle = new BundleRouteTable("Bundle");
    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        // GameAssetsManager.get() hands out a shared instance, so the server URL one test sets
        // would otherwise still be in place for the next test.
        GameAssetsManager.get().setBaseUrl(null);
        server.shutdown();
    }

    /**
     * The result is whatever the table answers for that name: a status, a value, or null for an
     * interface it does not have (asserted at 75).
     */
    private static String ask(BBRouteTable table, String name, String params) {
        return table.request(new BBRouteRequest(name, params));
    }

    private static List<String> sent(String tag) {
        // Messages come back in the order they were logged for that tag; the log is not cleared
        // here, so a later call also returns earlier messages unless the test calls
        // ShadowLog.clear().
        shadowOf(Looper.getMainLooper()).idle();
        List<String> msgs = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            msgs.add(item.msg);
        }
        return msgs;
    }

    @Test
    public void theAnalysisTableSendsTheGamesEventsAndAnswersEachInterface() {
        assertEquals(OK, ask(analysis, "aiolosRecordEvent", "{\"var1\":\"e1\",\"var2\":\"lb\",\"code1\":\"c1\"}"));
        assertEquals(OK, ask(analysis, "umengSendEventWithMap", "{\"eventName\":\"e2\",\"key\":\"k\",\"value\":\"v\"}"));
        assertEquals(OK, ask(analysis, "uGameLevel", "{\"name\":\"0\",\"level\":\"L3\"}"));
        // umengBeginPage with no fields is rejected, while getAbTestType below still answers a
        // value, here the empty string.
        assertEquals(PARAM_ERROR, ask(analysis, "umengBeginPage", "{}"));
        assertEquals("", ask(analysis, "getAbTestType", "{\"testKey\":\"t\",\"testVar\":\"v\"}"));
        assertNull(ask(analysis, "noSuchInterface", "{}"));

        // The Aiolos form pairs the code with the label: var1 "e1", code1 "c1" and var2 "lb" give
        // "recordEvent e1 c1:lb".
        assertEquals("[recordEvent e1 c1:lb]", sent("Aiolos").toString());
        assertEquals("[onEvent e2 {k=v}]", sent("MobclickAgent").toString());
        assertEquals("[finishLevel L3]", sent("UMGameAgent").toString());
    }

    @Test
    public void customEventsPickTheFormTheirParametersFill() {
        // Traced in the log at 88: with var3 but no var2 the value is dropped ("startEvent e");
        // with both the call logs "startEvent e l x"; endEvent pairs code1 with var2 and code2
        // with var3 ("c1:l c2:x"); count 4 becomes "x4".
        ask(analysis, "aiolosStartEvent", "{\"var1\":\"e\",\"var3\":\"x\",\"code1\":\"c1\"}");
        ask(analysis, "aiolosStartEvent", "{\"var1\":\"e\",\"var2\":\"l\",\"var3\":\"x\",\"code1\":\"c1\"}");
        ask(analysis, "aiolosEndEvent", "{\"var1\":\"e\",\"var2\":\"l\",\"var3\":\"x\",\"code1\":\"c1\",\"code2\":\"c2\"}");
        ask(analysis, "aiolosCalculateEvent", "{\"var1\":\"e\",\"var3\":\"x\",\"count\":4}");
        assertEquals("[startEvent e, startEvent e l x, endEvent e c1:l c2:x, calculateEvent e x4]", sent("Aiolos").toString());
        // Clearing here keeps the second sent("Aiolos") to the calls below only.
        ShadowLog.clear();

        // A value needs its label; loginAction needs a platform list.
        assertEquals(PARAM_ERROR, ask(analysis, "allPlatformRecordEvent", "{\"var1\":\"e\",\"var3\":\"x\"}"));
        assertEquals(OK, ask(analysis, "allPlatformRecordEvent", "{\"var1\":\"e\",\"var2\":\"l\"}"));
        assertEquals(PARAM_ERROR, ask(analysis, "loginAction", "{\"accountid\":\"u1\"}"));
        assertEquals(OK, ask(analysis, "loginAction", "{\"accountid\":\"u1\",\"vipType\":2,\"platform\":[1,7]}"));
        // The rejected calls log nothing; the one accepted loginAction with a two-entry platform
        // list leaves two loginAction lines.
        assertEquals("[recordEvent e l, loginAction u1 vip2 0-0, loginAction u1 vip2 0-0]", sent("Aiolos").toString());
        // Params that are not JSON count as missing.
        assertEquals(PARAM_ERROR, ask(analysis, "aiolosSetTag", "key=value"));
    }

    @Test
    public void sharjahEventsFallBackToTheSeparateCodesAsTheirSource() {
        // Without a source field the event's source becomes [sectionCode, areaCode], the customMap
        // string is parsed into a customExtras object, and playTime 9 is kept.
        assertEquals(OK, ask(analysis, "sharjahRecordEvent",
                "{\"eventName\":\"show\",\"sectionCode\":\"s\",\"areaCode\":\"a\",\"customMap\":\"{\\\"k\\\":\\\"v\\\"}\",\"playTime\":9}"));
        // Here the source string is parsed as a JSON array and used in place of the codes; the
        // absent playTime is logged as 0.
        assertEquals(OK, ask(analysis, "sharjahRecordEvent",
                "{\"eventName\":\"show\",\"sectionCode\":\"s\",\"source\":\"[\\\"x\\\",\\\"y\\\"]\"}"));
        assertEquals("[recordEvent {\"eventName\":\"show\",\"customExtras\":{\"k\":\"v\"},\"source\":[\"s\",\"a\"],\"createTime\":0,\"playTime\":9},"
                + " recordEvent {\"eventName\":\"show\",\"source\":[\"x\",\"y\"],\"createTime\":0,\"playTime\":0}]", sent("Sharjah").toString());
    }

    @Test
    public void eventDurationsRunFromTheirBeginToTheirEnd() {
        String params = "{\"eventName\":\"play\",\"key\":\"k\",\"value\":\"v\"}";
        // An end with no earlier begin still answers OK but logs nothing, as the single line
        // expected at 118 shows.
        assertEquals(OK, ask(analysis, "umengOnEventEnd", params));
        assertEquals(OK, ask(analysis, "umengOnEventBegin", params));
        // Advancing the main looper clock by 3 seconds between begin and end is what makes the
        // logged duration 3.
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(OK, ask(analysis, "umengOnEventEnd", params));
        assertEquals("[onEventValue play {k=v} 3]", sent("MobclickAgent").toString());
    }

    /**
     * Closing the ZipOutputStream in the try block finishes the archive before its bytes are read;
     * the result holds one entry with the given UTF-8 content.
     */
    private static byte[] zip(String name, String content) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry(name));
            zip.write(content.getBytes("UTF-8"));
        }
        return bytes.toByteArray();
    }

    /**
     * Up to 100 rounds, 50 ms apart, so roughly 5 seconds; each round idles the main looper so
     * posted updates apply, and a missing state reads as -1, which never matches.
     */
    private JSONObject waitForState(String key, int state) throws Exception {
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            JSONObject info = new JSONObject(ask(bundle, "getFullDownloadInfo", "{\"key\":\"" + key + "\"}"));
            if (info.optInt("state", -1) == state) {
                return info;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("state " + state + " not reached: " + ask(bundle, "getFullDownloadInfo", "{\"key\":\"" + key + "\"}"));
    }

    @Test
    public void theBundleTableDownloadsAndInstallsAPackFromThePackServer() throws Exception {
        // The single queued response is served to the first request, the pack download.
        server.enqueue(new MockResponse().setBody(new Buffer().write(zip("scene/a.txt", "hello"))));
        // Port 0 lets the system choose a free port; the URL used below includes it.
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        // With this base, key "forest" is fetched as /packs/forest.zip, which 152 checks.
        GameAssetsManager.get().setBaseUrl(server.url("/packs/").toString());

        assertEquals("false", ask(bundle, "isInstall", "{\"key\":\"forest\"}"));
        assertEquals(OK, ask(bundle, "startDownload", "{\"key\":\"forest\"}"));
        // In this test state 3 comes with progress 100 and an install path; the failed download in
        // the next test ends in state 4.
        JSONObject info = waitForState("forest", 3);
        assertEquals(100, info.getInt("progress"));
        assertEquals("/packs/forest.zip", server.takeRequest().getPath());

        String path = ask(bundle, "getPath", "{\"key\":\"forest\"}");
        assertEquals(path, info.getString("path"));
        // The zip entry is unpacked under the returned path, keeping its folder.
        assertTrue(new File(path, "scene/a.txt").isFile());
        assertEquals("true", ask(bundle, "isSupport", "{\"key\":\"forest\"}"));

        // Cancelling an installed pack removes it: isInstall turns false and getDownloadInfo
        // answers an empty object.
        assertEquals(OK, ask(bundle, "cancelDownload", "{\"key\":\"forest\"}"));
        assertEquals("false", ask(bundle, "isInstall", "{\"key\":\"forest\"}"));
        assertEquals("{}", ask(bundle, "getDownloadInfo", "{\"key\":\"forest\"}"));
    }

    @Test
    public void aFailedDownloadReportsItsErrorAndBadRequestsTheirCause() throws Exception {
        // Before any download, getPath for an unknown key answers REQUEST_UNFIND; after a failed
        // download (180) it answers an empty string.
        assertEquals("REQUEST_UNFIND", ask(bundle, "getPath", "{\"key\":\"forest\"}"));

        server.enqueue(new MockResponse().setResponseCode(404));
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        GameAssetsManager.get().setBaseUrl(server.url("/packs/").toString());
        // A missing key and an empty keyList are both rejected, while isSupport without a key
        // answers "false" instead of an error.
        assertEquals(PARAM_ERROR, ask(bundle, "startDownload", "{}"));
        assertEquals(PARAM_ERROR, ask(bundle, "checkList", "{\"keyList\":[]}"));
        assertEquals("false", ask(bundle, "isSupport", "{}"));

        // The 404 queued above is what this download gets; errorCode carries that HTTP status.
        assertEquals(OK, ask(bundle, "startDownload", "{\"key\":\"lake\"}"));
        JSONObject info = waitForState("lake", 4);
        assertEquals(404, info.getInt("errorCode"));
        assertEquals("download failed", info.getString("errorMessage"));
        // getDownloadInfo reports only progress and state, without the error fields.
        assertEquals("{\"progress\":0,\"state\":4}", ask(bundle, "getDownloadInfo", "{\"key\":\"lake\"}"));
        assertEquals("", ask(bundle, "getPath", "{\"key\":\"lake\"}"));
    }

    @Test
    public void theGameTableOpensAnH5GameInTheWebPageScreen() {
        // The launched Main's shadow records the activity that openH5Game starts.
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        GameRouteTable game = new GameRouteTable("Game");

        // With orientation "portrait" the intent targets UnifyWebViewPortraitActivity and carries
        // the URL in the URL_KEY extra.
        assertEquals(OK, ask(game, "openH5Game", "{\"url\":\"https://game.test/play\",\"name\":\"Puzzle\",\"orientation\":\"portrait\"}"));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(UnifyWebViewPortraitActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://game.test/play", intent.getStringExtra("URL_KEY"));

        assertEquals(PARAM_ERROR, ask(game, "openH5Game", "{\"name\":\"Puzzle\"}"));
        // No Cocos module is built into this program.
        assertNull(ask(game, "openGame", "{\"params\":\"{}\"}"));
        // isDebug reports the stored BBGameDebugMode flag; removing it afterwards keeps the flag
        // from reaching other tests.
        SpUtil.putBoolean("BBGameDebugMode", true);
        assertEquals("true", ask(game, "isDebug", ""));
        SpUtil.remove("BBGameDebugMode");
    }
}
