/*
 * Static entry point for host-app setup: init prepares BBAppHelper, optionally records a channel,
 * and routes engine log output to LogUtil. The other methods forward single settings to
 * BBAppHelper or LanguageUtil, hook activity lifecycles, or report version values. The class keeps
 * no state of its own; every setting lives in the helpers it calls.
 */
package com.ralbetec.jalnoren.baseservice;

import android.app.Application;
import android.text.TextUtils;

import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.engine.EngineLogHelper;
import com.ralbetec.jalnoren.utils.LanguageUtil;

public class BaseServiceConfig {

    /**
     * 初始化
     */
    public static void init() {
        // Delegates with a null channel, which TextUtils.isEmpty treats as empty, so no channel is
        // set.
        init(null);
    }

    /**
     * 初始化+设置渠道
     * @param channel
     */
    public static void init(String channel) {
        BBAppHelper.init();
        // A null or empty channel skips setChannel, so it is never forwarded to BBAppHelper.
        if(!TextUtils.isEmpty(channel)){
            setChannel(channel);
        }
        // 引擎设置Log打印
        EngineLogHelper.setLogImpl(new EngineLogHelper.IEngineLog() {
            @Override
            public void printLog(String content, Object... args) {
                LogUtil.printBorder().d(content,args);
            }
        });
    }

    /**
     * 设置渠道
     * @param channel
     */
    public static void setChannel(String channel) {
        BBAppHelper.setChannel(channel);
    }

    /**
     * 设置是否是国际版
     * @param isInternationalApp
     */
    public static void setIsInternationalApp(boolean isInternationalApp) {
        BBAppHelper.setIsInternationalApp(isInternationalApp);
    }

    /**
     * 设置默认语言
     * @param language
     */
    public static void setDefaultLanguage(String language){
        LanguageUtil.setDefaultLanguage(language);
    }

    public static void registerActivityLifecycleCallback(Application application) {
        // A null application is ignored; otherwise the cross-module manager registers before the
        // page-lifecycle manager.
        if (application == null) return;
        AppModuleManager.get().registerLifecycle(application);//跨模块通信
        BBActivityLifecycleManager.getInstance().registerLifecycle(application);//宝宝体自身的页面生命周期，主要用于界面
    }

    /**
     * 配置初始化的回调是否在ui线程里面
     * true：在主线程回调
     * false：在子线程回调
     * @param isCallbackOnUI
     */
    public static void setCallbackOnUIThread(boolean isCallbackOnUI){
        BBAppHelper.setCallbackOnUIThread(isCallbackOnUI);
    }

    /**
     * 是否异步初始化SDK
     * true：SDK并行初始化
     * false：同步初始化方式
     * @param isAsyncInit
     */
    public static void setInitSDKAsync(boolean isAsyncInit){
        BBAppHelper.setInitSDKAsync(isAsyncInit);
    }

    /**
     * 是否自动初始化SDK，为true时让宝宝体自己初始化SDK
     * 特殊业务逻辑可能需要手动初始化
     * @param isAutoInit
     */
    public static void setAutoInitSDK(boolean isAutoInit){
        BBAppHelper.setAutoInitSDK(isAutoInit);
    }

    /**
     * 获取宝宝体版本号
     **/
    public static int getVersionCode() {
        // The version code comes from the build config while the version name is a literal, so the
        // two have to be updated separately.
        return BuildConfig.sdkVersionCode;
    }

    /**
     * 获取宝宝体版本名
     **/
    public static String getVersionName() {
        return "4.3.12";
    }
}
