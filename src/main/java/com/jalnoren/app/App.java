/*
 * Application subclass that keeps one static instance plus app-wide state: manifest meta-data
 * flags, version info, screen sizes measured on the long and short edges, and a list of open
 * activities. onCreate fills these in a fixed order. Meta-data is read before the screen, so the
 * orientation is known. It then starts signing, the base service, the network layer, and
 * foreground and network-change tracking, and it routes each crash message into the log together
 * with the latest extra info. Other code reads the fields directly through App.get().
 */
package com.jalnoren.app;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;

import com.jalnoren.interfaces.ExtraAnalysisListener;
import com.jalnoren.managers.CrashExtraInfoManager;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.PermissionUtil;
import com.ralbetec.android.sign.BBSignature;
import com.ralbetec.jalnoren.CrashHandler;
import com.ralbetec.jalnoren.base.manager.ForegroundStateManager;
import com.ralbetec.jalnoren.base.manager.NetChangeManager;
import com.ralbetec.jalnoren.baseservice.BaseServiceConfig;
import com.ralbetec.jalnoren.bbnetwork.NetworkManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用入口：保存清单的 meta-data、屏幕参数和打开的 Activity
 */
public class App extends Application {

    private static App instance;

    /** 是否可以写 SD 卡（写 keychain 文件）：启动时和存储权限申请有结果时由 checkWriteSDCard 更新 */
    public static boolean writeSDCard;
    public static String dsn;

    /** 清单 application 节点的 meta-data */
    public Bundle METADATA = new Bundle();

    public Activity mainActivity;
    public Activity curActivity;
    private final List<Activity> activities = new ArrayList<>();

    public boolean debug;
    public boolean u3d;
    public boolean isScreenVertical;
    public boolean isCurScreenVertical;
    public boolean closeScreenRotate;

    public String channel;
    public String packName;
    public String versionName;
    public String uninstallApk;

    public int versionCode;
    public int curShowActNum;
    public int logId;
    public long lastTime;

    public int screenWidth;
    public int appWidth;
    public int appHeight;
    public int gameWidth;
    public int gameHight;
    public float appUnit;
    public float phoneRatio;

    /** 崩溃时一并写入的附带信息（网络、电量、前后台、游戏状态） */
    private static String crashExtraInfo = "";
    /**
     * Overwrites rather than appends: each report replaces the stored text, and a null report is
     * stored as "null" via String.valueOf.
     */
    private static final ExtraAnalysisListener crashExtraListener = extraInfo -> crashExtraInfo = String.valueOf(extraInfo);

    public static App get() {
        return instance;
    }

    /**
     * 屏幕长短边折合的设计稿单位数
     */
    public static PhoneConf getPhoneConf() {
        PhoneConf conf = new PhoneConf();
        // Long and short edges divided by appUnit. On a 1280x720 screen appUnit is 0.667, which
        // gives 1920 and 1080 design units. On 2340x1080 appUnit is 1, which gives 2340 and 1080.
        conf.heightUnit = Math.max(instance.appWidth, instance.appHeight) / instance.appUnit;
        conf.widthUnit = Math.min(instance.appWidth, instance.appHeight) / instance.appUnit;
        return conf;
    }

    public static class PhoneConf {
        /** 短边 */
        public float widthUnit;
        /** 长边 */
        public float heightUnit;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, because getPhoneConf and C.Path reach the instance through App.get() and
        // would see null before this line.
        instance = this;
        checkWriteSDCard();
        // Must run before initScreen, which reads isScreenVertical, and before the setup below,
        // which takes debug and channel.
        initMetaData();
        initScreen();
        // 签名模块（网络库从中取Context），再初始化网络库；平台号同Const.platform，不传证书时用系统证书
        BBSignature.getInstance(this, debug).init();
        BaseServiceConfig.init(channel);
        BaseServiceConfig.registerActivityLifecycleCallback(this);
        NetworkManager.init("2", () -> null);
        ForegroundStateManager.getInstance().register(this);
        NetChangeManager.getInstance().register(this);
        CrashExtraInfoManager.INSTANCE.addListener(crashExtraListener);
        // 崩溃信息连同附带信息先写入日志文件，再交给系统原有的处理
        CrashHandler.registerCrashHandler(crashMessage -> LogUtil.addLog("crash", crashMessage + "\n" + crashExtraInfo));
    }

    /**
     * 有存储权限且外部存储已挂载时才可以写 SD 卡
     */
    public static void checkWriteSDCard() {
        // Both conditions are checked on every call, so it can be run again after a permission
        // result; a missing permission or unmounted storage gives false.
        writeSDCard = PermissionUtil.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    private void initMetaData() {
        packName = getPackageName();
        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo(packName, PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                // The empty Bundle is kept when the manifest has no meta-data, so the lookups
                // below fall back to their defaults.
                METADATA = info.metaData;
            }
            debug = (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
            PackageInfo packageInfo = getPackageManager().getPackageInfo(packName, 0);
            versionName = packageInfo.versionName;
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // When the lookup fails, versionName stays null and versionCode stays 0. METADATA can
            // stay empty, which makes channel "", closeScreenRotate true and the vertical flag
            // false.
            e.printStackTrace();
        }
        channel = METADATA.getString("UMENG_CHANNEL", "");
        u3d = METADATA.getBoolean("IS_U3D", false);
        closeScreenRotate = METADATA.getBoolean("CLOSE_SCREEN_ROTATE", true);
        isScreenVertical = METADATA.getBoolean("IS_SCREEN_VERTICAL", false);
        isCurScreenVertical = isScreenVertical;
    }

    private void initScreen() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int w = Math.max(dm.widthPixels, dm.heightPixels);
        int h = Math.min(dm.widthPixels, dm.heightPixels);
        // w is the long edge unless the app is vertical; then w becomes the short edge, e.g.
        // 2340x1080 pixels with a vertical app gives w 1080 and h 2340.
        if (isScreenVertical) {
            int t = w;
            w = h;
            h = t;
        }
        screenWidth = w;
        appWidth = w;
        appHeight = h;
        gameWidth = w;
        gameHight = h;
        // 设计稿 1920 x 1080
        appUnit = Math.min(Math.max(w, h) / 1920f, Math.min(w, h) / 1080f);
        // Width over height after the swap, so it is below 1 for vertical apps: 1080/2340 ≈ 0.46.
        phoneRatio = (float) w / h;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only portrait counts as vertical; landscape and undefined orientations set false.
        isCurScreenVertical = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public void addActivity(Activity activity) {
        // Drops destroyed activities first, walking backwards so that removals don't shift indexes
        // not yet visited.
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (activities.get(i).isDestroyed()) {
                activities.remove(i);
            }
        }
        // Removing and then appending moves a re-added activity to the end, so the list holds each
        // activity once, ordered by its last add.
        activities.remove(activity);
        activities.add(activity);
    }

    public Activity getCurrentAct() {
        return curActivity != null ? curActivity : getLastAct();
    }

    /**
     * 最后打开且未结束的 Activity
     */
    public Activity getLastAct() {
        // Newest first, skipping activities that are finishing; returns null when the list is
        // empty or every entry is finishing.
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (!activities.get(i).isFinishing()) {
                return activities.get(i);
            }
        }
        return null;
    }

    /**
     * 页面标识为 Activity.toString()
     */
    public Activity getActivityByString(String name) {
        for (Activity activity : activities) {
            if (activity.toString().equals(name)) {
                return activity;
            }
        }
        return null;
    }
}
