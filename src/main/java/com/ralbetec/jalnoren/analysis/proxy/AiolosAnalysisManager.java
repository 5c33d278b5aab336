/*
 * Singleton facade over two analytics entry points. The label form and key/value form of
 * calculateEvent go to AiolosAnalytics.get().recordEvent. The counted calculateEvent overloads,
 * the start and end timing events and the recordEvent family go to Aiolos.getInstance(). Shorter
 * overloads pass null for the label, value or key arguments they lack, so each family ends in one
 * full-argument call. A timed event is opened by a start call and closed by an end call that uses
 * the same eventId.
 */
package com.ralbetec.jalnoren.analysis.proxy;

import com.jalnoren.aiolos.Aiolos;
import com.jalnoren.analytics.AiolosAnalytics;

/**
 * 统计计数、开始/结束和自定义事件，交给 Aiolos 统计；WithKey 的各值带分类 id
 */
public class AiolosAnalysisManager {

    private static final AiolosAnalysisManager INSTANCE = new AiolosAnalysisManager();

    public static AiolosAnalysisManager getInstance() {
        return INSTANCE;
    }

    /**
     * Unlike the counted overloads, this form and the three-String form record through
     * AiolosAnalytics rather than Aiolos, so they take no count.
     */
    public void calculateEvent(String eventId, String label) {
        AiolosAnalytics.get().recordEvent(eventId, label);
    }

    /**
     * Overload resolution picks by type: three Strings come here and go to AiolosAnalytics, while
     * two Strings plus an int go to the counted Aiolos form.
     */
    public void calculateEvent(String eventId, String key, String value) {
        AiolosAnalytics.get().recordEvent(eventId, key, value);
    }

    /**
     * Count-only form that passes null for label and value. For example, calculateEvent("x", 3)
     * becomes calculateEvent("x", null, null, 3) on Aiolos.
     */
    public void calculateEvent(String eventId, int count) {
        Aiolos.getInstance().calculateEvent(eventId, null, null, count);
    }

    public void calculateEvent(String eventId, String label, int count) {
        Aiolos.getInstance().calculateEvent(eventId, label, null, count);
    }

    public void calculateEvent(String eventId, String label, String value, int count) {
        Aiolos.getInstance().calculateEvent(eventId, label, value, count);
    }

    /**
     * Starts a timed event with no label or value. It is closed by endEventAction with the same
     * eventId.
     */
    public void startEvent(String eventId) {
        Aiolos.getInstance().startEvent(eventId, null, null);
    }

    public void startEvent(String eventId, String label) {
        Aiolos.getInstance().startEvent(eventId, label, null);
    }

    public void startEvent(String eventId, String label, String value) {
        Aiolos.getInstance().startEvent(eventId, label, value);
    }

    /**
     * The WithKey variants send a category key alongside each value. This short form sends null
     * for both the value key and the value.
     */
    public void startEventWithKey(String eventId, String labelKey, String label) {
        Aiolos.getInstance().startEventWithKey(eventId, labelKey, label, null, null);
    }

    public void startEventWithKey(String eventId, String labelKey, String label, String valueKey, String value) {
        Aiolos.getInstance().startEventWithKey(eventId, labelKey, label, valueKey, value);
    }

    /**
     * Despite its name, this calls Aiolos endEvent, filling in nulls the same way startEvent does.
     */
    public void endEventAction(String eventId) {
        Aiolos.getInstance().endEvent(eventId, null, null);
    }

    public void endEventAction(String eventId, String label) {
        Aiolos.getInstance().endEvent(eventId, label, null);
    }

    public void endEventAction(String eventId, String label, String value) {
        Aiolos.getInstance().endEvent(eventId, label, value);
    }

    public void endEventWithKey(String eventId, String labelKey, String label) {
        Aiolos.getInstance().endEventWithKey(eventId, labelKey, label, null, null);
    }

    public void endEventWithKey(String eventId, String labelKey, String label, String valueKey, String value) {
        Aiolos.getInstance().endEventWithKey(eventId, labelKey, label, valueKey, value);
    }

    /**
     * This recordEvent goes to Aiolos.getInstance(), unlike calculateEvent(eventId, key, value),
     * which calls recordEvent on AiolosAnalytics.
     */
    public void recordEvent(String eventId) {
        Aiolos.getInstance().recordEvent(eventId);
    }

    public void recordEvent(String eventId, String label) {
        Aiolos.getInstance().recordEvent(eventId, label);
    }

    /**
     * The three Strings are passed unchanged to Aiolos recordEvent as event id, key and value.
     */
    public void recordEvent(String eventId, String key, String value) {
        Aiolos.getInstance().recordEvent(eventId, key, value);
    }

    /**
     * Fills in nulls the same way startEventWithKey does: valueKey and value become null.
     */
    public void recordEventWithKey(String eventId, String labelKey, String label) {
        Aiolos.getInstance().recordEventWithKey(eventId, labelKey, label, null, null);
    }

    public void recordEventWithKey(String eventId, String labelKey, String label, String valueKey, String value) {
        Aiolos.getInstance().recordEventWithKey(eventId, labelKey, label, valueKey, value);
    }
}
