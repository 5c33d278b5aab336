/*
 * Collects static helpers that Unity code calls for Android-only work: permission and recording
 * checks, dialogs, installing, uninstalling, launching apps and stores, reading, copying and
 * unzipping assets, sharing, device and network info, toasts and a payment call made by
 * reflection. Most methods act through UnityPlayer.currentActivity, so it must be set when they
 * run. Only showAlertDialog switches to the UI thread itself; the others run on the caller's
 * thread. The static toast and lastTimeOpenLink fields are the only state kept between calls.
 */
package com.ralbetec.jalnoren.plugins;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.jalnoren.app.App;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.MarketUtil;
import com.jalnoren.utils.NetUtil;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 系统相关方法，Android特有
 */
public class PluginSystem {

    /**
     * Single Toast kept by makeText so repeated calls update one toast instead of creating a new
     * one each time.
     */
    private static Toast toast = null;

    /**
     * 判断是否配置了 android.permission.RECORD_AUDIO 权限
     */
    public static boolean hasRecordPermissionAuthorization() {
        PackageManager pmRecordAudio = UnityPlayer.currentActivity.getPackageManager();
        // Compares the package's current grant state for RECORD_AUDIO with PERMISSION_GRANTED, so
        // the result is false when the permission is declared but not granted.
        boolean permissionRecordAudio = (PackageManager.PERMISSION_GRANTED == pmRecordAudio.checkPermission("android.permission.RECORD_AUDIO", UnityPlayer.currentActivity.getPackageName()));
        return permissionRecordAudio;
    }

    /**
     * 判断是否配置了CAMERA 权限
     */
    public static boolean hasVideoAccessAuthorization() {
        PackageManager hasVideoAccess = UnityPlayer.currentActivity.getPackageManager();
        // Same grant check as above, for CAMERA.
        boolean permissionVideoAccess = (PackageManager.PERMISSION_GRANTED == hasVideoAccess.checkPermission("android.permission.CAMERA", UnityPlayer.currentActivity.getPackageName()));
        return permissionVideoAccess;
    }

    /**
     * 获取系统SDK版本
     */
    public static int getSDKVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * 显示弹出框，点击“确定”关闭当前Activity
     */
    public static void showAlertDialog(final String title) {
        // The buttons use the platform's own yes/no strings, and only the positive button ends the
        // activity; the negative one just closes the dialog because showAlertDialog passes a null
        // listener for it.
        CharSequence yes = UnityPlayer.currentActivity.getText(android.R.string.yes);
        CharSequence no = UnityPlayer.currentActivity.getText(android.R.string.no);
        showAlertDialog(title, yes, no, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UnityPlayer.currentActivity.finish();
            }

        });
    }

    /**
     * 显示带“确定”“取消”按钮的弹出框
     */
    public static void showAlertDialog(final String title, final CharSequence yes, final CharSequence no, final View.OnClickListener onClickListener) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // The positive button forwards to the View.OnClickListener with a null View, so
                // listeners must not use their argument.
                new AlertDialog.Builder(UnityPlayer.currentActivity).setIcon(android.R.drawable.ic_dialog_alert).setTitle(title).setPositiveButton(yes, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        if (onClickListener != null)
                            onClickListener.onClick(null);
                    }
                }).setNegativeButton(no, null).show();
            }
        });
    }

    /**
     * 查询应用是否已经安装
     */
    public static boolean isAppInstalled(String packageName) {
        PackageInfo packageInfo;
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed,
            // which is turned into false.
            packageInfo = UnityPlayer.currentActivity.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            packageInfo = null;
        }

        return packageInfo != null;
    }

    /**
     * 安装应用
     */
    public static void installApp(String fileName) {
        // apkUri builds the data Uri from the file, and FLAG_GRANT_READ_URI_PERMISSION lets the
        // installer read it.
        Intent intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
        intent.setData(ApkUtil.apkUri(new File(fileName)));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(Intent.EXTRA_RETURN_RESULT, false); // 不需要回调结果
        intent.putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true); /* 忽略未知来源 */
        intent.putExtra(Intent.EXTRA_INSTALLER_PACKAGE_NAME, UnityPlayer.currentActivity.getApplicationInfo().packageName); /* 安装来源包名 */
        UnityPlayer.currentActivity.startActivity(intent);
    }

    /**
     * 卸载应用
     */
    public static void uninstallApp(String packageName) {
        Intent intent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE);
        // The "package:" scheme names the app to remove, e.g. "package:com.example.game".
        intent.setData(Uri.parse("package:" + packageName));
        intent.putExtra(Intent.EXTRA_RETURN_RESULT, false); // 不需要回调结果
        UnityPlayer.currentActivity.startActivity(intent);
    }

    /**
     * 打开应用
     */
    public static void launchApp(String packageName) {
        Intent intent = UnityPlayer.currentActivity.getPackageManager().getLaunchIntentForPackage(packageName);
        // getLaunchIntentForPackage returns null when the package is missing or has no launcher
        // activity, and the call then does nothing.
        if (intent == null) {
            return;
        }
        // setFlags replaces any flags the launch intent carried with FLAG_ACTIVITY_NEW_TASK so the
        // app opens in its own task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        UnityPlayer.currentActivity.startActivity(intent);
    }

    /**
     * Time of the last accepted launchMarket call in milliseconds; starting at -1 lets the first
     * call through.
     */
    private static long lastTimeOpenLink = -1;

    /**
     * 打开应用市场
     */
    public static void launchMarket(String packageName) {

        long nowTime = System.currentTimeMillis();
        // Drops calls within one second of the last accepted one: a call at 5000 ms is accepted,
        // and one at 5600 ms returns because 600 < 1000. The timestamp is updated before the
        // network and name checks, so a call rejected by them still starts the one-second window.
        if (nowTime - lastTimeOpenLink < 1000) {
            return;
        }
        lastTimeOpenLink = nowTime;

        if (!NetUtil.isNetActive()) {
            LogUtil.t("openLink no error");
            return;
        }
        // trim runs before the empty check, so a name made only of spaces is ignored; a null name
        // throws here.
        packageName = packageName.trim();
        if (TextUtils.isEmpty(packageName)) {
            return;
        }

        // Picks the store by the channel string in App; unknown channels and failed MarketUtil
        // checks fall back to openMark. The "A022" branch opens its store without any availability
        // check.
        switch (App.get().channel) {
            default:
                openMark(packageName);
                break;

            case "A016": // OPPO应用商店
                if (MarketUtil.checkOppoMarket()) {
                    MarketUtil.openOppoMarket(packageName);
                } else {
                    openMark(packageName);
                }
                break;

            case "A005":
                if (MarketUtil.checkGoogleMarket()) {
                    MarketUtil.openGoogleMarket(packageName);
                } else {
                    openMark(packageName);
                }
                break;

            case "A023":
            case "A023_SDK":
            case "A023_int":
                if (MarketUtil.checkHuaweiMarket()) {
                    MarketUtil.openHuaweiMarket(packageName);
                } else {
                    openMark(packageName);
                }
                break;
            case "A022":
                MarketUtil.openSamsungMarket(packageName);
                break;
        }
    }

    // 官方市场
    private static void openMark(String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + packageName));
        UnityPlayer.currentActivity.startActivity(intent);
    }

    /**
     * 打开三星应用商店
     */
    public static void launchSamsungMarket(String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        if (isAppInstalled("com.sec.android.app.samsungapps")) {
            intent.setClassName("com.sec.android.app.samsungapps", "com.sec.android.app.samsungapps.Main");
        }
        UnityPlayer.currentActivity.startActivity(intent);
    }

    /**
     * 打开小米应用商店
     */
    public static void launchXiaoMiMarket(String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        // Same explicit-target fallback as launchSamsungMarket, with the other store package.
        if (isAppInstalled("com.xiaomi.market")) {
            intent.setClassName("com.xiaomi.market", "com.xiaomi.market.ui.AppDetailActivity");
        }
        UnityPlayer.currentActivity.startActivity(intent);
    }

    /**
     * 获取IP地址
     */
    public static int getIpAddress() {
        WifiManager wifiManager = (WifiManager) UnityPlayer.currentActivity.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // Returns the IPv4 address in the packed int form WifiInfo reports, which is 0 when Wi-Fi
        // is not connected.
        return wifiInfo.getIpAddress();
    }

    /**
     * 获取MAC地址
     */
    public static String getMacAddress() {
        WifiManager wifiManager = (WifiManager) UnityPlayer.currentActivity.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // Returns the string WifiInfo reports, which newer Android versions replace with a fixed
        // value for privacy.
        return wifiInfo.getMacAddress();
    }

    /**
     * 播放多媒体
     */
    public static void playMedia(String filename) {
        Intent it = new Intent(Intent.ACTION_VIEW);
        // The type is always video/mp4, whatever the file's extension.
        Uri uri = Uri.parse("file:///" + filename);
        it.setDataAndType(uri, "video/mp4");
        UnityPlayer.currentActivity.startActivity(it);
    }

    /**
     * 读取asset下的文件
     */
    public static byte[] readFormAssetsFile(String fileName) {
        byte[] buffer = null;
        try {
            InputStream in = UnityPlayer.currentActivity.getAssets().open(fileName);
            // The buffer is sized from available() and filled by a single read; when opening the
            // asset fails the method returns null.
            int size = in.available();
            buffer = new byte[size];
            in.read(buffer);
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return buffer;
    }

    /**
     * 复制asstes文件到指定位置
     */
    public static void copyAssetsFile(String sourceFile, String destinationFile) {
        // destinationFile must contain "/": for "/data/x/a.bin" the folder "/data/x" is created,
        // while a name with no slash gives index -1 and substring throws.
        int index = destinationFile.lastIndexOf("/");
        String dirStr = destinationFile.substring(0, index);

        File dir = new File(dirStr);
        // A failed mkdirs is only logged; the copy still runs and then fails when the
        // FileOutputStream is opened, which the catch below prints.
        if (!dir.exists() && !dir.mkdirs()) {
            Log.e("--CopyAssets--", "cannot create directory.");
        }
        try {
            File desFile = new File(destinationFile);
            if (desFile.exists()) {
                desFile.delete();
            }
            InputStream myInput = UnityPlayer.currentActivity.getAssets().open(sourceFile);
            OutputStream myOutput = new FileOutputStream(desFile);
            byte[] buffer = new byte[1024];
            int length;
            // Copies in 1024-byte chunks until the asset is exhausted.
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }
            System.out.println("write file" + sourceFile);
            myInput.close();
            myOutput.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 解压asstes文件到指定文件夹
     *
     * @throws Exception
     */
    public static void unzipToFolder(String sourceFile, String destinationDir) throws Exception {
        InputStream in = UnityPlayer.currentActivity.getAssets().open(sourceFile);
        ZipInputStream zipInputStream = new ZipInputStream(in);
        ZipEntry zipEntry;
        String szName = "";
        while ((zipEntry = zipInputStream.getNextEntry()) != null) {
            szName = zipEntry.getName();
            if (zipEntry.isDirectory()) {
                // Directory entry names end in "/", which is cut off before mkdirs, e.g. "img/"
                // becomes "img".
                szName = szName.substring(0, szName.length() - 1);
                File folder = new File(destinationDir + File.separator + szName);
                folder.mkdirs();
            } else {
                // Entry names are added to destinationDir without checks, and missing parent
                // folders are created before the file.
                File file = new File(destinationDir + File.separator + szName);
                file.getParentFile().mkdirs();
                file.createNewFile();
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                int len;
                byte[] buf = new byte[1024];
                // ZipInputStream.read returns -1 at the end of the current entry, so this loop
                // copies one file before getNextEntry moves on.
                while ((len = zipInputStream.read(buf)) != -1) {
                    fileOutputStream.write(buf, 0, len);
                    fileOutputStream.flush();
                }
                fileOutputStream.close();
            }
        }

        // Only the zip stream is closed here, which also closes the asset stream it wraps; an
        // exception part way through propagates to the caller.
        zipInputStream.close();
    }

    /**
     * 分享文本或图片
     */
    public static void shareTo(String msg, String path) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        if (path != null && !path.equals("")) {
            File f = new File(path);
            // The MIME subtype is the text after the last dot: "a/b.jpg" gives "image/jpeg" and
            // "a/b.png" gives "image/png". A path without a dot yields the whole path as the
            // subtype.
            String type = path.substring(path.lastIndexOf(".") + 1, path.length());
            if ("jpg".equals(type)) {
                type = "image/jpeg";
            } else {
                type = "image/" + type;
            }

            System.out.println(" imgPath   " + path);
            System.out.println(" exists   " + f.exists());
            System.out.println(" isFile   " + f.isFile());

            // The file is attached only when it exists and is a regular file; otherwise the share
            // falls back to plain text with msg alone.
            if (f != null && f.exists() && f.isFile()) {
                shareIntent.setType(type);
                Uri u = Uri.fromFile(f);
                shareIntent.putExtra(Intent.EXTRA_STREAM, u);
            } else {
                shareIntent.setType("text/plain");
            }
        } else {
            shareIntent.setType("text/plain");
        }
        // msg is added as EXTRA_TEXT in every case, alongside the image when one is attached.
        shareIntent.putExtra(Intent.EXTRA_TEXT, msg);
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        UnityPlayer.currentActivity.startActivity(shareIntent);
    }

    /**
     * 获取应用版本名
     */
    public static String getVersionName() {
        // The initial value is what the caller gets if the package lookup fails.
        String versionName = "";
        try {
            versionName = UnityPlayer.currentActivity.getPackageManager().getPackageInfo(UnityPlayer.currentActivity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 获取设备相关信息
     */
    public static String getDeviceInfo() {
        StringBuilder builder = new StringBuilder();
        // Fields are joined with "|" and the string ends with "|": MAC, app version, model,
        // "android", OS release and brand come first, then labelled "NAME value" pairs from Build.
        // PRODUCT, BRAND and MODEL therefore appear twice.
        builder.append(getMacAddress()).append("|").append(getVersionName()).append("|").append(Build.MODEL).append("|").append("android").append("|").append(Build.VERSION.RELEASE).append("|").append(Build.BRAND).append("|");
        builder.append("PRODUCT ").append(Build.PRODUCT).append("|"); // 整个产品的名称
        builder.append("BOARD ").append(Build.BOARD).append("|"); //主板的名称
        builder.append("BOOTLOADER ").append(Build.BOOTLOADER).append("|"); // Bootloader版本号
        builder.append("BRAND ").append(Build.BRAND).append("|"); // 产品品牌
        builder.append("CPU_ABI ").append(Build.CPU_ABI).append("|"); // CPU1指令集
        builder.append("CPU_ABI2 ").append(Build.CPU_ABI2).append("|"); // CPU2指令集
        builder.append("DEVICE ").append(Build.DEVICE).append("|"); // 设备参数
        builder.append("DISPLAY ").append(Build.DISPLAY).append("|"); // 系统版本显示标识
        builder.append("FINGERPRINT ").append(Build.FINGERPRINT).append("|"); // 系统构建指纹
        builder.append("HARDWARE ").append(Build.HARDWARE).append("|"); // 硬件名称
        builder.append("HOST ").append(Build.HOST).append("|");
        builder.append("ID ").append(Build.ID).append("|"); // 构建ID
        builder.append("MANUFACTURER ").append(Build.MANUFACTURER).append("|"); // 硬件制造商
        builder.append("MODEL ").append(Build.MODEL).append("|"); // 设备型号
        builder.append("PRODUCT ").append(Build.PRODUCT).append("|"); // 产品名称
        builder.append("RADIO ").append(Build.RADIO).append("|");
        builder.append("SERIAL ").append(Build.SERIAL).append("|");
        builder.append("TAGS ").append(Build.TAGS).append("|");
        builder.append("TIME ").append(Build.TIME).append("|"); // 编译时间
        builder.append("TYPE ").append(Build.TYPE).append("|");
        builder.append("USER ").append(Build.USER).append("|");

        return builder.toString();
    }

    /**
     * 获取设备相关信息（JSON格式）
     */
    public static String getDeviceInfoJson() {
        // The "mask" field carries the MAC address string, while "model" and "all" are always
        // empty strings.
        String mask = getMacAddress();
        String model = "";
        String version = getVersionName(); // app版本名
        String system = Build.DEVICE; // 设备名称
        String systemVersion = Build.VERSION.RELEASE; // 操作系统版本号
        String brand = Build.BRAND; // 设备品牌
        // Width and height of the default display joined by a comma, e.g. "1080,2340".
        String resolution = UnityPlayer.currentActivity.getWindowManager().getDefaultDisplay().getWidth() + "," + UnityPlayer.currentActivity.getWindowManager().getDefaultDisplay().getHeight(); // 分辨率
        getDeviceInfo(); // 设备信息（结果未使用）

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mask", mask);
            jsonObject.put("model", model);
            jsonObject.put("version", version);
            jsonObject.put("system", system);
            jsonObject.put("systemVersion", systemVersion);
            jsonObject.put("resolution", resolution);
            jsonObject.put("all", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    /**
     * The first call creates the toast with currentActivity; later calls change the text and
     * duration of the same toast and show it again. duration is handed to Toast, so it should be
     * Toast.LENGTH_SHORT or LENGTH_LONG.
     */
    public static void makeText(String content, int duration) {
        if (toast == null) {
            toast = Toast.makeText(UnityPlayer.currentActivity, content, duration);
        } else {
            toast.setText(content);
            toast.setDuration(duration);
        }
        toast.show();
    }

    // 通知媒体库扫描图片文件（图库会被更新）
    public static void insertImageToMedia(String imgPath, String name, String description) {
        Context context = UnityPlayer.currentActivity;
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.parse("file://" + imgPath);
        mediaScanIntent.setData(contentUri);
        context.sendBroadcast(mediaScanIntent); // 告诉图库更新
    }

    /**
     * 华为支付接口，通过反射调用EngineActivity.payHuawei
     *
     * @param productName  商品名称
     * @param productDesc  商品描述
     * @param money        商品价格
     * @param ext_Reserved 开发者自定义参数
     * @param urlVersion   url版本
     * @param sdkChannel   SDK渠道
     */
    public static void HuaweiPay(String productName, String productDesc, String money, String ext_Reserved, String urlVersion, int sdkChannel) {
        // Passes the class name, method name, arguments and parameter types to
        // ReflectHelper.invokeMethod; the type list, five String then int, matches the argument
        // order.
        ReflectHelper.invokeMethod("com.ralbetec.jalnoren.EngineActivity", "payHuawei",
                new Object[]{productName, productDesc, money, ext_Reserved, urlVersion, sdkChannel},
                String.class, String.class, String.class, String.class, String.class, int.class);
    }


    // 是否为平板
    public static boolean isTablet(Context context) {
        // The masked screenLayout size is compared with SCREENLAYOUT_SIZE_LARGE, so large and
        // xlarge screens count as tablets while small and normal ones do not.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    // 是否有录音权限（尝试开始录音判断）
    public static boolean HasRecordPermission() {
        boolean Permission = true;
        int audioSource = MediaRecorder.AudioSource.MIC;
        int sampleHZ = 44100;
        int channelConf = AudioFormat.CHANNEL_IN_STEREO;
        int encodingBit = AudioFormat.ENCODING_PCM_16BIT;
        // Sets up a 44100 Hz stereo 16-bit microphone recorder with the minimum buffer size, which
        // is then started as a test.
        int bufferSize = AudioRecord.getMinBufferSize(sampleHZ, channelConf, encodingBit);
        AudioRecord audioRecord = new AudioRecord(audioSource, sampleHZ, channelConf, encodingBit, bufferSize);
        try {
            audioRecord.startRecording();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        // Permission is judged by whether recording actually started: if startRecording threw or
        // the state is not RECORDING the result is false. Otherwise the recorder is stopped and
        // released and true is returned.
        if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            Permission = false;
        } else {
            audioRecord.stop();
            audioRecord.release();
        }
        return Permission;
    }

    /**
     * 获取设备型号
     */
    public static String getSystemModel() {
        return Build.MODEL;
    }
}
