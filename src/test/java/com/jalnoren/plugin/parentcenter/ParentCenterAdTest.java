/*
 * Tests the parent-center ad screens under Robolectric: the image ad dialog, the video ad dialog
 * with its player activity and disk cache, the web page activity, and the mixed activity and ad
 * list adapter. Each test hosts views in a plain Activity built in setUp and drives them with
 * performClick. It then reads the started intents, the latest dialog and view visibility from
 * Robolectric shadows. A loopback MockWebServer serves the video bytes. The list test registers
 * itself on the default EventBus only around the one click expected to post a PostInfoEvent.
 */
package com.jalnoren.plugin.parentcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.VideoView;

import com.jalnoren.plugin.parentcenter.adapter.BoonAdapter;
import com.jalnoren.plugin.parentcenter.bean.ActivityBoonBean;
import com.jalnoren.plugin.parentcenter.bean.AdMediaBean;
import com.jalnoren.plugin.parentcenter.common.VideoCacheHelper;
import com.jalnoren.plugin.parentcenter.dialog.AdMediaDialog;
import com.jalnoren.plugin.parentcenter.dialog.AdVideoDialog;
import com.jalnoren.plugin.parentcenter.dialog.NetTipDialog;
import com.jalnoren.plugin.parentcenter.event.AdVideoCompletionEvent;
import com.jalnoren.plugin.parentcenter.event.PostInfoEvent;
import com.jalnoren.plugin.parentcenter.ui.activity.AdVideoActivity;
import com.jalnoren.plugin.parentcenter.ui.activity.WebViewActivity;
import com.jalnoren.plugin.parentcenter.util.JsonHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import de.greenrobot.event.EventBus;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * 家长中心的广告：图片广告框、视频广告框及其播放页、活动福利列表
 */
@RunWith(RobolectricTestRunner.class)
public class ParentCenterAdTest {

    Application app;
    Activity activity;
    MockWebServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        server = new MockWebServer();
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Runs every task queued on the main looper, so posted callbacks such as the video completion
     * event or adapter rebinds have taken effect before the next assertion.
     */
    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Parses an inline JSON literal through JsonHelper, so each case states only the ad fields it
     * depends on.
     */
    AdMediaBean ad(String json) {
        return JsonHelper.INSTANCE.fromJson(json, AdMediaBean.class);
    }

    /**
     * With adType "ad" and openType 2, the dialog shows the ad label, and an image click starts
     * WebViewActivity with the link as "web_activity" and the ad id as "Adid".
     */
    @Test
    public void imageAdOpensItsWebPageOrAsksBeforeDownloadingOnMobileData() {
        AdMediaDialog web = new AdMediaDialog(activity, ad("{\"adType\":\"ad\",\"adID\":\"7\",\"openType\":2,"
                + "\"appLink\":\"http://example.com/act\",\"appImagePath\":\"http://example.com/a.png\"}"));
        web.show();
        assertEquals(View.VISIBLE, web.findViewById(R.id.tv_ad_str).getVisibility());
        web.findViewById(R.id.iv_img).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://example.com/act", page.getStringExtra("web_activity"));
        assertEquals("7", page.getStringExtra("Adid"));

        // 未安装的应用：移动网络下先提示，确认后打开下载链接
        AdMediaDialog apk = new AdMediaDialog(activity, ad("{\"adType\":\"selfad\",\"adID\":\"8\",\"openType\":1,"
                + "\"appKey\":\"com.example.game\",\"appName\":\"Game\",\"appSize\":\"20M\",\"appLink\":\"http://example.com/game.apk\"}"));
        // For adType "selfad" with openType 1 and a package key, the ad label is GONE and a click
        // leads to the download path instead of a web page.
        apk.show();
        assertEquals(View.GONE, apk.findViewById(R.id.tv_ad_str).getVisibility());
        apk.findViewById(R.id.iv_img).performClick();
        // The click opens a NetTipDialog instead of starting anything; its text names the app with
        // its size in full-width brackets, here "Game（20M）".
        NetTipDialog tip = (NetTipDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) tip.findViewById(R.id.tv_tipInfo)).getText().toString().contains("Game（20M）"));
        // The download intent is recorded on the application shadow, not the activity's, so both
        // the empty check and the later check read shadowOf(app).
        assertNull(shadowOf(app).getNextStartedActivity());
        tip.findViewById(R.id.tv_confirm).performClick();
        assertEquals("http://example.com/game.apk", shadowOf(app).getNextStartedActivity().getDataString());
        // Confirming the download leaves the ad dialog itself open.
        assertTrue(apk.isShowing());
    }

    @Test
    public void videoAdAsksOnMobileDataPlaysAndOffersReplayWhenItsVideoEnds() throws Exception {
        // This single queued body is what the cache download receives after the player starts
        // streaming.
        server.enqueue(new MockResponse().setBody("video-bytes"));
        String url = server.url("/v.mp4").toString();
        AdVideoDialog dialog = new AdVideoDialog(activity, ad("{\"adID\":\"pc-video-9\",\"openType\":3,\"video\":\"" + url + "\","
                + "\"videoTime\":\"125\",\"imageWidth\":\"400\",\"imageHeight\":\"300\"}"));
        dialog.show();
        // videoTime is seconds turned into mm:ss: 125 = 2 × 60 + 5, giving "02:05".
        assertEquals("02:05", ((TextView) dialog.findViewById(R.id.tv_time)).getText().toString());
        dialog.findViewById(R.id.iv_img).performClick();
        // An image click first shows the rl_netplay continue panel; only tv_continue starts the
        // player with the address in the "url" extra.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.rl_netplay).getVisibility());
        dialog.findViewById(R.id.tv_continue).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(url, play.getStringExtra("url"));

        // 播放页：放网络地址，后台缓存；放完通知广告框显示重播
        AdVideoActivity player = Robolectric.buildActivity(AdVideoActivity.class, play).setup().get();
        // The VideoView is the first child of the content frame, so the player sets it directly as
        // its content view.
        VideoView video = (VideoView) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(url, shadowOf(video).getVideoURIString());
        // The cache is filled off the main thread and keyed by adID rather than by URL, so the
        // test polls isCached("pc-video-9") until the file is written.
        ParentCenterAccountTest.waitFor(() -> VideoCacheHelper.isCached("pc-video-9"));
        assertTrue(VideoCacheHelper.isCached("pc-video-9"));
        // A completion event for a different ad id must not change this dialog, so its replay
        // panel stays GONE.
        EventBus.getDefault().post(new AdVideoCompletionEvent("other"));
        assertEquals(View.GONE, dialog.findViewById(R.id.rl_video_replay).getVisibility());
        // Completion is fired by hand through the listener the player registered. After idle the
        // player is finishing, and the dialog matching this ad id shows replay and hides the play
        // icon.
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        idle();
        assertTrue(player.isFinishing());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.rl_video_replay).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.iv_play).getVisibility());
        dialog.dismiss();

        // 缓存过的视频放本地文件
        AdVideoActivity again = Robolectric.buildActivity(AdVideoActivity.class, play).setup().get();
        VideoView cached = (VideoView) ((ViewGroup) again.findViewById(android.R.id.content)).getChildAt(0);
        // A second launch with the same intent plays the cached file by path instead of the
        // network address.
        assertEquals(VideoCacheHelper.getCacheFile("pc-video-9").getPath(), shadowOf(cached).getVideoPath());
        // Deleting the file lets later runs start uncached; asserting true also confirms that the
        // cache file existed.
        assertTrue(VideoCacheHelper.getCacheFile("pc-video-9").delete());
    }

    /**
     * An ad with no imageWidth, imageHeight or video address still shows, and 60 seconds formats
     * as "01:00".
     */
    @Test
    public void videoAdWithoutImageSizeStillShows() {
        AdVideoDialog dialog = new AdVideoDialog(activity, ad("{\"adID\":\"pc-video-10\",\"openType\":3,\"videoTime\":\"60\"}"));
        dialog.show();
        assertTrue(dialog.isShowing());
        assertEquals("01:00", ((TextView) dialog.findViewById(R.id.tv_time)).getText().toString());
    }

    @Test
    public void webPageOpensTheGivenAddress() {
        Intent intent = new Intent(activity, WebViewActivity.class).putExtra("web_activity", "http://example.com/boon");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        List<WebView> webs = new ArrayList<>();
        // The WebView is found by walking the content tree rather than by id, and the first match
        // in depth-first order is used.
        find(page.findViewById(android.R.id.content), webs);
        assertEquals("http://example.com/boon", shadowOf(webs.get(0)).getLastLoadedUrl());
    }

    /**
     * WebView is itself a ViewGroup, so it must be tested first; otherwise the walk would descend
     * into it and never collect it.
     */
    static void find(View v, List<WebView> out) {
        if (v instanceof WebView) {
            out.add((WebView) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                find(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /**
     * Measures and lays out at an exact 1000 × 8000 px. The tall height leaves room for every row
     * of this short list, so findViewHolderForAdapterPosition returns a holder for each position.
     */
    static void layout(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 8000);
    }

    /**
     * Filled by onEvent while this test instance is registered on the default EventBus.
     */
    final List<PostInfoEvent> posts = new ArrayList<>();

    /**
     * EventBus 2 finds this handler by its public onEvent name and parameter type, so the name and
     * access must stay as they are.
     */
    public void onEvent(PostInfoEvent event) {
        posts.add(event);
    }

    /**
     * Rows with type "2" or "3" share view type 0, while ad rows use 1 for openType 2 and 2 for
     * openType 3, giving [0, 0, 1, 2].
     */
    @Test
    public void boonListShowsActivitiesAdsAndVideosAndOpensThem() {
        List<ActivityBoonBean> list = new ArrayList<>();
        for (String json : Arrays.asList(
                "{\"id\":\"1\",\"type\":\"2\",\"title\":\"春游\",\"title_show\":\"1\",\"readcount\":\"12\",\"user_count\":\"5\","
                        + "\"url\":\"http://example.com/spring\",\"user_headimgurl\":[\"http://example.com/h1.png\",\"http://example.com/h2.png\"]}",
                "{\"id\":\"2\",\"type\":\"3\",\"title\":\"文章\",\"postid\":\"p9\",\"user_headimgurl\":[]}",
                "{\"id\":\"3\",\"ad_type\":\"ad\",\"openType\":2,\"title\":\"广告\",\"url\":\"http://example.com/ad\"}",
                "{\"id\":\"4\",\"ad_type\":\"ad\",\"openType\":3,\"video_time\":\"01:00\",\"url\":\"http://example.com/v.mp4\"}")) {
            list.add(JsonHelper.INSTANCE.fromJson(json, ActivityBoonBean.class));
        }
        RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        BoonAdapter adapter = new BoonAdapter(activity, list);
        rv.setAdapter(adapter);
        activity.setContentView(rv);
        // Idle lets the adapter attach, and the manual layout binds the rows before their holders
        // are read.
        idle();
        layout(rv);
        assertEquals(Arrays.asList(0, 0, 1, 2), Arrays.asList(adapter.getItemViewType(0), adapter.getItemViewType(1),
                adapter.getItemViewType(2), adapter.getItemViewType(3)));
        View first = rv.findViewHolderForAdapterPosition(0).itemView;
        // user_count "5" becomes "5人参与", and the two head image URLs give two child views in
        // pl_headicons.
        assertEquals("5人参与", ((TextView) first.findViewById(R.id.tv_activitynum)).getText().toString());
        assertEquals(2, ((ViewGroup) first.findViewById(R.id.pl_headicons)).getChildCount());
        View second = rv.findViewHolderForAdapterPosition(1).itemView;
        // The article row lacks title_show, so its title is GONE and its count is INVISIBLE, which
        // keeps the row's space.
        assertEquals(View.GONE, second.findViewById(R.id.tv_title).getVisibility());
        assertEquals(View.INVISIBLE, second.findViewById(R.id.tv_activitynum).getVisibility());

        first.performClick();
        assertEquals("http://example.com/spring", shadowOf(activity).getNextStartedActivity().getStringExtra("web_activity"));
        // Registering only around this click keeps the instance from receiving events posted
        // elsewhere, and the finally block unregisters even if the click throws. The article click
        // must post exactly one PostInfoEvent.
        EventBus.getDefault().register(this);
        try {
            second.performClick();
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals(1, posts.size());
        // The image ad row opens its url in WebViewActivity with the item id "3" as "Adid".
        rv.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent adPage = shadowOf(activity).getNextStartedActivity();
        assertEquals("http://example.com/ad", adPage.getStringExtra("web_activity"));
        assertEquals("3", adPage.getStringExtra("Adid"));

        // 视频：移动网络下先显示继续播放提示，继续后打开播放页
        rv.findViewHolderForAdapterPosition(3).itemView.performClick();
        // The click changes the video row, so the list is idled and laid out again and the holder
        // is fetched anew, because the old holder may have been rebound.
        idle();
        layout(rv);
        View video = rv.findViewHolderForAdapterPosition(3).itemView;
        assertEquals(View.VISIBLE, video.findViewById(R.id.rl_netplay).getVisibility());
        // No activity starts until the continue panel is confirmed.
        assertNull(shadowOf(activity).getNextStartedActivity());
        video.findViewById(R.id.tv_continue).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdVideoActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("4", play.getStringExtra("Adid"));
        // After continuing, the item's playtype reads 0.
        assertEquals(0, list.get(3).getPlaytype());
    }
}
