/*
 * Runs the online video page under Robolectric against a local MockWebServer and checks how it
 * shows the MV ads for slot 16: an own ad stored through SpUtil with its unpacked files, and a
 * third-party ad fetched over HTTP. setUp points UrlUtil.host and VCOPClient.videoHost at the
 * server, starts on Wi-Fi, and records every ShadowMediaPlayer created, so the pre-roll sound can
 * be checked. Each test stores its ad data before building the activity, because the assertions
 * right after setup already expect the ad on screen. The tests then step through countdowns,
 * clicks and network changes by advancing the main looper clock.
 */
package com.jalnoren.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.iqiyi.sdk.android.vcop.api.VCOPClient;
import com.jalnoren.app.App;
import com.jalnoren.app.Const;
import com.jalnoren.plugin.videool.R;
import com.jalnoren.plugin.videool.activity.IqiyiVideoActivity;
import com.jalnoren.plugin.webview.activity.WebADActivity;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.UrlUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * MV page ads on the online video page: the MV ad data as the ad system stores it for slot 16,
 * the pre-roll with its countdown and sound, the pause ad, the background, and the click actions.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsMvTest {

    /**
     * The body served for /v4/get_mv_list: status "1" and a single MV, enough for the page to have
     * a video to start once the pre-roll ends.
     */
    private static final String LIST = "{\"status\":\"1\",\"data\":[{\"iqyId\":\"m1\",\"name\":\"Song M\"}]}";
    /**
     * The same package name appears as the own ad's appKey, as the package installed in the app-ad
     * test, and as the apk file name, so all three refer to one app.
     */
    private static final String APP = "com.example.mvapp";

    private MockWebServer server;
    /**
     * Filled by the create listener set in setUp, in creation order; index 0 is the player the
     * pre-roll sound opens.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // A prefix match, so the request is answered whatever query string follows the
                // path.
                if (request.getPath().startsWith("/v4/get_mv_list")) {
                    return new MockResponse().setBody(LIST);
                }
                if (request.getPath().startsWith("/third/ad")) {
                    // The third-party ad reply points its image and its "pm" and "cm" urls at this
                    // same server, so the tests can see which of them the page requests. The
                    // landing page is on no server and is only compared as a string.
                    return new MockResponse().setBody("{\"img\":[\"" + server.url("/third/img.png") + "\"],\"lp\":\"https://landing.example/mv\","
                            + "\"pm\":[\"" + server.url("/third/pm") + "\"],\"cm\":[\"" + server.url("/third/cm") + "\"]}");
                }
                // Every other path, including the image, the two tracking urls and the /iqiyi/
                // video paths, gets a 404; the tests only check that these were requested or that
                // a video url was set.
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        // UrlUtil.host is static, so it is set here for each test and cleared in tearDown.
        UrlUtil.host = server.url("/").toString();
        VCOPClient.videoHost = server.url("/iqiyi/").toString();
        // Each test starts on Wi-Fi; the app-ad and third-party tests switch to mobile data, where
        // the page behaves differently.
        network(ConnectivityManager.TYPE_WIFI);
        // Registered before any activity is built, so the pre-roll player created during activity
        // setup is caught.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    @After
    public void tearDown() throws Exception {
        UrlUtil.host = null;
        server.shutdown();
    }

    private static void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) App.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only the type of the active network changes, and it is always reported as connected. The
        // tests therefore vary Wi-Fi against mobile data, never online against offline.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls at most 200 times, 50 ms apart (about 10 s), and runs queued main-looper work on
        // each pass, because server replies arrive on other threads and are posted back. The final
        // assert fails the test if the condition never held.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private static void file(File dir, String name) throws Exception {
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            // A .png name gets a real 8×8 PNG, so decoding succeeds and the background can become
            // a BitmapDrawable; any other name gets 16 bytes, enough for the file to exist with a
            // length.
            if (name.endsWith(".png")) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            } else {
                out.write(new byte[16]);
            }
        }
    }

    /**
     * Own MV ad as the ad system keeps it: the list under "ad_16", the saved update time, and the
     * unzipped pre-roll, pause and background folders under its files path (Const.SELF_PATH, set
     * once per JVM).
     */
    private static void ownMvAd(String preOpenType) throws Exception {
        File folder = new File(Const.SELF_PATH, "mv/mv1");
        file(new File(folder, "pre_paster"), "pre.png");
        file(new File(folder, "pre_paster"), "pre.mp3");
        file(new File(folder, "pause_paster"), "pause.png");
        file(new File(folder, "bg_paster"), "bg.png");
        // Tells the shadow player that the mp3 lasts 3000 ms, matching the pre-roll duration "3"
        // in the stored data, so the shadow can prepare and start this file.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(new File(folder, "pre_paster/pre.mp3").getPath()),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
        // Three materials: position 1 is the pre-roll (image plus sound, 3 s, open type from the
        // argument, with app key, app name and download link); position 2 is the pause ad with
        // openType "2" and a web url; position 3 is the background image. folderPath is the
        // absolute folder filled just above.
        SpUtil.putString("ad_16", "[{\"id\":\"42\",\"ident\":\"mv1\",\"adType\":\"ad\",\"updateTime\":\"7\","
                + "\"folderPath\":\"" + folder.getPath() + "\",\"relativePath\":\"/mv/mv1\",\"mvMaterialList\":["
                + "{\"position\":\"1\",\"fileName\":\"pre.png,pre.mp3\",\"duration\":\"3\",\"openType\":\"" + preOpenType + "\","
                + "\"appKey\":\"" + APP + "\",\"appName\":\"MV App\",\"openUrl\":\"https://dl.example/mvapp.apk\"},"
                + "{\"position\":\"2\",\"fileName\":\"pause.png\",\"openType\":\"2\",\"openUrl\":\"https://ad.example/pause\"},"
                + "{\"position\":\"3\",\"fileName\":\"bg.png\"}]}]");
        // The saved time "7" under ad_save_16_<ident> equals the ad's updateTime "7", so the
        // stored folder counts as current for this update.
        SpUtil.putString("ad_save_16_mv1", "7");
    }

    private static VideoView video(IqiyiVideoActivity act) {
        // The VideoView is found by layout position, child 0 of the grandparent of the pre-roll
        // view; a change to that nesting breaks the cast.
        return (VideoView) ((android.view.ViewGroup) act.findViewById(R.id.rl_ad_pre_view).getParent().getParent()).getChildAt(0);
    }

    @Test
    public void preRollCountsDownWithItsSoundThenPlaysAndPauseShowsThePauseAd() throws Exception {
        // openType "2" is the same value the pause ad uses for its web page, not the app-ad type
        // "1" used in the next test.
        ownMvAd("2");
        IqiyiVideoActivity act = Robolectric.buildActivity(IqiyiVideoActivity.class).setup().get();
        View preView = act.findViewById(R.id.rl_ad_pre_view);
        TextView time = act.findViewById(R.id.tv_ad_pre_time);
        assertEquals(View.VISIBLE, preView.getVisibility());
        assertTrue(act.findViewById(android.R.id.content).getBackground() instanceof BitmapDrawable);
        // The countdown starts at the material's duration, 3 seconds.
        assertEquals("倒计时 :  3s", time.getText().toString());
        // Exactly one player exists by now: the one playing pre.mp3, as the next assert checks.
        assertEquals(1, players.size());
        assertEquals(DataSource.toDataSource(new File(Const.SELF_PATH, "mv/mv1/pre_paster/pre.mp3").getPath()),
                players.get(0).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());

        // The list is shown during the pre-roll; the video starts only when the countdown ends.
        waitFor(() -> server.getRequestCount() > 0);
        // Advances the looper clock by one second, one countdown tick: 3s becomes 2s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("倒计时 :  2s", time.getText().toString());
        assertNull(shadowOf(video(act)).getVideoURIString());
        // Three more seconds pass the end of the 3 s countdown: the pre-roll is hidden and its
        // sound player reaches END.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.GONE, preView.getVisibility());
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
        waitFor(() -> shadowOf(video(act)).getVideoURIString() != null);

        // Pausing the video shows the pause ad; its click opens the web ad page of slot 16.
        video(act).performClick();
        View pauseView = act.findViewById(R.id.rl_ad_pau_view);
        assertEquals(View.VISIBLE, pauseView.getVisibility());
        act.findViewById(R.id.iv_ad_pau_img).performClick();
        Intent web = shadowOf(act).getNextStartedActivity();
        assertEquals(WebADActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://ad.example/pause", web.getStringExtra("url"));
        // adPlace 16 is the slot the MV ads are stored under ("ad_16").
        assertEquals(16, web.getIntExtra("adPlace", 0));
        act.findViewById(R.id.iv_ad_pau_close).performClick();
        // Closing the pause ad makes it INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, pauseView.getVisibility());
    }

    @Test
    public void appAdClickInstallsLaunchesOrDownloadsAfterTheVerifyOnMobileData() throws Exception {
        // openType "1" turns the pre-roll into an app ad that launches, installs or downloads the
        // app given by appKey and openUrl.
        ownMvAd("1");
        network(ConnectivityManager.TYPE_MOBILE);
        ActivityController<IqiyiVideoActivity> controller = Robolectric.buildActivity(IqiyiVideoActivity.class).setup();
        IqiyiVideoActivity act = controller.get();
        View preImg = act.findViewById(R.id.rl_ad_pre_img);

        // The countdown holds while the page is covered.
        controller.pause();
        // Five seconds pass while the activity is paused, more than the 3 s countdown, yet the
        // pre-roll is still showing after resume.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.VISIBLE, act.findViewById(R.id.rl_ad_pre_view).getVisibility());
        controller.resume();

        // On mobile data the parents' verify comes first; passing it starts the download link.
        preImg.performClick();
        // On mobile data the click first starts the verify page for a result, instead of opening
        // the download link.
        Intent verify = shadowOf(act).getNextStartedActivityForResult().intent;
        assertTrue(verify.getComponent().getClassName().endsWith("MultiVerifyActivity"));
        assertEquals(8413, verify.getIntExtra("REQUEST_CODE", 0));
        // The same start is also recorded on the application. The following null shows that
        // nothing else started, so the download did not begin before the verify.
        assertEquals(verify.getComponent(), shadowOf(App.get()).getNextStartedActivity().getComponent());
        assertNull(shadowOf(App.get()).getNextStartedActivity());
        // Result code 1 from the verify page leads to the download link being opened as an intent
        // whose data is the apk url.
        shadowOf(act).receiveResult(verify, 1, null);
        assertEquals("https://dl.example/mvapp.apk", shadowOf(App.get()).getNextStartedActivity().getDataString());

        // On Wi-Fi the link opens at once; an installed app is launched instead.
        network(ConnectivityManager.TYPE_WIFI);
        preImg.performClick();
        assertEquals("https://dl.example/mvapp.apk", shadowOf(App.get()).getNextStartedActivity().getDataString());
        PackageInfo info = new PackageInfo();
        info.packageName = APP;
        // Installing the package and giving it a MAIN/LAUNCHER activity lets
        // getLaunchIntentForPackage return an intent, so the click launches the app instead of
        // downloading.
        shadowOf(App.get().getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(APP, APP + ".Main");
        shadowOf(App.get().getPackageManager()).addActivityIfNotPresent(main);
        shadowOf(App.get().getPackageManager()).addIntentFilterForActivity(main, new IntentFilter(Intent.ACTION_MAIN) {{
            addCategory(Intent.CATEGORY_LAUNCHER);
        }});
        preImg.performClick();
        assertEquals(main, shadowOf(App.get()).getNextStartedActivity().getComponent());

        // A downloaded package that is not installed yet is installed first.
        com.jalnoren.utils.downloadutils.CoreDownloadTest.forgetFileProviderRoots();
        File apk = new File(Environment.getExternalStorageDirectory(), "com.ralbetec.jalnoren/apks/" + APP + ".apk");
        apk.getParentFile().mkdirs();
        // The build's resource package is copied to the path ApkUtil looks at, standing in for a
        // downloaded apk, so the next click ends in an install intent.
        Files.copy(new File("target/resources.ap_").toPath(), apk.toPath(), StandardCopyOption.REPLACE_EXISTING);
        preImg.performClick();
        assertEquals("application/vnd.android.package-archive", shadowOf(App.get()).getNextStartedActivity().getType());
    }

    @Test
    public void thirdPartyAdNeedsWifiAndItsClickOpensTheLandingPage() throws Exception {
        // A third-party ad for slot 16 with id 77 at position 1, whose ad url is on the mock
        // server.
        SpUtil.putString("thirdad_16", "[{\"id\":\"77\",\"position\":\"1\",\"thirdAdUrl\":\"" + server.url("/third/ad") + "\"}]");
        network(ConnectivityManager.TYPE_MOBILE);
        IqiyiVideoActivity mobile = Robolectric.buildActivity(IqiyiVideoActivity.class).setup().get();
        // On mobile data the third-party pre-roll is not shown at all.
        assertEquals(View.GONE, mobile.findViewById(R.id.rl_ad_pre_view).getVisibility());

        network(ConnectivityManager.TYPE_WIFI);
        IqiyiVideoActivity act = Robolectric.buildActivity(IqiyiVideoActivity.class).setup().get();
        assertEquals(View.VISIBLE, act.findViewById(R.id.rl_ad_pre_view).getVisibility());
        List<String> paths = new ArrayList<>();
        // Each poll drains the recorded requests in 10 ms slices into paths. "/third/pm" shows up
        // once the ad is displayed, and "/third/cm" only after the click below.
        waitFor(() -> {
            RecordedRequest r;
            while ((r = takeRequest()) != null) {
                paths.add(r.getPath());
            }
            return paths.contains("/third/pm");
        });
        act.findViewById(R.id.rl_ad_pre_img).performClick();
        Intent web = shadowOf(act).getNextStartedActivity();
        assertEquals("https://landing.example/mv", web.getStringExtra("url"));
        // "1|77" joins the ad's position and its id.
        assertEquals("1|77", web.getStringExtra("vertiser"));
        waitFor(() -> {
            RecordedRequest r;
            while ((r = takeRequest()) != null) {
                paths.add(r.getPath());
            }
            return paths.contains("/third/cm");
        });
    }

    private RecordedRequest takeRequest() {
        try {
            // Returns null after 10 ms without a request, which ends the draining loops above.
            return server.takeRequest(10, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            return null;
        }
    }
}
