/*
 * Thin singleton facade over Aiolos.getInstance(): each method forwards its arguments to one
 * Aiolos call. The only values it adds are fixed ones: a null sprite name, a null create time, or
 * the error source tags "lua" and "u3d". It keeps no state of its own, so get() can be used from
 * anywhere and every result comes straight from Aiolos.
 */
package com.jalnoren.analytics;

import com.jalnoren.aiolos.Aiolos;

import java.util.Map;

/**
 * Aiolos 统计的入口
 */
public class AiolosAnalytics {

    /**
     * Created eagerly when the class loads, so get() never returns null.
     */
    private static final AiolosAnalytics INSTANCE = new AiolosAnalytics();

    public static AiolosAnalytics get() {
        return INSTANCE;
    }

    public void recordEvent(String eventId) {
        Aiolos.getInstance().recordEvent(eventId);
    }

    public void recordEvent(String eventId, String label) {
        Aiolos.getInstance().recordEvent(eventId, label);
    }

    public void recordEvent(String eventId, String key, String value) {
        Aiolos.getInstance().recordEvent(eventId, key, value);
    }

    /**
     * 带参数的跟踪事件
     */
    public void startTrack(String trackKey, String label, Map<String, String> params) {
        // The map is flattened with String.valueOf, so a null map is sent as the text "null" and a
        // HashMap holding a=1 as "{a=1}". It goes through the same three-string Aiolos recordEvent
        // call that recordEvent(eventId, key, value) uses.
        Aiolos.getInstance().recordEvent(trackKey, label, String.valueOf(params));
    }

    /**
     * 用户登录信息
     */
    public void loginAction(String accountId, String loginSignature, int vipType, long vipStartTime, long vipEndTime) {
        Aiolos.getInstance().loginAction(accountId, loginSignature, vipType, vipStartTime, vipEndTime);
    }

    public void requestABTest(String testKey, String testVar) {
        Aiolos.getInstance().requestABTest(testKey, testVar);
    }

    public String getABTestResult(String testKey, String testVar) {
        return Aiolos.getInstance().getABTestResult(testKey, testVar);
    }

    public void requestABTestNew(String testKey, String testVar) {
        // Calls the same Aiolos method as requestABTest; the two differ only in name.
        Aiolos.getInstance().requestABTest(testKey, testVar);
    }

    public String getABTestResultNew(String testKey, String testVar) {
        // Same Aiolos call as getABTestResult, so both return the same value for the same key and
        // variable.
        return Aiolos.getInstance().getABTestResult(testKey, testVar);
    }

    public boolean isABTestNeedReport(String testKey, String testVar) {
        return Aiolos.getInstance().isABTestNeedReport(testKey, testVar);
    }

    /**
     * 崩溃路径：当前界面（和精灵）
     */
    public void viewActivating(String screenName) {
        // Passes a null sprite name for screens reported without one.
        Aiolos.getInstance().viewActivating(screenName, null);
    }

    public void viewActivating(String screenName, String spriteName) {
        Aiolos.getInstance().viewActivating(screenName, spriteName);
    }

    public void cppCrashPath(String screenName) {
        Aiolos.getInstance().cppCrashPath(screenName, null);
    }

    public void cppCrashPath(String screenName, String spriteName) {
        Aiolos.getInstance().cppCrashPath(screenName, spriteName);
    }

    public void caughtLuaError(String error) {
        // Tags the error with the source "lua"; caughtU3dError uses "u3d" for the same call.
        Aiolos.getInstance().caughtError("lua", error);
    }

    public void caughtU3dError(String error) {
        Aiolos.getInstance().caughtError("u3d", error);
    }

    public String getOaid() {
        return Aiolos.getInstance().getOaid();
    }

    public String getAiolosImei() {
        return Aiolos.getInstance().getImei();
    }

    public String getAiolosMac() {
        return Aiolos.getInstance().getMac();
    }

    public void setTag(String key, String value) {
        Aiolos.getInstance().setTag(key, value);
    }

    /**
     * 图层打点手动上报
     */
    public void startTrackMap(String trackMapId, String json) {
        // Passes null as the creation time; the three-argument overload supplies one.
        Aiolos.getInstance().startTrackMap(trackMapId, null, json);
    }

    public void startTrackMap(String trackMapId, String createTime, String json) {
        Aiolos.getInstance().startTrackMap(trackMapId, createTime, json);
    }
}
