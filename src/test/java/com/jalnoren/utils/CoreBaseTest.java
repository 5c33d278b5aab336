/*
 * Robolectric tests for core utilities: working out age from a stored birthday, downloads served
 * by a local MockWebServer, and how BBCallback routes results. The download tests start
 * singleDownload, which runs off the test thread. They then poll the DownloadInfo state field and
 * drain the main looper, so callbacks posted there run before anything is asserted. The callback
 * test calls onResponse and onFailure by hand and checks the message prefix each path gives to
 * onFail.
 */
package com.jalnoren.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalnoren.app.App;
import com.jalnoren.utils.downloadutils.BBCallback;
import com.jalnoren.utils.downloadutils.DownloadInfo;
import com.jalnoren.utils.downloadutils.DownloadManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import retrofit2.Call;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class CoreBaseTest {

    @Test
    public void ageIsFullYearsFromStoredBirthday() {
        // The stored birthday lies four years back plus one day, so the fourth birthday has not
        // yet come and the full years come to three, hence "3".
        Calendar c = Calendar.getInstance();
        c.add(Calendar.YEAR, -4);
        c.add(Calendar.DAY_OF_MONTH, 1); // 5th birthday is tomorrow
        String birthday = new SimpleDateFormat("yyyyMMdd", Locale.US).format(c.getTime());
        SpUtil.putString("PCData_Birthday", birthday);
        assertEquals("3", UserUtil.getUserAge());
        // Moving that date ten years forward puts it about six years in the future, which
        // handlerAge turns into an empty string.
        c.add(Calendar.YEAR, 10);
        assertEquals("", UserUtil.handlerAge(new SimpleDateFormat("yyyyMMdd", Locale.US).format(c.getTime())));
        // A dashed date that does not fit the yyyyMMdd pattern also gives an empty string.
        assertEquals("", UserUtil.handlerAge("2019-1-1"));
    }

    @Test
    public void downloadWritesFileAndReportsStates() throws Exception {
        MockWebServer server = new MockWebServer();
        // MockWebServer serves queued responses in order: the first download gets the body, and
        // the second gets the 404.
        server.enqueue(new MockResponse().setBody("zipdata"));
        server.enqueue(new MockResponse().setResponseCode(404));
        server.start();
        File dir = App.get().getCacheDir();
        // The name is passed without an extension, yet the file read back later is
        // "zip_moves.zip"; info.path is the directory joined with the bare name.
        DownloadInfo info = DownloadManager.get().getDownloadInfo(
                server.url("/res/a.zip").toString(), null, "zip_moves", dir.getPath());
        assertEquals(new File(dir, "zip_moves").getPath(), info.path);
        List<Integer> states = new ArrayList<>();
        DownloadManager.get().singleDownload(info, i -> states.add(i.state));
        await(info);
        assertEquals(5, info.state);
        // The listener's first recorded state is 7, and the finished download ends in state 5.
        assertEquals(Integer.valueOf(7), states.get(0));
        assertEquals("zipdata", new String(Files.readAllBytes(new File(dir, "zip_moves.zip").toPath())));

        DownloadInfo missing = DownloadManager.get().getDownloadInfo(server.url("/b.zip").toString(), null, null, dir.getPath());
        DownloadManager.get().singleDownload(missing, null);
        await(missing);
        assertEquals(4, missing.state);
        // errorCode carries the HTTP status of the failed response.
        assertEquals(404, missing.errorCode);
        server.shutdown();
    }

    @Test
    public void aCanceledDownloadIsNotLeftDownloadingByALateProgressNotice() throws Exception {
        MockWebServer server = new MockWebServer();
        // 100000 zero bytes throttled to 10000 bytes per 100 ms take about a second to send, which
        // leaves time to cancel mid-transfer.
        server.enqueue(new MockResponse().setBody(new okio.Buffer().write(new byte[100000]))
                .throttleBody(10000, 100, java.util.concurrent.TimeUnit.MILLISECONDS));
        server.start();
        DownloadInfo info = DownloadManager.get().getDownloadInfo(
                server.url("/c.zip").toString(), null, null, App.get().getCacheDir().getPath());
        DownloadManager.get().singleDownload(info, i -> { });
        // Each wait loop polls at most 200 times at 20 ms, about four seconds.
        for (int i = 0; i < 200 && info.state != 1; i++) {
            Thread.sleep(20);
        }
        DownloadManager.get().cancel(info);
        for (int i = 0; i < 200 && info.state != 0; i++) {
            Thread.sleep(20);
        }
        // Draining the main looper runs any progress notice posted before the cancel; the state
        // must still be 0 after it has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, info.state);
        server.shutdown();
    }

    /**
     * Waits while the state is 7 or 1, up to about four seconds, then drains the main looper so
     * queued callbacks are delivered.
     */
    private static void await(DownloadInfo info) throws InterruptedException {
        for (int i = 0; i < 200 && (info.state == 7 || info.state == 1); i++) {
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void callbackRoutesHttpErrorsAndThrownExceptionsToOnFail() {
        List<String> fails = new ArrayList<>();
        BBCallback<String> callback = new BBCallback<String>() {
            @Override
            protected void onSuccess(Call<String> call, Response<String> response) throws Exception {
                // onSuccess throws on purpose, so the success path must also end in onFail.
                throw new IllegalStateException("bad");
            }

            @Override
            protected void onFail(String msg) {
                fails.add(msg);
            }
        };
        callback.onResponse(null, Response.error(500, ResponseBody.create(MediaType.get("text/plain"), "")));
        callback.onResponse(null, Response.success("ok"));
        callback.onFailure(null, new java.io.IOException("timeout"));
        // HTTP 500 gives a "500_" prefix, an exception thrown from onSuccess gives "-995_", and a
        // transport failure gives "-999_" followed by the exception message.
        assertTrue(fails.get(0).startsWith("500_"));
        assertTrue(fails.get(1).startsWith("-995_"));
        assertEquals("-999_timeout", fails.get(2));
    }
}
