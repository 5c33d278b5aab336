/*
 * Activity that drives the plugin manager through its lifecycle, activity results, permission
 * results and screen and call hooks, and keeps app-wide analytics in step. onCreate starts
 * analytics, plugins and the token, app-key and default-ad managers after the base setup. A shared
 * started-activity counter marks the app's moves between foreground and background. Plugins resume
 * and the timer starts before the base onResume; on pause the timer stops and plugins pause before
 * the base onPause.
 */
package com.ralbetec.jalnoren;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.app.Const;
import com.jalnoren.bbmodule.system.jni.CallNative;
import com.jalnoren.managers.AppKeyManager;
import com.jalnoren.managers.BBPluginManager;
import com.jalnoren.managers.CrashExtraInfoManager;
import com.jalnoren.managers.DefaultSelfAdManager;
import com.jalnoren.managers.TimerManager;
import com.jalnoren.managers.TokenManager;
import com.jalnoren.umeng.BBUmengAnalytics;
import com.jalnoren.umeng.UmengUtil;
import com.jalnoren.utils.ApkUtil;

/**
 * 生命周期类
 */

public class PluginActivity extends FrameworkActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 初始化友盟统计
        BBUmengAnalytics.get().init();
        // 插件生命周期管理
        BBPluginManager.get().onCreate();
        // module初始化
        initManagers();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The counter is shared by all started activities. Its step from 0 to 1 starts the
        // analytics session and tells the crash manager the app is in front, and onStop's step
        // back to 0 does the reverse, so each onStart must pair with an onStop.
        if (App.get().curShowActNum == 0) {
            UmengUtil.doStart();
            CrashExtraInfoManager.INSTANCE.onAppForeground();
        }
        App.get().curShowActNum++;
    }

    @Override
    protected void onResume() {
        // 插件生命周期管理
        resumePlugins();
        // 启动计时
        TimerManager.get().startTime();
        super.onResume();
    }

    @Override
    protected void onPause() {
        // 停止计时
        TimerManager.get().stopTime();
        // 插件生命周期管理
        pausePlugins();
        super.onPause();
    }

    @Override
    protected void onStop() {
        App.get().curShowActNum--;
        if (App.get().curShowActNum == 0) {
            UmengUtil.doStop();
            CrashExtraInfoManager.INSTANCE.onAppBackground();
        }
        // 插件生命周期管理
        stopPlugins();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // 插件生命周期管理
        destoryPlugins();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Plugins see the result before the base class does.
        onActivityResultPlugins(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // 卸载指定游戏
            if (requestCode == Const.RequestCode.UNINSTALL) {
                if (!TextUtils.isEmpty(App.get().uninstallApk)) {//判断是否为空
                    boolean isAppInstalled = ApkUtil.isAppInstalled(App.get().uninstallApk);
                    if (isAppInstalled) {
                        // 给Unity脚本回调
                        CallNative.postNotificationWithKeyAndValue("UNINSTALL_CALLBACK", "UNINSTALL_OK", "0");
                    } else {
                        CallNative.postNotificationWithKeyAndValue("UNINSTALL_CALLBACK", "UNINSTALL_OK", "1");
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void finish() {
        // 插件生命周期管理
        finishPlugins();
        super.finish();
    }

    @Override
    protected void onActionScreenOff() {
        // Plugins pause before the base hook pauses the Unity player; the resume hooks below
        // mirror this, resuming plugins before the player.
        pausePlugins();
        super.onActionScreenOff();
    }

    @Override
    protected void onActionScreenOn() {
        super.onActionScreenOn();
    }

    @Override
    protected void onActionUserPresent() {
        resumePlugins();
        super.onActionUserPresent();
    }

    @Override
    protected void onCallStateIdle() {
        // A call ending resumes plugins and the player; going off-hook changes neither.
        resumePlugins();
        super.onCallStateIdle();
    }

    @Override
    protected void onCallStateOffHook() {
        super.onCallStateOffHook();
    }

    @Override
    protected void onCallStateRinging() {
        pausePlugins();
        super.onCallStateRinging();
    }

    /**
     * module初始化
     */
    private void initManagers() {
        // 初始化Token
        TokenManager.get().startUp();
        // 初始化渠道信息
        AppKeyManager.get().startUp();
        // 初始化推荐广告配置
        DefaultSelfAdManager.get().startUp();
    }

    /**
     * 插件生命周期管理
     */
    private void resumePlugins() {
        BBPluginManager.get().onResume();
    }

    private void pausePlugins() {
        BBPluginManager.get().onPause();
    }

    private void stopPlugins() {
        BBPluginManager.get().onStop();
    }

    private void destoryPlugins() {
        BBPluginManager.get().onDestory();
    }

    private void onActivityResultPlugins(int requestCode, int resultCode, Intent data) {
        BBPluginManager.get().onActivityResult(requestCode, resultCode, data);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Base handling, including the analytics event, runs before plugins see the result.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        BBPluginManager.get().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void finishPlugins() {
        // Runs before super.finish, where the base class unregisters its receivers.
        BBPluginManager.get().onFinish();
    }


}
