/*
 * Adds game statistics, value events and duration events on top of BBUmengAnalytics. Each public
 * method parses its JSON or builds its parameter map on the calling thread, then posts the Umeng
 * call through UIUtil.postTaskSafely. Duration events share one concurrent map: onEventBegin
 * stores the start time under a key made of event, key and value, and onEventEnd must get the same
 * three strings to remove it and report the elapsed seconds.
 */
package com.jalnoren.umeng;

import android.content.Context;
import android.os.SystemClock;

import com.jalnoren.app.App;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.UserUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 描述	友盟统计：在 BBUmengAnalytics 之外加上游戏统计、数值事件和时长事件
 */
public class UmengAnalytics extends BBUmengAnalytics {

    //onEventBegin 的开始时间
    private final Map<String, Long> eventBeginTimes = new ConcurrentHashMap<>();

    /**
     * The instance is created on the first call, when the holder class is initialised, and the JVM
     * runs that initialisation once.
     */
    public static UmengAnalytics get() {
        return UmengAnalyticsHolder.INSTANCE;
    }

    private static class UmengAnalyticsHolder {
        private static final UmengAnalytics INSTANCE = new UmengAnalytics();
    }

    /*************************************** 游戏统计 ***************************************/

    /**
     * 金币消耗 {name, currency, props, props_name}
     */
    public void uGameUse(String params) {
        // Bad or null JSON becomes an empty object, so missing fields send props_name as empty,
        // props as 0 and currency as 0 instead of failing.
        final JSONObject json = parse(params);
        post(() -> UMGameAgent.use(json.optString("props_name"), json.optInt("props"), json.optDouble("currency", 0)));
    }

    /**
     * 金币购买 {name, props, price, props_name}
     */
    public void uGameBuy(String params) {
        final JSONObject json = parse(params);
        post(() -> UMGameAgent.buy(json.optString("props_name"), json.optInt("props"), json.optDouble("price", 0)));
    }

    /**
     * 虚拟币产出 {name, currency, props, props_name, reason}
     */
    public void uGameBonus(String params) {
        final JSONObject json = parse(params);
        // reason is read as an int and is 0 when absent.
        post(() -> UMGameAgent.bonus(json.optString("props_name"), json.optInt("props"),
                json.optDouble("currency", 0), json.optInt("reason")));
    }

    /**
     * 付费购买金币 {name, cash, coins, pays, price, num, props, currency}，currency 默认 RMB
     */
    public void uGamePay(String params) {
        final JSONObject json = parse(params);
        // Only cash, coins and currency are sent; a missing cash or coins value is 0.
        post(() -> UMGameAgent.pay(json.optDouble("cash", 0), json.optDouble("coins", 0), json.optString("currency", "RMB")));
    }

    /**
     * 玩家通关 {name, level}
     */
    public void uGameLevel(String params) {
        final JSONObject json = parse(params);
        // A missing level is sent as an empty string.
        post(() -> UMGameAgent.finishLevel(json.optString("level")));
    }

    /*************************************** 数值事件 ***************************************/

    public void sendEventValue(String event, int du) {
        onEventValue(event, new HashMap<>(), du);
    }

    public void sendEventValueWithAge(String event, String value, int du) {
        Map<String, String> map = new HashMap<>();
        // The user's age string from UserUtil is the parameter key, and the given value is its
        // value.
        map.put(UserUtil.getUserAge(), value);
        onEventValue(event, map, du);
    }

    public void sendEventValueWithMap(String event, String key, String value, int du) {
        Map<String, String> map = new HashMap<>();
        map.put(key, value);
        onEventValue(event, map, du);
    }

    /**
     * JSON 对象的各项作为事件参数
     */
    public void onEventObject(String event, String json) {
        final Map<String, String> map = new HashMap<>();
        JSONObject object = parse(json);
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // Every value is turned into a string, so a nested object or array is sent as its JSON
            // text and a number 3 as "3".
            map.put(key, object.optString(key));
        }
        post(() -> MobclickAgent.onEvent(App.get(), event, map));
    }

    /*************************************** 时长事件 ***************************************/

    public void onEventBegin(String event, String key, String value) {
        // A second begin with the same three strings replaces the earlier start time.
        eventBeginTimes.put(event + "|" + key + "|" + value, SystemClock.elapsedRealtime());
    }

    /**
     * 以开始到结束的秒数为事件数值；没有对应的开始时不统计
     */
    public void onEventEnd(Context context, String event, String key, String value) {
        // remove makes each begin count for at most one end; a repeated end finds nothing and
        // returns.
        Long begin = eventBeginTimes.remove(event + "|" + key + "|" + value);
        if (begin == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put(key, value);
        // elapsedRealtime keeps counting through deep sleep and ignores wall-clock changes; the
        // division truncates, so 2500 ms gives 2 seconds.
        final int seconds = (int) ((SystemClock.elapsedRealtime() - begin) / 1000);
        // This event uses the context passed in, while the other events use the application
        // object.
        post(() -> MobclickAgent.onEventValue(context, event, map, seconds));
    }

    private void onEventValue(final String event, final Map<String, String> map, final int value) {
        post(() -> MobclickAgent.onEventValue(App.get(), event, map, value));
    }

    private static void post(Runnable task) {
        UIUtil.postTaskSafely(task);
    }

    private static JSONObject parse(String json) {
        try {
            // A null string makes the constructor throw NullPointerException, which is caught
            // together with malformed JSON, and both give an empty object.
            return new JSONObject(json);
        } catch (JSONException | NullPointerException e) {
            return new JSONObject();
        }
    }
}
