/*
 * Static entry point for analytics. Each recordEvent overload forwards to the BBUmengAnalytics
 * singleton with its trailing flag set to true, passing no label, a label, or one key and value,
 * and sharjah() looks up a module by name.
 */
package com.ralbetec.jalnoren.base.proxy;

import com.jalnoren.umeng.BBUmengAnalytics;
import com.ralbetec.jalnoren.base.ModuleManager;
import com.ralbetec.jalnoren.base.interfaces.ISharjahAnalysis;

/**
 * 统计的总入口：事件同时上报友盟和 Aiolos；Sharjah 统计由 sharjahAnalysis 模块提供
 */
public class AnalysisManager {

    public static void recordEvent(String eventId) {
        BBUmengAnalytics.get().sendEvent(eventId, true);
    }

    public static void recordEvent(String eventId, String label) {
        BBUmengAnalytics.get().sendEvent(eventId, label, true);
    }

    public static void recordEvent(String eventId, String key, String value) {
        BBUmengAnalytics.get().sendEventWithMap(eventId, key, value, true);
    }

    /**
     * The result comes straight from ModuleManager for the name "sharjahAnalysis", with no extra
     * checks here.
     */
    public static ISharjahAnalysis sharjah() {
        return ModuleManager.getModule("sharjahAnalysis", ISharjahAnalysis.class);
    }
}
