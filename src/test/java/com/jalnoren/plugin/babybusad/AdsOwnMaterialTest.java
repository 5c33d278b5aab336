/*
 * Tests the own-ad pipeline for each slot against a MockWebServer acting as the material server
 * from end to end. The list request arrives as an AES-encrypted form. answer decrypts it with the
 * key sent in the same form, reads the slot type, and replies with an encrypted list that points
 * at json/<type>.zip. It then serves that zip, holding ad_list_<type>.json built from slotJson.
 * Images and audio are served from files, and paths under /gone/ return 404 so downloads fail.
 * Tests start a slot with BBAdSystemPao.onHandleData or a main activity start, wait on SpUtil
 * keys, and read the chosen ad back through getADData.
 */
package com.jalnoren.plugin.babybusad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jalnoren.app.App;
import com.jalnoren.managers.BBPluginManager;
import com.jalnoren.managers.TokenManager;
import com.jalnoren.plugin.babybusad.logic.bo.BBADInfixBo;
import com.jalnoren.plugins.pao.BBAdSystemPao;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.UrlUtil;
import com.ralbetec.jalnoren.Main;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * Own ad material per slot: the encrypted list request, the json zip, image and zip downloads, the filters and getData.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsOwnMaterialTest {

    /**
     * The start in the first test fetches the switches as well, so the dispatcher answers them
     * with this body.
     */
    static final String SWITCHES = "{\"status\":\"1\",\"data\":{\"ad\":{\"banner\":\"1\"},"
            + "\"media\":{\"startUp\":\"1\",\"banner\":\"1\",\"infix\":\"0\"},"
            + "\"thirdAd\":{\"banner\":\"1\",\"startUp\":\"1\",\"netWork\":\"0\",\"closeBannerState\":\"1\"},"
            + "\"pay\":{\"vipState\":\"0\"},\"inspire\":{\"inspireState\":\"1\"}}}";

    MockWebServer server;
    Locale locale;
    /** slot -> json file of the slot's zip */
    final Map<String, String> slotJson = new HashMap<>();
    /** list answer status per slot, "1" by default */
    final Map<String, String> listStatus = new HashMap<>();
    /**
     * Downloadable bodies by request path; any path not listed falls through to a status 0 body.
     */
    final Map<String, byte[]> files = new HashMap<>();

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                try {
                    // Any exception while building an answer becomes a 500, so the app sees a
                    // failed request.
                    return answer(request);
                } catch (Exception e) {
                    return new MockResponse().setResponseCode(500);
                }
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        UrlUtil.host = server.url("/").toString();
        // Age read by the age filters; tearDown removes it again.
        App.get().METADATA.putInt("APP_AGE", 3);
        // Each item lists this package in showApps, so the package name must match for an item to
        // pass.
        App.get().packName = "com.ralbetec.jalnoren";
        App.get().channel = "A001";
        locale = Locale.getDefault();
        Locale.setDefault(Locale.CHINA);
        // Small image bodies; only the file's presence on disk is checked, never its content.
        files.put("/img/a.png", "png".getBytes());
        files.put("/img/b.png", "png".getBytes());
    }

    @After
    public void tearDown() throws Exception {
        UrlUtil.host = null;
        App.get().METADATA.remove("APP_AGE");
        Locale.setDefault(locale);
        server.shutdown();
    }

    private MockResponse answer(RecordedRequest request) throws Exception {
        String path = request.getPath();
        if (path.endsWith("api/ad_switch")) return new MockResponse().setBody(SWITCHES);
        if (path.endsWith("api/self_ad_list")) {
            Map<String, String> form = new HashMap<>();
            for (String pair : request.getBody().readUtf8().split("&")) {
                // A limit of 2 keeps any '=' inside a Base64 value as part of that value.
                String[] kv = pair.split("=", 2);
                form.put(kv[0], URLDecoder.decode(kv[1], "UTF-8"));
            }
            // The client sends its AES key in Base64 in the same form, so one key decrypts the
            // request and encrypts the reply.
            byte[] key = Base64.getDecoder().decode(form.get("key"));
            JsonObject params = new Gson().fromJson(new String(aes(Cipher.DECRYPT_MODE, key,
                    Base64.getDecoder().decode(form.get("data"))), StandardCharsets.UTF_8), JsonObject.class);
            String type = params.get("type").getAsString();
            // Status "1" unless the test set another status for this type in listStatus.
            String status = listStatus.containsKey(type) ? listStatus.get(type) : "1";
            // A single file entry per list. Its province and city are what item region rules are
            // matched against: a province list that contains this province passes, and another
            // province fails.
            String list = "{\"status\":\"" + status + "\",\"data\":[{\"province\":\"广东\",\"city\":\"深圳\","
                    + "\"file\":\"json/" + type + ".zip\",\"updatetime\":\"7\"}]}";
            return new MockResponse().setBody(Base64.getEncoder().encodeToString(
                    aes(Cipher.ENCRYPT_MODE, key, list.getBytes(StandardCharsets.UTF_8))));
        }
        if (path.startsWith("/json/")) {
            // Skips the six characters of "/json/"; for example /json/13.zip gives 13.
            String type = path.substring(6, path.indexOf(".zip"));
            // If slotJson has no entry for the type, zip throws and dispatch returns 500.
            return file(zip("ad_list_" + type + ".json", slotJson.get(type)));
        }
        if (path.startsWith("/gone/")) return new MockResponse().setResponseCode(404);
        if (files.containsKey(path)) return file(files.get(path));
        return new MockResponse().setBody("{\"status\":\"0\"}");
    }

    private static MockResponse file(byte[] bytes) {
        return new MockResponse().setBody(new Buffer().write(bytes));
    }

    /**
     * One helper for both directions; mode chooses encrypt or decrypt with the same ECB/PKCS5
     * cipher.
     */
    private static byte[] aes(int mode, byte[] key, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"));
        return cipher.doFinal(data);
    }

    private static byte[] zip(String name, String content) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Closing the stream in try-with-resources writes the zip's central directory before the
        // bytes are taken.
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            out.putNextEntry(new ZipEntry(name));
            out.write(content.getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
        }
        return bytes.toByteArray();
    }

    /** A slot's json file: its direct ads, common (all-age) and age self ads. */
    private static String slot(String ads, String common, String specage) {
        return "{\"ad\":[" + ads + "],\"thirdparty\":[],\"inde\":[],\"common\":[" + common + "],\"specage\":["
                + specage + "]}";
    }

    /** One entry of a slot's json; the image and the net rule let every entry download. */
    private static String item(String ident, String extra) {
        return "{\"id\":\"" + ident + "\",\"ident\":\"" + ident + "\",\"appKey\":\"app." + ident + "\","
                + "\"showApps\":\"com.ralbetec.jalnoren\",\"regionCountry\":\"中国\",\"image\":\"img/a.png\","
                + "\"dlNetType\":\"2\",\"updateTime\":\"1\",\"openType\":\"2\"" + extra + "}";
    }

    private void waitFor(Callable<Boolean> condition) throws Exception {
        // Runs at most 300 rounds of 20 ms. It does not assert, so a timeout shows up as a failure
        // in a later assertion.
        for (int i = 0; i < 300 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // A last idle runs anything posted after the condition became true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private JsonObject data(String slot) {
        return new Gson().fromJson(BBAdSystemPao.getADData(slot), JsonObject.class);
    }

    @Test
    public void startUpMaterialIsFetchedFromTheProgramStartAndShownFromTheLocalImage() throws Exception {
        // Slot 1: s1 targets this app, while s2 names another package and should be dropped.
        slotJson.put("1", slot(item("s1", "") + "," + item("s2", ",\"showApps\":\"com.other.app\""), "", ""));
        BBPluginManager.get().plugins = null;
        Robolectric.buildActivity(Main.class).setup();
        // ad_1 is written once the filtered list has been stored.
        waitFor(() -> !SpUtil.getString("ad_1", "").isEmpty());

        JsonObject ad = data("1");
        assertEquals("s1", ad.get("adID").getAsString());
        // Start-up ads point at the downloaded local image.
        assertTrue(new File(ad.get("appImagePath").getAsString()).isFile());
        assertFalse(SpUtil.getString("ad_1", "").contains("s2"));
    }

    @Test
    public void infixKeepsOnlyAdsForThisAppAndRegionAndSelfAdsNotInstalled() throws Exception {
        PackageInfo installed = new PackageInfo();
        installed.packageName = "app.c1";
        // Registers app.c1 as installed, so the common ad c1 is treated as already installed.
        shadowOf(App.get().getPackageManager()).installPackage(installed);
        // a1 passes; a2 names another app; a3 names a province the list's region does not match;
        // a4 lists the matching province among others.
        slotJson.put("3", slot(item("a1", "") + ","
                + item("a2", ",\"showApps\":\"com.other.app\"") + ","
                + item("a3", ",\"regionCountry\":\"\",\"regionProvince\":\"北京\",\"regionCity\":\"北京\"") + ","
                + item("a4", ",\"regionCountry\":\"\",\"regionProvince\":\"广东,湖南\""),
                item("c1", ",\"mediaType\":\"2\"") + "," + item("c2", ",\"mediaType\":\"2\""), ""));
        // Handles slot 3 directly, without starting the activity.
        BBAdSystemPao.onHandleData(null, "3");
        waitFor(() -> !SpUtil.getString("ad_3", "").isEmpty());

        String ads = SpUtil.getString("ad_3", "");
        assertTrue(ads.contains("\"a1\"") && ads.contains("\"a4\""));
        assertFalse(ads.contains("\"a2\"") || ads.contains("\"a3\""));
        // two in-time ads fill the slot: the self ads wait, and the installed one is gone
        assertEquals("", SpUtil.getString("selfad_3_0", ""));
        assertEquals("a1", data("3").get("adID").getAsString());
        // For slot 3 the image path is the server URL, not a local file.
        assertEquals(UrlUtil.host + "img/a.png", data("3").get("appImagePath").getAsString());

        // Second round: no direct ads, only the two common ones.
        slotJson.put("3", slot("", item("c1", ",\"mediaType\":\"2\"") + "," + item("c2", ",\"mediaType\":\"2\""), ""));
        // Clears the stored slot json so the new slotJson is the one used.
        SpUtil.remove("json_ad_list_3");
        BBAdSystemPao.onHandleData(null, "3");
        waitFor(() -> SpUtil.getString("ad_3", "").isEmpty());
        // c1 is installed, so it is left out of the self ads and c2 is shown instead.
        assertFalse(SpUtil.getString("selfad_3_0", "").contains("\"c1\""));
        assertEquals("c2", data("3").get("adID").getAsString());
    }

    @Test
    public void ageAdsShownTwiceGoOnTheBlackListUntilAllHaveBeenShown() throws Exception {
        // A slot with only age ads, stored under selfad_3_3.
        slotJson.put("3", slot("", "", item("p1", ",\"mediaType\":\"3\"") + "," + item("p2", ",\"mediaType\":\"3\"")));
        BBAdSystemPao.onHandleData(null, "3");
        waitFor(() -> !SpUtil.getString("selfad_3_3", "").isEmpty());
        assertEquals("p1", data("3").get("adID").getAsString());

        // A second show of app.p1 puts p1 on the black list, so p2 is offered next.
        new BBADInfixBo().isShowTwice("app.p1", "1");
        assertEquals("p2", data("3").get("adID").getAsString());
        new BBADInfixBo().isShowTwice("app.p2", "1");
        // With both age ads on the black list, nothing is offered.
        assertEquals("", BBAdSystemPao.getADData("3"));

        // the next round finds every age ad on the black list and starts over (from the local json)
        BBAdSystemPao.onHandleData(null, "3");
        // bl_3 empties once the next round finds every age ad on the black list and starts over.
        waitFor(() -> SpUtil.getString("bl_3", "").isEmpty());
        assertEquals("p1", data("3").get("adID").getAsString());
    }

    @Test
    public void restDownloadsImageAndSoundZipBeforeTheAdCounts() throws Exception {
        // The audio zip holds one mp3, which has to be downloaded and unzipped before ad_10 is
        // written.
        files.put("/zip/r1.zip", zip("sound.mp3", "mp3"));
        slotJson.put("10", slot(item("r1", ",\"audio\":\"zip/r1.zip\""), "", ""));
        BBAdSystemPao.onHandleData(null, "10");
        waitFor(() -> !SpUtil.getString("ad_10", "").isEmpty());

        JsonObject ad = data("10");
        assertEquals("r1", ad.get("adId").getAsString());
        assertTrue(new File(ad.get("image").getAsString()).isFile());
        // The sound is unzipped under folderPath, inside a zip subfolder.
        assertTrue(new File(ad.get("folderPath").getAsString(), "zip/sound.mp3").isFile());
    }

    @Test
    public void restAdWhoseDownloadsFailIsPassedOver() throws Exception {
        files.put("/zip/f2.zip", zip("sound.mp3", "mp3"));
        // Both f1's image and its audio return 404.
        slotJson.put("10", slot(item("f1", ",\"image\":\"gone/f1.png\",\"audio\":\"gone/f1.zip\"") + ","
                + item("f2", ",\"audio\":\"zip/f2.zip\""), "", ""));
        BBAdSystemPao.onHandleData(null, "10");
        waitFor(() -> !BBAdSystemPao.getADData("10").isEmpty());

        // f1 is passed over for showing, but ad_10 still stores both entries.
        assertEquals("f2", data("10").get("adId").getAsString());
        assertEquals(2, new Gson().fromJson(SpUtil.getString("ad_10", ""), com.google.gson.JsonArray.class).size());
    }

    @Test
    public void mvRecommendTakesTheFirstCommonAd() throws Exception {
        // Slot 13 offers the first common ad, m1, together with its app name.
        slotJson.put("13", slot("", item("m1", ",\"appName\":\"M\"") + "," + item("m2", ""), ""));
        BBAdSystemPao.onHandleData(null, "13");
        waitFor(() -> !SpUtil.getString("selfad_13_0", "").isEmpty());

        JsonObject ad = data("13");
        assertEquals("m1", ad.get("adId").getAsString());
        assertEquals("M", ad.get("appName").getAsString());
        assertTrue(new File(ad.get("image").getAsString()).isFile());
    }

    @Test
    public void mvPageAdCountsOnlyWithEveryMaterialUnzipped() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Builds a material zip with one file in each folder, each a single byte long.
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            for (String name : new String[]{"pre_paster/p.png", "pause_paster/q.png"}) {
                out.putNextEntry(new ZipEntry(name));
                out.write(1);
                out.closeEntry();
            }
        }
        files.put("/zip/v1.zip", bytes.toByteArray());
        // mvMaterialList names each material file with a position; both files must exist after
        // unzipping.
        slotJson.put("16", slot(item("v1", ",\"adZip\":\"zip/v1.zip\",\"mvMaterialList\":["
                + "{\"position\":\"1\",\"fileName\":\"p.png\"},{\"position\":\"2\",\"fileName\":\"q.png\"}]"), "", ""));
        BBAdSystemPao.onHandleData(null, "16");
        waitFor(() -> !SpUtil.getString("ad_16", "").isEmpty());

        JsonObject ad = data("16");
        assertEquals("v1", ad.get("adId").getAsString());
        assertEquals(2, ad.getAsJsonArray("mvMaterialList").size());
        // Deleting one unzipped material is enough to make getADData return empty.
        new File(ad.get("folderPath").getAsString(), "pause_paster/q.png").delete();
        assertEquals("", BBAdSystemPao.getADData("16"));
    }

    @Test
    public void aRefusedTokenIsRenewed() throws Exception {
        // List status 1008 for slot 13; the client is expected to renew its token.
        listStatus.put("13", "1008");
        // Read before the request so that the change can be detected.
        String token = TokenManager.get().getEnToken();
        BBAdSystemPao.onHandleData(null, "13");
        waitFor(() -> !token.equals(TokenManager.get().getEnToken()));
        assertNotEquals(token, TokenManager.get().getEnToken());
    }
}
