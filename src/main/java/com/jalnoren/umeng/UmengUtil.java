/*
 * Reports app starts and foreground session boundaries to Umeng's MobclickAgent. sendStart records
 * a "start" event tagged with the app's channel. doStart and doStop call onResume and onPause,
 * which MobclickAgent pairs to measure a session. Both session calls pass the current activity
 * when there is one, otherwise the application object.
 */
package com.jalnoren.umeng;

import android.app.Activity;
import android.content.Context;

import com.jalnoren.app.App;
import com.umeng.analytics.MobclickAgent;

/**
 * 描述：友盟启动和会话统计
 */
public class UmengUtil {

    /**
     * 统计启动（带渠道）
     */
    public static void sendStart() {
        MobclickAgent.onEvent(App.get(), "start", App.get().channel);
    }

    /**
     * 应用进入前台，会话开始
     */
    public static void doStart() {
        MobclickAgent.onResume(getContext());
    }

    /**
     * 应用进入后台，会话结束
     */
    public static void doStop() {
        MobclickAgent.onPause(getContext());
    }

    private static Context getContext() {
        Activity activity = App.get().getCurrentAct();
        return activity != null ? activity : App.get();
    }
}
