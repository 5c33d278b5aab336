/*
 * Calls MediaHelper's per-position list request against a MockWebServer, and checks what it sends
 * and which analytics events it logs. The dispatcher records the position from each ad_list form
 * body and replies with the response the test put in answers for that position. events then polls
 * the Robolectric log for the MobclickAgent tag until the expected parts appear. Each failure
 * shows up as an event map from the position to a code.
 */
package com.jalnoren.plugin.admanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalnoren.app.App;
import com.jalnoren.plugin.admanager.helper.MediaHelper;
import com.jalnoren.utils.UrlUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.net.InetAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Per-position ad list fetch: each position's answer goes to the own ad system, failures are reported by code.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsMediaListTest {

    MockWebServer server;
    /**
     * Canned response for each position, filled by each test before it makes its requests.
     */
    final Map<String, MockResponse> answers = new HashMap<>();
    /**
     * Copy-on-write, because the dispatcher adds to it from the server's threads while the test
     * reads it.
     */
    final CopyOnWriteArrayList<String> asked = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().endsWith("api/ad_list")) {
                    // Strips the form key, leaving only the position value.
                    String position = request.getBody().readUtf8().replace("position=", "");
                    asked.add(position);
                    return answers.get(position);
                }
                // Any other path gets a 404.
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        UrlUtil.host = server.url("/").toString();
        App.get().channel = "A001";
    }

    @After
    public void tearDown() throws Exception {
        UrlUtil.host = null;
        server.shutdown();
    }

    /** The Umeng events sent so far, once all the given parts are among them (or after six seconds). */
    private static String events(String... parts) throws Exception {
        String all = "";
        // Rebuilds the text from every log entry each round, and returns the last text even after
        // a timeout so that a failing assertion can print it.
        for (int i = 0; i < 300; i++) {
            // Idling lets results posted back from the request threads run and log their events.
            shadowOf(Looper.getMainLooper()).idle();
            StringBuilder logs = new StringBuilder();
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MobclickAgent")) {
                logs.append(item.msg).append('\n');
            }
            all = logs.toString();
            boolean found = true;
            for (String part : parts) {
                // found stays true only if every part is present; with no parts it stays true and
                // the loop stops at once.
                found &= all.contains(part);
            }
            if (found) break;
            Thread.sleep(20);
        }
        return all;
    }

    @Test
    public void aPositionsListIsAskedWithThePositionAndHandedToTheOwnAdSystem() throws Exception {
        answers.put("3", new MockResponse().setBody("{\"status\":\"1\",\"data\":{}}"));
        MediaHelper.getInstance().requestDomesticAdList("3");
        // Waits for that event id to appear; the assertion below checks that it carries position
        // 3.
        String events = events("6beab1ac83544f1e8bd71f1ca3f656eb");

        // Exactly one request went out, for position 3.
        assertEquals("[3]", asked.toString());
        assertTrue(events, events.contains("onEvent 6beab1ac83544f1e8bd71f1ca3f656eb 3"));
    }

    @Test
    public void failedListsAreReportedWithTheirCode() throws Exception {
        // Four ways to fail: status 0, a status other than 1, an HTTP 500 and a body that is not
        // JSON.
        answers.put("10", new MockResponse().setBody("{\"status\":\"0\"}"));
        answers.put("16", new MockResponse().setBody("{\"status\":\"5\"}"));
        answers.put("1", new MockResponse().setResponseCode(500));
        answers.put("17", new MockResponse().setBody("<html>"));
        for (String position : answers.keySet()) {
            MediaHelper.getInstance().requestDomesticAdList(position);
        }
        // Parts such as "{10=" wait for each position's failure map without fixing its code in
        // advance.
        String events = events("{10=", "{16=", "{1=", "{17=");

        // Expected codes: status 0 logs -994, status 5 logs -996 followed by _5, the HTTP failure
        // logs 500, and the unparsable body logs -995.
        assertTrue(events, events.contains("{10=-994}"));
        assertTrue(events, events.contains("{16=-996_5}"));
        assertTrue(events, events.contains("{1=500}"));
        assertTrue(events, events.contains("{17=-995}"));
    }
}
