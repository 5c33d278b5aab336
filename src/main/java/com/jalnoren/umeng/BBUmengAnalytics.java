/*
 * Sends analytics events and page timings to MobclickAgent through a lazily created singleton.
 * Every public send method picks a MobclickAgent form (plain, label, map, or map plus value) from
 * which arguments are empty, optionally mirrors the event to Aiolos, and then hands a debug
 * summary to showSendEvent. The private onEvent-style helpers wrap each MobclickAgent call in a
 * Runnable passed to UIUtil.postTaskSafely rather than calling it inline. init must run first: it
 * turns off automatic activity duration tracking, sets debug mode and the device check, and
 * records the start.
 */
package com.jalnoren.umeng;

import android.content.Context;
import android.text.TextUtils;

import com.jalnoren.aiolos.Aiolos;
import com.jalnoren.app.App;
import com.jalnoren.plugin.debugsystem.ui.fragment.LogFragment;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.UserUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 描述	友盟统计
 */

public class BBUmengAnalytics
{

    /**
     * The holder class builds the instance on the first get() call, when BBUmengAnalyticsHolder is
     * loaded.
     */
    public static synchronized BBUmengAnalytics get() {
        return BBUmengAnalyticsHolder.INSTANCE;
    }

    private static class BBUmengAnalyticsHolder {
        private static final BBUmengAnalytics INSTANCE = new BBUmengAnalytics();
    }

    /**
     * MobclickAgent's own activity timing is turned off here, so beginPage and endPage are the
     * only page timing source.
     */
    public void init() {
        // 禁止默认的页面统计
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.setDebugMode(App.get().debug);
        if (ApkUtil.isInternationalApp()) {
            MobclickAgent.setCheckDevice(false);
        } else {
            // UmengKeyChain is initialised only in debug builds of non-international apps;
            // showSendEvent writes to it in debug.
            if (App.get().debug) {
                UmengKeyChain.get().init();
            }
        }
        // The IS_UGAME manifest metadata flag adds UMGameAgent Unity initialisation on top of the
        // normal setup.
        if (App.get().METADATA.getBoolean("IS_UGAME")) {
            LogUtil.t("This is Ugame");
            UMGameAgent.initUnity(App.get());
        }
        // 统计启动
        UmengUtil.sendStart();
    }

    /**
     * 打开意见反馈页面
     */
    public void openFeedBack() {
    }

    /*************************************** sendEvent ***************************************/

    /**
     * 事件统计(字符型)
     *
     * @param event key
     */
    public void sendEvent(String event) {
        onEvent(App.get(), event);
        String msg = "key:" + event;
        showSendEvent(msg);
    }

    /**
     * 事件统计(字符型)
     *
     * @param event
     * @param isNeedAiolos
     */
    public void sendEvent(String event, boolean isNeedAiolos) {
        // The event goes to MobclickAgent and the debug log first; Aiolos receives the untrimmed
        // name only when isNeedAiolos is set.
        sendEvent(event);
        if (isNeedAiolos) {
            Aiolos.getInstance().recordEvent(event);
        }
    }

    /**
     * 事件统计(字符型)
     *
     * @param event           key
     * @param eventDescription value
     */
    public void sendEvent(String event, String eventDescription) {
        // An empty or null event sends nothing and logs nothing. The trimmed name goes to
        // MobclickAgent, while the debug message keeps the original text.
        if (!TextUtils.isEmpty(event)) {
            String msg;
            if (TextUtils.isEmpty(eventDescription)) {
                onEvent(App.get(), event.trim());
                msg = "key:" + event;
            } else {
                onEvent(App.get(), event.trim(), eventDescription);
                msg = "key:" + event + ",eventDescription:" + eventDescription;
            }
            showSendEvent(msg);
        }
    }

    /**
     * 事件统计(字符型)
     *
     * @param event           key
     * @param eventDescription value
     * @param isNeedAiolos
     */
    public void sendEvent(String event, String eventDescription, boolean isNeedAiolos) {
        if (!TextUtils.isEmpty(event)) {
            String msg;
            // When the description is empty the event is sent without a label to both
            // MobclickAgent and Aiolos; otherwise the description travels as the label.
            if (TextUtils.isEmpty(eventDescription)) {
                onEvent(App.get(), event.trim());
                if (isNeedAiolos) {
                    Aiolos.getInstance().recordEvent(event.trim());
                }
                msg = "key:" + event;
            } else {
                onEvent(App.get(), event.trim(), eventDescription);
                if (isNeedAiolos) {
                    Aiolos.getInstance().recordEvent(event.trim(), eventDescription);
                }
                msg = "key:" + event + ",eventDescription:" + eventDescription;
            }
            showSendEvent(msg);
        }
    }

    /**
     * 事件统计(字典型)
     *
     * @param event 事件名称
     * @param key 2级分类
     * @param value 3级分类
     */
    public void sendEventWithMap(String event, String key, String value) {
        // With an empty value, key becomes a plain label; otherwise a one-entry map is sent, e.g.
        // event "game", key "level", value "3" gives {"level":"3"}.
        if (TextUtils.isEmpty(value)) {
            onEvent(App.get(), event.trim(), key);
        } else {
            Map<String, String> map = new HashMap<>();
            map.put(key, value);
            onEvent(App.get(), event.trim(), map);
        }
        String msg = "key:" + event + ",2级:" + key + ",3级:" + value;
        showSendEvent(msg);
    }

    /**
     * 事件统计(字典型)
     *
     * @param event 事件名称
     * @param key 2级分类
     * @param value 3级分类
     * @param isNeedAiolos
     */
    public void sendEventWithMap(String event, String key, String value, boolean isNeedAiolos) {
        if (TextUtils.isEmpty(value)) {
            onEvent(App.get(), event.trim(), key);
            if (isNeedAiolos) {
                Aiolos.getInstance().recordEvent(event.trim(), key);
            }
        } else {
            Map<String, String> map = new HashMap<>();
            map.put(key, value);
            onEvent(App.get(), event.trim(), map);
            if (isNeedAiolos) {
                Aiolos.getInstance().recordEvent(event.trim(), key, value);
            }
        }
        String msg = "key:" + event + ",2级:" + key + ",3级:" + value;
        showSendEvent(msg);
    }

    /**
     * 基础函数
     *
     * @param event 事件名称
     * @param map  数组字典
     */
    public void sendEvent(String event, Map map) {
        // Sends nothing and skips showSendEvent, so map events never appear in the debug log.
        if (!TextUtils.isEmpty(event)) {
            onEvent(App.get(), event.trim(), map);
        }
    }

    /**
     * 事件统计(带年龄)
     *
     * @param event           key
     * @param eventDescription value
     */
    public void sendEventWithAge(String event, String eventDescription) {
        String msg;
        // The user's age string is the label when there is no description; otherwise it becomes
        // the map key, e.g. age "3" and "click" give {"3":"click"}.
        if (TextUtils.isEmpty(eventDescription)) {
            onEvent(App.get(), event, UserUtil.getUserAge());
            msg = "key:" + event + ",age:" + UserUtil.getUserAge();
        } else {
            Map<String, String> map = new HashMap<>();
            map.put(UserUtil.getUserAge(), eventDescription);
            onEvent(App.get(), event, map);
            msg = "key:" + event + ",eventDescription:" + eventDescription + ",age:" + UserUtil.getUserAge();
        }
        showSendEvent(msg);
    }

    /**
     * 事件统计(时间型)
     *
     * @param event           key
     * @param eventDescription value
     * @param duration      时长
     */
    public void sendDuration(String event, String eventDescription, int duration) {
        if (!TextUtils.isEmpty(event)) {
            String msg;
            // Only an exact empty string takes the plain path. A null description is stored under
            // the fixed key "value", and duration goes as the numeric value: "level1", 30 sends
            // {"value":"level1"} with 30.
            if ("".equals(eventDescription)) {
                onEvent(App.get(), event.trim());
                msg = "key:" + event;
            } else {
                Map<String, String> map = new HashMap<>();
                map.put("value", eventDescription);
                onEventValue(App.get(), event.trim(), map, duration);
                msg = "key:" + event + ",eventDescription:value_" + eventDescription + ",duration:" + duration;
            }
            showSendEvent(msg);
        }
    }

    /**
     * 显示信息
     *
     * @param msg 信息
     */
    private void showSendEvent(String msg) {
        // Only debug builds produce output; each message gets the next App.logId number and a
        // timestamp, e.g. "5.key:start,time:…".
        if (App.get().debug) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss");
            String time = simpleDateFormat.format(new Date());
            App.get().logId++;
            msg = App.get().logId + "." + msg + ",time:" + time;
            LogUtil.e("msg = " + msg);
            LogFragment.add(LogFragment.ANALYTICS, msg);
            // The CRLF is added only for the file log and the key chain write, after the on-screen
            // log entry has been added.
            msg = msg + "\r\n";
            LogUtil.addLog("log_umeng", msg);
            UmengKeyChain.get().writeData(msg);
        }
    }

    /*************************************** beginPage ***************************************/

    /**
     * 页面计时器开始
     *
     * @param page
     */
    public void beginPage(String page) {
        // Null or empty page names are ignored; pair each call with an endPage using the same
        // name.
        if (page != null && !"".equals(page)) {
            onPageStart(page);
        }
    }

    /*************************************** endPage ***************************************/

    /**
     * 页面计时器结束
     *
     * @param page
     */
    public void endPage(String page) {
        if (page != null && !"".equals(page)) {
            onPageEnd(page);
        }
    }

    /*************************************** track ***************************************/

    /**
     * 计数器开始
     *
     * @param action
     */
    public void trackBeginUMeng(String action) {
    }

    /**
     * 计数器结束
     *
     * @param action
     */
    public void trackEndUMeng(String action) {
    }

    /*************************************** 外部方法开始 ***************************************/

    public static void kill() {
        LogUtil.t("Umeng kill");
    }

    /*************************************** umeng ***************************************/


    private void onEvent(Context context, String event) {
        // Copying into final locals lets the anonymous Runnable capture the arguments.
        final String eventFinal = event;
        final Context ctx = context;
        UIUtil.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                MobclickAgent.onEvent(ctx, eventFinal);
            }
        });
    }

    private void onEvent(Context context, String event, String label) {
        final String eventFinal = event;
        final String labelFinal = label;
        final Context ctx = context;
        UIUtil.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                MobclickAgent.onEvent(ctx, eventFinal, labelFinal);
            }
        });
    }

    /**
     * The map reference is captured, not copied, so changes made to it before the task runs show
     * up in what is sent.
     */
    private void onEvent(Context context, String event, Map<String, String> map) {
        final String eventFinal = event;
        final Map<String, String> mapFinal = map;
        final Context ctx = context;
        UIUtil.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                MobclickAgent.onEvent(ctx, eventFinal, mapFinal);
            }
        });
    }

    /**
     * value is the numeric measure passed to MobclickAgent.onEventValue; sendDuration supplies its
     * duration here.
     */
    private void onEventValue(Context context, String event, Map<String, String> map, int value) {
        final String eventFinal = event;
        final Map<String, String> mapFinal = map;
        final int valFinal = value;
        final Context ctx = context;
        UIUtil.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                MobclickAgent.onEventValue(ctx, eventFinal, mapFinal, valFinal);
            }
        });
    }

    private void onPageStart(String s) {
        final String pageFinal = s;
        UIUtil.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                MobclickAgent.onPageStart(pageFinal);
            }
        });
    }

    private void onPageEnd(String s) {
        final String pageFinal = s;
        UIUtil.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                MobclickAgent.onPageEnd(pageFinal);
            }
        });
    }

}
