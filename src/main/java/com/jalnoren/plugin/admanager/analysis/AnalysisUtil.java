/*
 * Holds event id constants for analytics and one helper that sends a label and value to the
 * AiolosAnalytics singleton under the fixed analysis event id.
 */
package com.jalnoren.plugin.admanager.analysis;

import com.jalnoren.analytics.AiolosAnalytics;

public class AnalysisUtil {

    public static final String EVENT_ID_NEW = "638B09EBED74EC990B04258AB7E0DA8F";
    public static final String EVENT_ID_DO = "56a1b8e20fd5430d99f1963ce0111b4f";
    public static final String EVENT_ID_FOR = "14ea418caa1941b6aafbd34f3d966dee";
    public static final String EVENT_ID_TRY = "1412D5C906AC3C4A0B8F0C8DE2CB92E8";
    public static final String EVENT_ID_CASE = "343EA1D44C7481F635EF26419EE3FEB9";
    public static final String EVENT_ID_IF = "6beab1ac83544f1e8bd71f1ca3f656eb";
    // 分析事件
    public static final String EVENT_ID_ANALYSIS = "LEED6CF08_5183_44F5_95FE_DD682320FB3A";

    // 上报分析数据
    public static void recordAnalysisEvent(String label, String value) {
        // Every call reports under the same event id, and the label and value are passed on
        // unchanged.
        AiolosAnalytics.get().recordEvent(EVENT_ID_ANALYSIS, label, value);
    }

}
