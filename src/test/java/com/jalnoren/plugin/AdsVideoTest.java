/*
 * Drives the online video activity under Robolectric against a local MockWebServer that serves the
 * song list, and checks which source reaches the video view. setUp points UrlUtil.host and
 * VCOPClient.videoHost at the server and marks Wi-Fi as connected. Each test then builds the
 * activity, which takes the one queued list response, and uses waitFor to let the asynchronous
 * result reach the view. The video and tip helpers find their views by child index, so they depend
 * on the layout order. Tests switch the network state partway through to choose between the file,
 * stream, verify and tip paths.
 */
package com.jalnoren.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.iqiyi.sdk.android.vcop.api.VCOPClient;
import com.jalnoren.app.App;
import com.jalnoren.plugin.videool.activity.IqiyiVideoActivity;
import com.jalnoren.utils.UrlUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * Online video: IqiyiVideoActivity and its VideoPresenter against the list server on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsVideoTest {

    /**
     * Two entries with status "1". The tests expect the names to appear in this order, and expect
     * ids a1 and a2 to become file names such as a1_96.mp4 under the iqiyi path.
     */
    private static final String LIST = "{\"status\":\"1\",\"data\":[{\"iqyId\":\"a1\",\"name\":\"Song A\"},"
            + "{\"iqyId\":\"a2\",\"name\":\"Song B\"}]}";

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        // Port 0 lets the OS pick a free port, so every address has to come from server.url.
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        // Both hosts are static fields read by the app, so the list request and the resolved video
        // URLs both land on this server.
        UrlUtil.host = server.url("/").toString();
        VCOPClient.videoHost = server.url("/iqiyi/").toString();
        // Each test starts on connected Wi-Fi. The verify test shows that a mobile connection
        // instead asks for verification before streaming.
        network(ConnectivityManager.TYPE_WIFI, true);
    }

    @After
    public void tearDown() throws Exception {
        UrlUtil.host = null;
        server.shutdown();
    }

    /**
     * When connected is false the active network is set to null, which is how the tests simulate
     * having no network; the type is ignored in that case, and the tests pass 0.
     */
    private static void network(int type, boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) App.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /**
     * Runs at most 200 rounds of 50 ms, about ten seconds. Each round idles the paused main
     * looper, because results posted back from the background request run only then. The final
     * assertTrue fails the test if the condition never held.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private static VideoView video(IqiyiVideoActivity act) {
        // Assumed layout: the root's child 0 is the list, and child 1 is a FrameLayout whose child
        // 0 is the VideoView.
        ViewGroup root = (ViewGroup) ((ViewGroup) act.findViewById(android.R.id.content)).getChildAt(0);
        return (VideoView) ((FrameLayout) root.getChildAt(1)).getChildAt(0);
    }

    private static TextView tip(IqiyiVideoActivity act) {
        ViewGroup root = (ViewGroup) ((ViewGroup) act.findViewById(android.R.id.content)).getChildAt(0);
        // Same FrameLayout as in video(); its child 1 is the tip TextView.
        return (TextView) ((FrameLayout) root.getChildAt(1)).getChildAt(1);
    }

    @Test
    public void listThenResolvedUrlOrDownloadedFile() throws Exception {
        server.enqueue(new MockResponse().setBody(LIST));
        IqiyiVideoActivity act = Robolectric.buildActivity(IqiyiVideoActivity.class).setup().get();
        ListView list = (ListView) ((ViewGroup) ((ViewGroup) act.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        // The list loads asynchronously, and a URI appears only once entry 0 starts playing.
        waitFor(() -> shadowOf(video(act)).getVideoURIString() != null);
        assertEquals("/v4/get_mv_list", server.takeRequest(1, TimeUnit.SECONDS).getPath());
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Song A", list.getAdapter().getItem(0));
        // Entry a1 has no local file, so it streams: its id becomes a1_96.mp4 under
        // VCOPClient.videoHost.
        assertEquals(server.url("/iqiyi/a1_96.mp4").toString(), shadowOf(video(act)).getVideoURIString());

        // A finished download plays from the file, even with no network.
        File file = new File(App.get().getFilesDir(), "MP4/a2.mp4");
        // The file is created empty; the presenter only needs a file to exist at MP4/<id>.mp4
        // under the files dir.
        file.getParentFile().mkdirs();
        assertTrue(file.createNewFile());
        // The network goes off before entry 1 is played, so only the local file can account for
        // the path set on the view.
        network(0, false);
        act.getPresenter().playByIndex(1);
        // A local file is set as a path, so it is read with getVideoPath rather than
        // getVideoURIString.
        assertEquals(file.getPath(), shadowOf(video(act)).getVideoPath());
    }

    @Test
    public void withoutNetworkTheDownloadedVideosPlayInTurn() throws Exception {
        File dir = new File(App.get().getFilesDir(), "MP4");
        // Both entries are downloaded before the activity starts.
        dir.mkdirs();
        new File(dir, "a1.mp4").createNewFile();
        new File(dir, "a2.mp4").createNewFile();
        server.enqueue(new MockResponse().setBody(LIST));
        IqiyiVideoActivity act = Robolectric.buildActivity(IqiyiVideoActivity.class).setup().get();
        // The network is still Wi-Fi, yet a1 plays from its file once the list arrives.
        waitFor(() -> new File(dir, "a1.mp4").getPath().equals(shadowOf(video(act)).getVideoPath()));

        network(0, false);
        // Calling the completion listener by hand stands in for the end of playback; with no
        // network the next downloaded file plays.
        shadowOf(video(act)).getOnCompletionListener().onCompletion(null);
        assertEquals(new File(dir, "a2.mp4").getPath(), shadowOf(video(act)).getVideoPath());
        shadowOf(video(act)).getOnCompletionListener().onCompletion(null);
        // After the last entry, playback wraps back to a1.
        assertEquals(new File(dir, "a1.mp4").getPath(), shadowOf(video(act)).getVideoPath());
    }

    @Test
    public void trafficNeedsTheVerifyAndNoNetworkShowsTheTip() throws Exception {
        server.enqueue(new MockResponse().setBody(LIST));
        IqiyiVideoActivity act = Robolectric.buildActivity(IqiyiVideoActivity.class).setup().get();
        waitFor(() -> shadowOf(video(act)).getVideoURIString() != null);

        network(ConnectivityManager.TYPE_MOBILE, true);
        // On mobile data, playing first starts a verification activity for its result.
        act.playVideoByIndex(1);
        Intent verify = shadowOf(act).getNextStartedActivityForResult().intent;
        assertTrue(verify.getComponent().getClassName().endsWith("MultiVerifyActivity"));
        // Result code 1 counts as a pass, after which entry a2 streams.
        shadowOf(act).receiveResult(verify, 1, null);
        waitFor(() -> shadowOf(video(act)).getVideoURIString().endsWith("a2_96.mp4"));

        network(0, false);
        // With no network and no file for a1, the tip is shown instead of anything playing.
        act.getPresenter().playByIndex(0);
        assertEquals(View.VISIBLE, tip(act).getVisibility());
        assertEquals("网络未连接，点击重试", tip(act).getText().toString());
    }

    @Test
    public void listRefusedByTheServerShowsTheNoNetworkTip() throws Exception {
        // A list answer with status 0 and empty data leads to the same retry tip as having no
        // network.
        server.enqueue(new MockResponse().setBody("{\"status\":\"0\",\"data\":[]}"));
        IqiyiVideoActivity act = Robolectric.buildActivity(IqiyiVideoActivity.class).setup().get();
        waitFor(() -> "网络未连接，点击重试".contentEquals(tip(act).getText()));
    }
}
