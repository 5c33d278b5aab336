/*
 * Stand-in for Umeng's statistics agent (com.umeng.analytics.MobclickAgent). The served
 * com.umeng.sdk:analytics 7.5.0 needs com.umeng.sdk:common, whose classes carry no stack map frames
 * and are refused by a Java VM, and Umeng's server is not here: this file takes the jar's place.
 * Each event, page and session call is written to the log under the tag "MobclickAgent".
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {

    private static final String TAG = "MobclickAgent";

    public enum EScenarioType {
        E_UM_NORMAL, E_UM_GAME
    }

    private static EScenarioType scenarioType = EScenarioType.E_UM_NORMAL;

    public static void setScenarioType(Context context, EScenarioType type) {
        scenarioType = type;
    }

    /** Pages are only tracked through onPageStart/onPageEnd here, so this setting changes nothing. */
    public static void openActivityDurationTrack(boolean open) {
    }

    /** Every call is logged, so the debug switch changes nothing. */
    public static void setDebugMode(boolean debug) {
    }

    /** There is no device check without the server. */
    public static void setCheckDevice(boolean check) {
    }

    public static void onResume(Context context) {
        log("onResume " + context.getClass().getName() + " " + scenarioType);
    }

    public static void onPause(Context context) {
        log("onPause " + context.getClass().getName());
    }

    public static void onPageStart(String page) {
        log("onPageStart " + page);
    }

    public static void onPageEnd(String page) {
        log("onPageEnd " + page);
    }

    public static void onEvent(Context context, String eventId) {
        log("onEvent " + eventId);
    }

    public static void onEvent(Context context, String eventId, String label) {
        log("onEvent " + eventId + " " + label);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        log("onEvent " + eventId + " " + map);
    }

    public static void onEventValue(Context context, String eventId, Map<String, String> map, int value) {
        log("onEventValue " + eventId + " " + map + " " + value);
    }

    private static void log(String msg) {
        Log.i(TAG, msg);
    }
}
