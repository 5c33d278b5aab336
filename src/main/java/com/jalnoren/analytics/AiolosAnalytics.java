package com.jalnoren.analytics;

import com.jalnoren.aiolos.Aiolos;

import java.util.Map;

/**
 * Aiolos 统计的入口
 */
public class AiolosAnalytics {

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
        Aiolos.getInstance().recordEvent(trackKey, label, String.valueOf(params));
    }
}
