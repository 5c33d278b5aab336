/*
 * Calls services built by NetworkManager against a MockWebServer bound to the loopback address and
 * reads the outcomes through BBResponseObserver callbacks. Each test enqueues one canned response
 * and calls a TestService method with a full URL from the server. The assertions run straight
 * after subscribe, so they rely on the callback having run before subscribe returns. The recorded
 * request is then checked for the headers the service adds.
 */
package com.ralbetec.jalnoren.bbnetwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ralbetec.jalnoren.bbnetwork.util.StringUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * The network service factory that App.onCreate sets up (NetworkManager.init), against a loopback server.
 */
@RunWith(RobolectricTestRunner.class)
public class FrameworkNetworkTest {

    /** A service the way the app's services are written: RxJava 2, full @Url. */
    interface TestService {
        @GET
        Observable<Response<Bean>> bean(@Url String url);

        @GET
        Observable<Response<String>> text(@Url String url);
    }

    /**
     * The field name matches the key in the canned JSON body, so the converter fills it.
     */
    static class Bean {
        String name;
    }

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        // Port 0 lets the system pick a free port, and server.url builds its addresses with that
        // port.
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void createdServiceSendsBusinessHeadersAndParsesJson() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"name\":\"jalnoren\"}"));
        final List<String> got = new ArrayList<>();
        NetworkManager.create(TestService.class).bean(server.url("/bean").toString())
                .subscribe(new BBResponseObserver<Bean>() {
                    @Override
                    public void onSuccess(Bean response) {
                        got.add(response.name);
                    }
                });
        assertEquals("jalnoren", got.get(0));

        RecordedRequest request = server.takeRequest();
        assertEquals("1", request.getHeader("EncryptType"));
        // ClientHeaderInfo is sent encrypted. After StringUtils.decrypt it is plain text holding
        // key=value pairs such as the platform and the channel A001.
        String info = StringUtils.decrypt(request.getHeader("ClientHeaderInfo"));
        assertTrue(info, info.contains("AppPlatForm=2"));
        assertTrue(info, info.contains("AppCHCode=A001"));
        // create also records the service under its class name.
        assertTrue(NetworkManager.getInstance().containsService(TestService.class.getName()));
    }

    @Test
    public void stringServiceGetsRawBody() {
        server.enqueue(new MockResponse().setBody("{\"not\":\"parsed\"}"));
        final List<String> got = new ArrayList<>();
        // createString hands back the body as received, so JSON text is not parsed into a bean.
        NetworkManager.createString(TestService.class).text(server.url("/text").toString())
                .subscribe(new BBResponseObserver<String>() {
                    @Override
                    public void onSuccess(String response) {
                        got.add(response);
                    }
                });
        assertEquals("{\"not\":\"parsed\"}", got.get(0));
    }

    @Test
    public void failuresGoToOnFailWithTheirCodes() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(404));
        final List<String> fails = new ArrayList<>();
        final List<Response<Bean>> responses = new ArrayList<>();
        BBResponseObserver<Bean> observer = new BBResponseObserver<Bean>() {
            @Override
            public void onFail(Response<Bean> response, Throwable throwable) {
                responses.add(response);
                fails.add(throwable.getMessage());
            }
        };
        TestService service = NetworkManager.create(TestService.class);
        service.bean(server.url("/missing").toString()).subscribe(observer);
        // An HTTP error reaches onFail with the response and a message made of the status code, an
        // underscore and the text.
        assertEquals("404_response error", fails.get(0));
        assertEquals(404, responses.get(0).code());

        // The URL is taken before shutdown, so the second call goes to a server that no longer
        // listens. With no HTTP response at all, the code is -999 and the response passed to
        // onFail is null.
        String url = server.url("/gone").toString();
        server.shutdown();
        service.bean(url).subscribe(observer);
        assertTrue(fails.get(1), fails.get(1).startsWith("-999_"));
        assertNull(responses.get(1));
    }
}
