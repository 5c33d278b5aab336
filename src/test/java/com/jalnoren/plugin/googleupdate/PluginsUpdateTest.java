/*
 * Exercises UpdateManager's in-app update handling. A MockWebServer answers the force-update
 * endpoint with an isForce flag, and FakeAppUpdateManager reports that an update is available.
 * RxJava's io scheduler is replaced with trampoline so the server request runs on the calling
 * thread, and the main looper is idled to deliver the results. serverAnswersAndFlowStarts sets the
 * answer, registers the store object, checks that exactly one new form was posted, then starts the
 * flow. The tests then inspect the chosen update type, the fake store's dialogs and the install
 * action, which is located by searching the content view for its text.
 */
package com.jalnoren.plugin.googleupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;
import com.jalnoren.plugin.googleupdate.common.UpdateManager;
import com.jalnoren.utils.UrlUtil;
import com.ralbetec.jalnoren.Main;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Google Play in-app update (UpdateManager) with app-update's FakeAppUpdateManager and a loopback server. */
@RunWith(RobolectricTestRunner.class)
public class PluginsUpdateTest {

    private final MockWebServer server = new MockWebServer();
    private Main main;
    private FakeAppUpdateManager playStore;

    /** What the server answers on v4/get_force_update, and the forms it got there. */
    private volatile String answer;
    /**
     * Appended on the server thread while the test thread reads it, hence the concurrent list.
     */
    private final List<String> updateForms = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Trampoline runs io work immediately on the subscribing thread, so the request completes
        // inside registerUpdateListeners; tearDown resets this because RxJavaPlugins is global.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Every other path gets a 404 and is not recorded, so updateForms counts only
                // force-update requests.
                if (!request.getPath().equals("/v4/get_force_update")) {
                    return new MockResponse().setResponseCode(404);
                }
                updateForms.add(request.getBody().readUtf8());
                return new MockResponse().setBody(answer);
            }
        });
        // UrlUtil.host is static state shared by every test; tearDown sets it back to null.
        UrlUtil.host = server.url("/").toString();
        main = Robolectric.buildActivity(Main.class).setup().get();
        playStore = new FakeAppUpdateManager(main);
        // Offers version code 2 from the fake store.
        playStore.setUpdateAvailable(2);
    }

    @After
    public void tearDown() throws Exception {
        RxJavaPlugins.reset();
        UrlUtil.host = null;
        server.shutdown();
    }

    private void serverAnswersAndFlowStarts(boolean force) throws Exception {
        answer = "{\"status\":\"1\",\"data\":[{\"isUpdate\":true,\"isForce\":" + force + "}]}";
        int asked = updateForms.size();
        UpdateManager.INSTANCE.registerUpdateListeners(playStore);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(asked + 1, updateForms.size());
        // The form body is passed as the assertion message so that a failure shows what was
        // posted.
        assertTrue(updateForms.get(asked), updateForms.get(asked).contains("platform=3"));
        UpdateManager.INSTANCE.startUpdateFlow();
    }

    /**
     * Depth-first search returning the first TextView whose text equals `text`, or null;
     * contentEquals compares character content, so styled text still matches.
     */
    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void forcedUpdateFromTheServerStartsTheImmediateFlow() throws Exception {
        serverAnswersAndFlowStarts(true);
        assertEquals(AppUpdateType.IMMEDIATE, UpdateManager.INSTANCE.getCurrentUpdateType());
        assertTrue(playStore.isImmediateFlowVisible());
    }

    @Test
    public void flexibleUpdateDownloadedInTheForegroundOffersTheInstall() throws Exception {
        serverAnswersAndFlowStarts(false);
        // These fake store events walk the flexible update to its downloaded state.
        playStore.userAcceptsUpdate();
        playStore.downloadStarts();
        playStore.downloadCompletes();
        shadowOf(Looper.getMainLooper()).idle();
        // The install action's text appearing under the content view shows that the downloaded
        // update was offered for install.
        assertNotNull(find(main.findViewById(android.R.id.content), "安装"));
    }

    @Test
    public void flexibleUpdateOnceADayAndItsSnackbarInstalls() throws Exception {
        serverAnswersAndFlowStarts(false);
        assertEquals(AppUpdateType.FLEXIBLE, UpdateManager.INSTANCE.getCurrentUpdateType());
        assertTrue(playStore.isConfirmationDialogVisible());

        playStore.userAcceptsUpdate();
        playStore.downloadStarts();
        playStore.downloadCompletes();
        // After the download completes, a foreground check is what brings up the install action
        // here.
        UpdateManager.INSTANCE.checkUpdateOnForeground();
        shadowOf(Looper.getMainLooper()).idle();
        TextView install = find(main.findViewById(android.R.id.content), "安装");
        assertNotNull(install);
        install.performClick();
        // Clicking the install action must hand over to the store's install screen.
        assertTrue(playStore.isInstallSplashScreenVisible());

        // A fresh fake store offering version 3 simulates a second check in the same run.
        FakeAppUpdateManager again = new FakeAppUpdateManager(main);
        again.setUpdateAvailable(3);
        playStore = again;
        serverAnswersAndFlowStarts(false);
        // Even though a newer version is offered, the second flexible check leaves the type at -1
        // and shows no confirmation dialog.
        assertEquals(-1, UpdateManager.INSTANCE.getCurrentUpdateType());
        assertFalse(again.isConfirmationDialogVisible());
    }
}
