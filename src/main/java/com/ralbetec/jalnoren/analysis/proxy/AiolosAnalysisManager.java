package com.ralbetec.jalnoren.analysis.proxy;

import com.jalnoren.analytics.AiolosAnalytics;

/**
 * 统计计数事件，交给 Aiolos 统计
 */
public class AiolosAnalysisManager {

    private static final AiolosAnalysisManager INSTANCE = new AiolosAnalysisManager();

    public static AiolosAnalysisManager getInstance() {
        return INSTANCE;
    }

    public void calculateEvent(String eventId, String label) {
        AiolosAnalytics.get().recordEvent(eventId, label);
    }

    public void calculateEvent(String eventId, String key, String value) {
        AiolosAnalytics.get().recordEvent(eventId, key, value);
    }
}
