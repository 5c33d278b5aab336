/*
 * Calls the static entry points the game uses and checks their effects through Robolectric
 * shadows: started intents, installed packages, broadcasts, toasts and dialogs, plus the messages
 * sent through UnityPlayer's receiver. A new Main activity is launched before each test, and the
 * selfUpdate test checks that it is UnityPlayer's current activity. The plugins themselves take no
 * activity argument.
 */
package com.ralbetec.jalnoren.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.jalnoren.app.App;
import com.ralbetec.jalnoren.Main;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The static calls the Unity game makes on PluginSystem, PluginAlertDialog and PluginAppUpdate.
 */
@RunWith(RobolectricTestRunner.class)
public class FrameworkUnityCallsTest {

    /**
     * A new instance for each test, so the intents started in one test do not show up in the next.
     */
    private Main main;

    @Before
    public void setUp() {
        main = Robolectric.buildActivity(Main.class).setup().get();
    }

    private Intent nextStarted() {
        // Returns the next started intent, removing it from the queue, or null when nothing else
        // was started; the debounce check relies on that null.
        return shadowOf(main).getNextStartedActivity();
    }

    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // The shadow package manager then counts the package as installed, so isAppInstalled sees
        // it.
        shadowOf(main.getPackageManager()).installPackage(info);
    }

    @Test
    public void deviceInfoForTheGame() throws Exception {
        JSONObject info = new JSONObject(PluginSystem.getDeviceInfoJson());
        assertEquals(App.get().versionName, info.getString("version"));
        // Resolution is two integers separated by a comma, such as "1080,1920".
        assertTrue(info.getString("resolution").matches("\\d+,\\d+"));
        assertEquals(PluginSystem.getVersionName(), App.get().versionName);
    }

    @Test
    public void appManagementForTheGame() throws Exception {
        // The package is absent until this test installs it.
        assertFalse(PluginSystem.isAppInstalled("com.example.other"));
        install("com.example.other");
        assertTrue(PluginSystem.isAppInstalled("com.example.other"));

        PluginSystem.uninstallApp("com.example.other");
        Intent uninstall = nextStarted();
        assertEquals(Intent.ACTION_UNINSTALL_PACKAGE, uninstall.getAction());
        assertEquals("package:com.example.other", uninstall.getDataString());

        // the installer is another app: it gets the file through the app's provider, not a file:// path
        com.jalnoren.utils.downloadutils.CoreDownloadTest.forgetFileProviderRoots();
        PluginSystem.installApp(new File(android.os.Environment.getExternalStorageDirectory(), "game.apk").getPath());
        Intent installer = nextStarted();
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, installer.getAction());
        // The apk under external storage is exposed through the fileprovider authority and its
        // "external" root, not as a file path.
        assertEquals("content://com.ralbetec.jalnoren.fileprovider/external/game.apk", installer.getDataString());
    }

    @Test
    public void storePageFollowsTheChannelAndIsDebounced() {
        // Channel "A005" sends the store page to the com.android.vending package, which is
        // installed for the call to reach it.
        App.get().channel = "A005";
        install("com.android.vending");
        // The id is padded with spaces, and the test checks only that it appears in the data.
        PluginSystem.launchMarket(" com.example.game ");
        Intent google = nextStarted();
        assertEquals("com.android.vending", google.getPackage());
        assertTrue(google.getDataString().contains("com.example.game"));

        PluginSystem.launchMarket("com.example.game");
        // A second call right after the first starts nothing.
        assertNull(nextStarted());
    }

    @Test
    public void shareTextOrImagePlayVideoAndScanIntoGallery() throws Exception {
        // An image path that does not exist falls back to a text-only share.
        PluginSystem.shareTo("hello", "/no/such.png");
        assertEquals("text/plain", nextStarted().getType());

        File image = new File(main.getCacheDir(), "shot.jpg");
        assertTrue(image.createNewFile());
        PluginSystem.shareTo("hello", image.getPath());
        Intent share = nextStarted();
        assertEquals("image/jpeg", share.getType());
        assertEquals("hello", share.getStringExtra(Intent.EXTRA_TEXT));

        PluginSystem.playMedia("sdcard/intro.mp4");
        assertEquals("video/mp4", nextStarted().getType());
        PluginSystem.insertImageToMedia(image.getPath(), "shot", "");
        // The scan request is checked as the latest broadcast the application sent.
        List<Intent> broadcasts = shadowOf(main.getApplication()).getBroadcastIntents();
        Intent scan = broadcasts.get(broadcasts.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals("file://" + image.getPath(), scan.getDataString());
    }

    @Test
    public void toastAndAlertDialogReportTheButton() {
        PluginSystem.makeText("saved", 0);
        assertEquals("saved", ShadowToast.getTextOfLatestToast());

        final List<Integer> clicks = new ArrayList<>();
        PluginAlertDialog.showAlertDialog("title", "message", "yes", "no", clicks::add);
        // The dialog is shown through posted work, so the main looper must run before it can be
        // found.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The callback gets the id of the clicked button, here BUTTON_NEGATIVE.
        assertEquals(Integer.valueOf(DialogInterface.BUTTON_NEGATIVE), clicks.get(0));
    }

    @Test
    public void huaweiPayReachesEngineActivityAndTheGameHearsUnpaid() {
        final List<String> sent = new ArrayList<>();
        // Records each game message as "gameObject.method"; the receiver is reset in finally so
        // later tests send to no one.
        UnityPlayer.setMessageReceiver((gameObject, method, message) -> sent.add(gameObject + "." + method));
        try {
            PluginSystem.HuaweiPay("coins", "100 coins", "6.00", "ext", "2", 1);
        } finally {
            UnityPlayer.setMessageReceiver(null);
        }
        // Exactly one message is sent, to the pay-failure RESULT handler.
        assertEquals("[CAMERA_CALLBACK_PAY_FAIL.RESULT]", sent.toString());
    }

    @Test
    public void selfUpdateChecksThe360StoreAndGetUpdateInfoReportsNoDownload() {
        assertEquals(main, UnityPlayer.currentActivity);
        PluginAppUpdate.selfUpdate(2, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(main.getPackageName(), PluginAppUpdate.getPackageName());
        assertEquals("检查更新完成", ShadowToast.getTextOfLatestToast());

        final List<String> urls = new ArrayList<>();
        // The callback is expected to receive a single null URL, meaning there is nothing to
        // download.
        PluginAppUpdate.getUpdateInfo("com.example.game", 3, "key", "A001", 2, urls::add);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, urls.size());
        assertNull(urls.get(0));
        // The version code passed to getUpdateInfo, 3, is what getVersionCode returns afterwards.
        assertEquals(3, PluginAppUpdate.getVersionCode());
    }

    @Test
    public void assetFilesAreReadCopiedAndUnzippedToAFolder() throws Exception {
        byte[] zip = PluginSystem.readFormAssetsFile("framework_level.zip");
        // The bytes read must match the test asset file's length; an unknown asset gives null
        // instead of throwing.
        assertEquals(new File("src/test/assets/framework_level.zip").length(), zip.length);
        assertNull(PluginSystem.readFormAssetsFile("no_such_asset"));

        File copy = new File(main.getFilesDir(), "copied/level.zip");
        // The "copied" folder is not created first, so copyAssetsFile must create it.
        PluginSystem.copyAssetsFile("framework_level.zip", copy.getPath());
        assertEquals(zip.length, copy.length());

        File folder = new File(main.getFilesDir(), "unzipped");
        // The target folder is created first; the archive's "level/one.txt" must come out with
        // exactly its text.
        assertTrue(folder.mkdirs());
        PluginSystem.unzipToFolder("framework_level.zip", folder.getPath());
        assertEquals("first level\n", new String(java.nio.file.Files.readAllBytes(new File(folder, "level/one.txt").toPath()), "UTF-8"));
    }
}
