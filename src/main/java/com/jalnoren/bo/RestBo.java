/*
 * Opens the rest screen by class name from the current activity, or from the main activity when
 * there is no current one. Both entry points go through start() and differ only in their extras. A
 * missing plugin is logged instead of crashing the app.
 */
package com.jalnoren.bo;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.jalnoren.app.App;
import com.jalnoren.utils.LogUtil;

/**
 * 休息界面的调用入口：打开休息插件的 RestActivity（类名与 TimerManager.isEnterRest 一致）
 */
public class RestBo {

    private static final String REST_ACTIVITY = "com.jalnoren.plugin.rest.activity.RestActivity";

    /**
     * 进入休息界面
     */
    public static void showRest() {
        start(new Intent());
    }

    /**
     * 打开休息弹窗
     *
     * @param type 弹窗类型
     * @param has  是否可关闭（已在休息界面时为 false）
     */
    public static void showDialogAct(String type, boolean has) {
        Intent intent = new Intent();
        intent.putExtra("type", type);
        intent.putExtra("has", has);
        start(intent);
    }

    private static void start(Intent intent) {
        // curActivity is tried first so the rest screen opens over whatever is in front. When both
        // curActivity and mainActivity are null, nothing is launched.
        Activity activity = App.get().curActivity != null ? App.get().curActivity : App.get().mainActivity;
        if (activity == null) {
            return;
        }
        // The activity itself is the context, so no NEW_TASK flag is needed here.
        intent.setClassName(activity, REST_ACTIVITY);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // 没有休息插件
            LogUtil.e("RestBo: no rest screen " + REST_ACTIVITY);
        }
    }
}
