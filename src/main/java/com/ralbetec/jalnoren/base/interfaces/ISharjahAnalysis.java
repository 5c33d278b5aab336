/*
 * Single-method contract for submitting one AnalyticsDataBean event. SharjahAnalysisImpl
 * implements it.
 */
package com.ralbetec.jalnoren.base.interfaces;

import com.ralbetec.jalnoren.base.analytics.AnalyticsDataBean;

/**
 * Sharjah统计组件的对外接口
 */
public interface ISharjahAnalysis {
    void recordEvent(AnalyticsDataBean bean);
}
