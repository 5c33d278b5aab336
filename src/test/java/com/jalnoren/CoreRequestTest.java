/*
 * Runs HttpUtil requests against a local MockWebServer and checks what reaches the game through
 * UnityPlayer, queued as object.method:message. Replies come back asynchronously, so next idles
 * the main looper and sleeps until a message appears. The pre-request case checks that the body
 * stays on the bean and nothing goes to the game.
 */
package com.jalnoren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalnoren.bean.PreRequestBean;
import com.jalnoren.utils.HttpUtil;
import com.jalnoren.utils.network.BBPlatformRequestObserver;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Platform HTTP requests relayed to the game, and the pre-request cache. */
@RunWith(RobolectricTestRunner.class)
public class CoreRequestTest {

    /**
     * A new server for each test instance, started on loopback in setUp and shut down in tearDown.
     */
    private final MockWebServer server = new MockWebServer();
    private final BlockingQueue<String> engine = new LinkedBlockingQueue<>();

    @Before
    public void setUp() throws Exception {
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        UnityPlayer.setMessageReceiver((gameObject, method, message) -> engine.add(gameObject + "." + method + ":" + message));
    }

    @After
    public void tearDown() throws Exception {
        UnityPlayer.setMessageReceiver(null);
        server.shutdown();
    }

    /**
     * Tries up to 100 rounds of idling plus 50 ms, about five seconds, then waits one more second,
     * and returns null if nothing came.
     */
    private String next() throws InterruptedException {
        for (int i = 0; i < 100 && engine.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        return engine.poll(1, TimeUnit.SECONDS);
    }

    @Test
    public void aUnityGetRequestHandsTheBodyToTheCallbackMethodUnderItsKey() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"a\":1}"));
        // The platform, callback method and key shape the reply: the body is wrapped under the key
        // and sent to GameCallback.onData, as asserted below.
        BBPlatformRequestObserver observer = new BBPlatformRequestObserver();
        observer.setPlatform("2");
        observer.setCallbackMethod("onData");
        observer.setCallbackKey("list");
        java.util.Map<String, String> params = new java.util.HashMap<>();
        params.put("age", "3");
        // The params become the query string, and the JSON header string becomes request headers.
        HttpUtil.getRequest(server.url("/list").toString(), params, "{\"X-Test\":\"yes\"}", observer);

        assertEquals("GameCallback.onData:{\"list\":{\"a\":1}}", next());
        RecordedRequest request = server.takeRequest();
        assertEquals("/list?age=3", request.getPath());
        assertEquals("yes", request.getHeader("X-Test"));
    }

    @Test
    public void aFailedPostSendsTheErrorBeanToTheNamedCallback() throws Exception {
        // A 500 reply makes the observer send an error bean with status -1 to EngineCallback under
        // the callback name.
        server.enqueue(new MockResponse().setResponseCode(500));
        BBPlatformRequestObserver observer = new BBPlatformRequestObserver();
        observer.setCallbackName("onPost");
        // The second argument is empty, and the JSON string goes out as the raw request body.
        HttpUtil.postRequest(server.url("/post").toString(), "", "{\"b\":2}", observer);

        String sent = next();
        assertTrue(sent, sent.startsWith("EngineCallback.onPost:{\"status\":\"-1\""));
        assertEquals("{\"b\":2}", server.takeRequest().getBody().readUtf8());
    }

    @Test
    public void aPreRequestCachesTheBodyInsteadOfCallingTheGame() throws Exception {
        server.enqueue(new MockResponse().setBody("cached"));
        PreRequestBean bean = new PreRequestBean();
        bean.setRequestType("GET");
        bean.setReleaseUrl(server.url("/pre").toString());
        bean.setDebugUrl(server.url("/pre").toString());
        bean.setParamsStr("{\"k\":\"v\"}");
        // With URLs, request type and params set, the bean reports no error.
        assertTrue(!bean.checkIsError());
        // The params map and the observer are set up before doPreRequest sends.
        bean.setParamsMapLogic();
        bean.createRequestObserver();
        bean.doPreRequest();

        // On a GET the JSON params string turns into the query k=v.
        assertEquals("/pre?k=v", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        // Waits up to about five seconds for the cache to fill.
        for (int i = 0; i < 100 && bean.getCacheResponse() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertEquals("cached", bean.getCacheResponse());
        // Nothing was sent to the game.
        assertEquals(null, engine.poll());
    }
}
