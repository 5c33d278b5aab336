/*
 * Works out which build of the app is running, from boolean meta-data flags in App.METADATA and
 * from the channel string, and handles apk packages: it looks up installed ones, finds downloaded
 * apk files, hands them to the system installer and opens installed apps. Every flag check goes
 * through meta, and channel() turns a null channel into an empty string, so the channel tests
 * never see null. A downloaded apk is found by its package name alone: apkFile builds the path,
 * isDownloaded parses the file at that path, and installApk passes that file through apkUri. All
 * three therefore depend on the same folder layout.
 */
package com.jalnoren.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.jalnoren.app.App;

import java.io.File;

/**
 * 渠道、版本类型（清单 meta-data 与 App.channel）和 apk 安装、启动
 */
public class ApkUtil {

    /** 下载的 apk 在 SD 卡上的目录，文件名为 包名.apk */
    private static final String APK_FOLDER = "com.ralbetec.jalnoren/apks/";

    // ---------- 版本类型 ----------

    private static boolean meta(String key) {
        // A key that is missing reads as false, so a manifest without the flag counts as the plain
        // build.
        return App.get().METADATA.getBoolean(key, false);
    }

    private static String channel() {
        // Mapping null to "" lets isInternationalChannel call endsWith without a null check; a
        // channel that was never set is simply not international.
        return App.get().channel == null ? "" : App.get().channel;
    }

    /**
     * Google Play（A005）和 "_int" 结尾的渠道是国际版；IS_INTERNATIONAL 标明的也是
     */
    public static boolean isInternationalApp() {
        return isInternationalChannel() || meta("IS_INTERNATIONAL");
    }

    private static boolean isInternationalChannel() {
        // Example: a channel "store_int" matches the suffix test and "A005" matches exactly, while
        // "store_intl" or "" match neither.
        return "A005".equals(channel()) || channel().endsWith("_int");
    }

    /**
     * 在国内渠道发布的国际版
     */
    public static boolean isDomesticChannelInternationalApp() {
        // True only when the IS_INTERNATIONAL flag is set and the channel passes neither channel
        // test; for channel "A005" with the flag this is false, although isInternationalApp is
        // true.
        return meta("IS_INTERNATIONAL") && !isInternationalChannel();
    }

    public static boolean isXiaomiInternationalApp() {
        return isInternationalApp() && meta("IS_XIAOMI");
    }

    public static boolean isWonderland() {
        return meta("IS_WONDERLAND");
    }

    public static boolean isLY() {
        return meta("IS_LY");
    }

    public static boolean isCombinedTransport() {
        return meta("IS_COMBINED_TRANSPORT");
    }

    public static boolean isDuerosApp() {
        return meta("IS_DUEROS");
    }

    public static boolean isSuperApp4U3D() {
        // Both the manifest flag and the runtime u3d field on App must be true; the flag alone is
        // not enough.
        return meta("IS_SUPER_APP") && App.get().u3d;
    }

    public static boolean isTalk2kiki() {
        return meta("IS_TALK2KIKI");
    }

    // ---------- 包 ----------

    public static boolean isInstalled(String packageName) {
        // Never throws for a bad name, because getPackageInfo turns an empty name or an unknown
        // package into null.
        return getPackageInfo(packageName) != null;
    }

    /**
     * 同 isInstalled
     */
    public static boolean isAppInstalled(String packageName) {
        return isInstalled(packageName);
    }

    /**
     * 已安装应用的版本号，未安装为 -1
     */
    public static int getApkVersionCode(String packageName) {
        PackageInfo info = getPackageInfo(packageName);
        // An empty name and a package that is not installed both give -1.
        return info == null ? -1 : info.versionCode;
    }

    private static PackageInfo getPackageInfo(String packageName) {
        // Null or empty names return early, so the PackageManager is never asked about an empty
        // package name.
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        try {
            return App.get().getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getAppName() {
        ApplicationInfo info = App.get().getApplicationInfo();
        // getApplicationLabel returns a CharSequence, and String.valueOf turns it into a String.
        return String.valueOf(App.get().getPackageManager().getApplicationLabel(info));
    }

    // ---------- apk 文件 ----------

    private static File apkFile(String packageName) {
        // Example: "com.example.game" resolves to <external
        // storage>/com.ralbetec.jalnoren/apks/com.example.game.apk. Code that downloads or places
        // apks must write to exactly this path, or isDownloaded and installApk will not find the
        // file.
        return new File(Environment.getExternalStorageDirectory(), APK_FOLDER + packageName + ".apk");
    }

    /**
     * apk 文件名（不含 .apk），即包名
     */
    public static String getApkKey(String filePath) {
        String name = new File(filePath).getName();
        // Only a trailing ".apk" (4 characters) is cut: "/x/com.a.b.apk" gives "com.a.b", while
        // "game.APK" or "game" come back unchanged.
        return name.endsWith(".apk") ? name.substring(0, name.length() - 4) : name;
    }

    /**
     * apk 文件能被解析，即下载完整
     */
    public static boolean apkIsComplete(String filePath) {
        File file = new File(filePath);
        // The checks short-circuit: a missing or zero-length file never reaches
        // getPackageArchiveInfo. A file that cannot be parsed as a package, such as a truncated
        // download, gives null and therefore false.
        return file.isFile() && file.length() > 0
                && App.get().getPackageManager().getPackageArchiveInfo(filePath, 0) != null;
    }

    public static boolean isDownloaded(String packageName) {
        return apkIsComplete(apkFile(packageName).getAbsolutePath());
    }

    public static void installApk(String packageName) {
        File file = apkFile(packageName);
        // If the file is absent, the method returns quietly. It checks only that the file exists,
        // not that it parses, so callers wanting a complete download test isDownloaded first.
        if (!file.isFile()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(apkUri(file), "application/vnd.android.package-archive");
        // NEW_TASK is required because the intent is started from the application context, not
        // from an Activity; the read grant lets the installer open the content uri that apkUri
        // returns on newer releases.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        App.get().startActivity(intent);
    }

    /**
     * From Android 7 a file:// uri in an intent for another app throws, so the installer gets
     * the apk through the app's FileProvider (manifest, xml/file_paths).
     */
    public static Uri apkUri(File file) {
        // The authority is the package name plus ".fileprovider". It must equal the provider
        // authority declared in the manifest, and the file must sit under one of that provider's
        // paths, or getUriForFile throws.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(App.get(), App.get().getPackageName() + ".fileprovider", file)
                : Uri.fromFile(file);
    }

    /**
     * 安装并记下广告信息串
     */
    public static void installApkWithInfo(String packageName, String adInfo) {
        LogUtil.e("ApkUtil", "install " + packageName + " " + adInfo);
        installApk(packageName);
    }

    /**
     * 打开已安装的应用；finishCurrent 时关闭当前页面
     */
    public static void launchApp(String packageName, boolean finishCurrent) {
        // Returns null when the package is not installed or has no launcher activity; in that case
        // nothing starts and the current page stays open.
        Intent intent = App.get().getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.get().startActivity(intent);
        // The current page is read after the new app starts, so the page that asked for the launch
        // is the one finished; with finishCurrent false, or no current page, nothing is closed.
        Activity current = App.get().getCurrentAct();
        if (finishCurrent && current != null) {
            current.finish();
        }
    }
}
