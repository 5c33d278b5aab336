/*
 * Checks the apk download util against Robolectric's DownloadManager shadow. Without a url it
 * opens the market page. With a url it queues a request, opens the installer through a content uri
 * when the completion broadcast for that request arrives, and deletes the file once a
 * package-added broadcast names the package. The steps must run in this order, because each
 * broadcast acts on the request queued before it, and the main looper is idled after each step so
 * posted work runs. forgetFileProviderRoots is shared and is also called from AdsMvTest.
 */
package com.jalnoren.utils.downloadutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;

import com.jalnoren.app.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

/** APK download through the system DownloadManager: queued request, installer on completion, file removed once installed, market on error. */
@RunWith(RobolectricTestRunner.class)
public class CoreDownloadTest {

    @Test
    public void anApkIsQueuedInstalledWhenCompleteAndRemovedOnceInstalledAndAMissingUrlGoesToTheMarket() throws Exception {
        // the util is a process singleton whose receivers live on the App it was made with
        Field instance = BBSuperDownloadUtil.class.getDeclaredField("instance");
        // The singleton is reset by reflection so that get() builds a new one whose receivers
        // register on this test's App; an old instance would listen on an earlier App.
        instance.setAccessible(true);
        instance.set(null, null);
        // Clears cached provider roots so the content uri below resolves against this test's
        // storage.
        forgetFileProviderRoots();
        App app = App.get();
        ShadowApplication shadowApp = shadowOf(app);

        // An empty url does not queue anything; the market details page for the package is opened
        // instead.
        BBSuperDownloadUtil.get().download("", "com.example.nourl", "No url", "");
        shadowOf(Looper.getMainLooper()).idle();
        Intent market = shadowApp.getNextStartedActivity();
        assertEquals("market://details?id=com.example.nourl", market.getDataString());

        android.app.DownloadManager dm = (android.app.DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager shadowDm = shadowOf(dm);
        BBSuperDownloadUtil.get().download("http://localhost/game.apk", "com.example.game", "Game", "");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowDm.getRequestCount());
        // Queueing alone starts no activity; the installer comes only with the completion
        // broadcast.
        assertEquals(null, shadowApp.getNextStartedActivity());
        Cursor queued = dm.query(new android.app.DownloadManager.Query());
        queued.moveToFirst();
        // The id of the queued download is read back from the DownloadManager and used both to
        // find the request and in the completion broadcast.
        long id = queued.getLong(queued.getColumnIndex(android.app.DownloadManager.COLUMN_ID));
        android.app.DownloadManager.Request request = shadowDm.getRequest(id);
        assertNotNull(request);
        assertEquals(Uri.parse("http://localhost/game.apk"), shadowOf(request).getUri());
        assertEquals("Game", shadowOf(request).getTitle());

        // the system has fetched the file
        File apk = new File(shadowOf(request).getDestination().getPath());
        apk.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(apk)) {
            // Writes a few bytes so the destination file exists with a known, non-zero length for
            // the size check below.
            out.write(new byte[]{'P', 'K', 3, 4});
        }
        // Marked successful before the broadcast, as a finished system download would be.
        shadowOf(request).setStatus(android.app.DownloadManager.STATUS_SUCCESSFUL);
        // EXTRA_DOWNLOAD_ID ties the broadcast to this request's id.
        app.sendBroadcast(new Intent(android.app.DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(android.app.DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(Looper.getMainLooper()).idle();
        Intent installer = shadowApp.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        // the installer is another app: it gets the file through the app's provider, not a file:// path
        assertEquals("content", installer.getData().getScheme());
        try (Cursor file = app.getContentResolver().query(installer.getData(), null, null, null, null)) {
            file.moveToFirst();
            // Display name and size read through the content uri match the downloaded file,
            // showing the uri points at that file.
            assertEquals(apk.getName(), file.getString(file.getColumnIndex(android.provider.OpenableColumns.DISPLAY_NAME)));
            assertEquals(apk.length(), file.getLong(file.getColumnIndex(android.provider.OpenableColumns.SIZE)));
        }

        // A package-added broadcast for com.example.game removes the downloaded apk.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game")));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(apk.exists());
    }

    /** FileProvider keeps the storage roots it has read, while Robolectric gives each test new storage. */
    public static void forgetFileProviderRoots() throws ReflectiveOperationException {
        // sCache is FileProvider's private static map of cached roots, read by reflection; this
        // depends on the library keeping that field name.
        Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }
}
