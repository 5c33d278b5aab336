/*
 * Runs one end-to-end pass of BBNotificationSystem. A loopback server returns two promo entries,
 * one of them for a package installed on the shadow package manager, while Wi-Fi is active and the
 * stored notify time is reset. load() fetches the list, and createNotify is retried while the main
 * looper idles until a notification exists. The test then checks that the posted notification
 * belongs to the entry whose package is not installed, that its tap goes through ClickService to
 * the entry's link, and that a second load sends no new request.
 */
package com.jalnoren.plugin.notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.jalnoren.app.App;
import com.jalnoren.plugin.notification.handle.BBNotificationSystem;
import com.jalnoren.plugin.notification.receiver.ClickService;
import com.jalnoren.utils.KeyChainUtil;
import com.jalnoren.utils.UrlUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.MockWebServer;

/** Weekly promo notification (BBNotificationSystem) against a loopback server. */
@RunWith(RobolectricTestRunner.class)
public class PluginsNotificationTest {

    private final MockWebServer server = new MockWebServer();
    /**
     * volatile because the dispatcher thread increments it and the test thread reads it.
     */
    private volatile int requests;

    @After
    public void tearDown() throws Exception {
        UrlUtil.host = null;
        server.shutdown();
    }

    @Test
    public void promoOfANotInstalledAppIsPostedOnWifiOnceAWeekAndItsTapOpensTheLink() throws Exception {
        String body = "{\"status\":\"1\",\"data\":["
                + "{\"appKey\":\"com.example.installed\",\"type\":\"2\",\"link\":\"https://example.com/a\",\"title\":\"A\",\"intro\":\"a\"},"
                + "{\"appKey\":\"com.example.other\",\"type\":\"2\",\"link\":\"https://example.com/b\",\"title\":\"B\",\"intro\":\"b\"}]}";
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Matching on the path suffix accepts whatever base path UrlUtil.host adds in
                // front.
                if (request.getPath().endsWith("get_push_welcome")) {
                    requests++;
                    return new MockResponse().setBody(body);
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        // Port 0 lets the system pick a free port on the loopback address.
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        UrlUtil.host = server.url("/").toString();
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.installed";
        // Marks the first entry's package as installed, so only "B" is eligible.
        shadowOf(App.get().getPackageManager()).installPackage(installed);
        ConnectivityManager cm = (ConnectivityManager) App.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports a connected TYPE_WIFI network as the active network.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Resets the stored notify time so the first load() actually sends the request that
        // `requests` counts.
        KeyChainUtil.get().setKeyChain("notify_time", "0");
        App.get().mainActivity = Robolectric.buildActivity(Activity.class).setup().get();

        BBNotificationSystem.get().load();
        NotificationManager nm = (NotificationManager) App.get().getSystemService(Context.NOTIFICATION_SERVICE);
        // The fetch completes off the main thread, so this polls for at most 100 rounds of 20 ms,
        // calling createNotify each time until the manager holds a notification.
        for (int i = 0; i < 100 && shadowOf(nm).size() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            BBNotificationSystem.get().createNotify();
            Thread.sleep(20);
        }
        // The promo is looked up under notification id 100.
        Notification notification = shadowOf(nm).getNotification(100);
        assertEquals("B", shadowOf(notification).getContentTitle().toString());

        // 点击：启动 ClickService，打开链接
        Intent click = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(ClickService.class.getName(), click.getComponent().getClassName());
        // Runs ClickService with flags 0 and start id 1, as the system would when the tap fires.
        Robolectric.buildService(ClickService.class, click).create().startCommand(0, 1);
        Intent view = shadowOf(App.get()).getNextStartedActivity();
        // The activity started by the service carries the promo's link as its data.
        assertEquals("https://example.com/b", view.getDataString());

        // 七天内不再请求
        BBNotificationSystem.get().load();
        // Still one request after the second load, so the stored time written by the first load
        // suppresses the refetch.
        assertEquals(1, requests);
    }
}
