/*
 * Runs the app start against a MockWebServer acting as the ad server, and checks what the ad
 * manager stores and requests. The dispatcher answers the switch and config endpoints with fixed
 * bodies, and records the position of each ad list request in listPositions. Every other request
 * is answered with status 0. Because the requests run off the main thread, waitFor polls the
 * recorded positions or SpUtil keys while idling the looper. Each test sets the default locale to
 * China, and tearDown puts the old one back.
 */
package com.jalnoren.plugin.admanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jalnoren.app.App;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IPreloadOpenScreenCallback;
import com.jalnoren.interfaces.IShowOpenScreenCallback;
import com.jalnoren.managers.BBPluginManager;
import com.jalnoren.plugin.admanager.manager.AdManager;
import com.jalnoren.plugins.interfaces.IOpenScreen;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.UrlUtil;
import com.ralbetec.jalnoren.Main;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class AdsManagerTest {

    /**
     * Infix is off under media; banner and startUp are on under thirdAd, as is closeBannerState.
     * The first test checks that these reach their SpUtil keys.
     */
    static final String SWITCHES = "{\"status\":\"1\",\"data\":{\"ad\":{\"banner\":\"1\"},"
            + "\"media\":{\"startUp\":\"1\",\"banner\":\"1\",\"infix\":\"0\"},"
            + "\"thirdAd\":{\"banner\":\"1\",\"startUp\":\"1\",\"netWork\":\"0\",\"closeBannerState\":\"1\"},"
            + "\"pay\":{\"vipState\":\"0\"},\"inspire\":{\"inspireState\":\"1\"}}}";

    /** The splash plugins the config names: Oppo ("11") fails its preload, Vivo ("14") loads and draws. */
    public static class SplashPlugin implements IOpenScreen {
        /**
         * Static, so the test can see records from whatever instances the plugin manager creates;
         * the list is copy-on-write so it can be added to from any thread.
         */
        static final CopyOnWriteArrayList<String> preloaded = new CopyOnWriteArrayList<>();
        /**
         * Per instance: set only when a preload succeeds, and read through isOpenScreenReady.
         */
        boolean ready;

        @Override
        public boolean checkOpenScreen(AdConfigItemBean bean) {
            return true;
        }

        @Override
        public boolean isOpenScreenReady() {
            return ready;
        }

        @Override
        public void preloadOpenScreen(AdConfigItemBean bean, IPreloadOpenScreenCallback callback) {
            preloaded.add(bean.getAdvertiserType());
            callback.onRequest(bean.getAdvertiserType());
            // Type "11" reports an error after its request, so the manager has to move on to the
            // next advertiser; any other type becomes ready.
            if ("11".equals(bean.getAdvertiserType())) {
                callback.onError("11", "no fill");
            } else {
                ready = true;
            }
        }

        @Override
        public void showOpenScreen(ViewGroup container, IShowOpenScreenCallback callback) {
            View splash = new View(container.getContext());
            splash.setTag("splash");
            container.addView(splash);
        }
    }

    MockWebServer server;
    java.util.Locale locale;
    final CopyOnWriteArrayList<String> listPositions = new CopyOnWriteArrayList<>();
    /**
     * Not final, so a test can replace it before launch. The default maps position 17 to an entry
     * of type 2 and position 2 to an entry of type 13.
     */
    String config = "{\"status\":\"1\",\"data\":[{\"17\":[{\"advertiserType\":\"2\",\"adFormat\":\"5\"}],"
            + "\"2\":[{\"advertiserType\":\"13\",\"adFormat\":\"3\"}]}]}";

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                // Matched by suffix, so any prefix before the API path still routes here.
                if (path.endsWith("api/ad_switch")) return new MockResponse().setBody(SWITCHES);
                if (path.endsWith("api/ad_config")) return new MockResponse().setBody(config);
                if (path.endsWith("api/ad_list")) {
                    // The body is the form position=N; stripping the key leaves just N.
                    listPositions.add(request.getBody().readUtf8().replace("position=", ""));
                }
                // Every other path, including each ad list, gets status 0.
                return new MockResponse().setBody("{\"status\":\"0\"}");
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        UrlUtil.host = server.url("/").toString();
        App.get().channel = "A001";
        locale = java.util.Locale.getDefault();
        // The default locale is JVM-wide, so the old one is saved for tearDown to restore.
        java.util.Locale.setDefault(java.util.Locale.CHINA);
    }

    @After
    public void tearDown() throws Exception {
        UrlUtil.host = null;
        java.util.Locale.setDefault(locale);
        server.shutdown();
    }

    private Main launch() {
        // Nulling the plugin list makes the manager read the METADATA entries a test has just
        // added.
        BBPluginManager.get().plugins = null;
        return Robolectric.buildActivity(Main.class).setup().get();
    }

    private void waitFor(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        // Runs at most 200 rounds of 25 ms, about five seconds. It does not assert, so a timeout
        // shows up as a failure in the test's own assertions.
        for (int i = 0; i < 200 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startStoresTheSwitchesAndAsksForTheListsTheyOpen() throws Exception {
        launch();
        // Waits for at least five list requests and for the config of position 2 to be stored.
        waitFor(() -> listPositions.size() >= 5 && SpUtil.getString("ad_config_2", null) != null);

        assertEquals("1", SpUtil.getString("thirdad_banner_state", ""));
        assertEquals("1", SpUtil.getString("admanager_4", ""));
        assertEquals("0", SpUtil.getString("infix_state", ""));
        // Type 3 (infix) is switched off; 1 and 17 are on; 22, 24 and 28 have no switch of their own.
        Set<String> expected = new TreeSet<>(java.util.Arrays.asList("1", "17", "22", "24", "28"));
        // Compared as sets, so the order of requests and any repeats do not matter.
        assertEquals(expected, new TreeSet<>(listPositions));
        // The stored config for position 2 holds its advertiser type "13".
        assertTrue(SpUtil.getString("ad_config_2", "").contains("\"13\""));
    }

    @Test
    public void splashTriesTheNextAdvertiserAfterAnErrorAndDrawsIntoTheContainer() throws Exception {
        // Both keys map to the same stub class, so each advertiser gets its own instance and its
        // own ready flag.
        App.get().METADATA.putString("plugin_OppoNativeBanner", SplashPlugin.class.getName());
        App.get().METADATA.putString("plugin_VivoAd", SplashPlugin.class.getName());
        // Position 1 lists type 11, which fails its preload, before type 14.
        config = "{\"status\":\"1\",\"data\":[{\"1\":[{\"advertiserType\":\"11\",\"adFormat\":\"5\"},"
                + "{\"advertiserType\":\"14\",\"adFormat\":\"5\"}]}]}";
        Main main = launch();
        // SU_AT holds the type whose preload succeeded: 14, after 11 failed.
        waitFor(() -> "14".equals(SpUtil.getString("SU_AT", "")) && AdManager.getInstance().canShowStartUp());

        assertTrue(AdManager.getInstance().canShowStartUp());
        assertEquals("14", SpUtil.getString("SU_AT", ""));
        FrameLayout container = new FrameLayout(main);
        // The ready plugin draws into the given container; the stub ignores the callback, so
        // passing null is fine here.
        AdManager.getInstance().showOpenScreen(container, null);
        assertEquals("splash", container.getChildAt(0).getTag());
    }
}
