/*
 * Stand-in for the maker's Aiolos analytics SDK (com.jalnoren.aiolos.Aiolos): its server is not
 * here, so each recorded event is written to the log (empty parts left out). With no server there
 * are no A/B test results (empty, no report), and no OAID/IMEI/MAC is readable (empty).
 */
package com.jalnoren.aiolos;

import android.util.Log;

public class Aiolos {

    private static final String TAG = "Aiolos";

    public static Aiolos getInstance() {
        return Holder.INSTANCE;
    }

    private static class Holder {
        private static final Aiolos INSTANCE = new Aiolos();
    }

    public void recordEvent(String eventId) {
        Log.i(TAG, "recordEvent " + eventId);
    }

    public void recordEvent(String eventId, String label) {
        Log.i(TAG, "recordEvent " + eventId + " " + label);
    }

    public void recordEvent(String eventId, String key, String value) {
        Log.i(TAG, "recordEvent " + eventId + " " + key + "=" + value);
    }

    public void startEvent(String eventId, String label, String value) {
        log("startEvent", eventId, label, value);
    }

    public void startEventWithKey(String eventId, String labelKey, String label, String valueKey, String value) {
        log("startEvent", eventId, labelKey + ":" + label, valueKey == null ? null : valueKey + ":" + value);
    }

    public void endEvent(String eventId, String label, String value) {
        log("endEvent", eventId, label, value);
    }

    public void endEventWithKey(String eventId, String labelKey, String label, String valueKey, String value) {
        log("endEvent", eventId, labelKey + ":" + label, valueKey == null ? null : valueKey + ":" + value);
    }

    public void recordEventWithKey(String eventId, String labelKey, String label, String valueKey, String value) {
        log("recordEvent", eventId, labelKey + ":" + label, valueKey == null ? null : valueKey + ":" + value);
    }

    public void calculateEvent(String eventId, String label, String value, int count) {
        log("calculateEvent", eventId, label, value, "x" + count);
    }

    public void loginAction(String accountId, String signature, int vipType, long vipStartTime, long vipEndTime) {
        log("loginAction", accountId, signature, "vip" + vipType, vipStartTime + "-" + vipEndTime);
    }

    public void requestABTest(String testKey, String testVar) {
        log("requestABTest", testKey, testVar);
    }

    public String getABTestResult(String testKey, String testVar) {
        return "";
    }

    public boolean isABTestNeedReport(String testKey, String testVar) {
        return false;
    }

    public void viewActivating(String screenName, String spriteName) {
        log("viewActivating", screenName, spriteName);
    }

    public void cppCrashPath(String screenName, String spriteName) {
        log("cppCrashPath", screenName, spriteName);
    }

    public void caughtError(String type, String error) {
        log("caughtError", type, error);
    }

    public void setTag(String key, String value) {
        log("setTag", key, value);
    }

    public void startTrackMap(String trackMapId, String createTime, String json) {
        log("startTrackMap", trackMapId, createTime, json);
    }

    public String getOaid() {
        return "";
    }

    public String getImei() {
        return "";
    }

    public String getMac() {
        return "";
    }

    private static void log(String... parts) {
        StringBuilder msg = new StringBuilder();
        for (String part : parts) {
            if (part != null && !part.isEmpty()) {
                msg.append(msg.length() == 0 ? "" : " ").append(part);
            }
        }
        Log.i(TAG, msg.toString());
    }
}
