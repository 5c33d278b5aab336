/*
 * Singleton that implements ISharjahAnalysis by serializing each AnalyticsDataBean with JsonUtil
 * and writing it as an info log line starting with "recordEvent".
 */
package com.ralbetec.jalnoren.analysis.sharjah;

import android.util.Log;

import com.ralbetec.jalnoren.base.analytics.AnalyticsDataBean;
import com.ralbetec.jalnoren.base.interfaces.ISharjahAnalysis;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;

/**
 * Sharjah统计组件的实现。Sharjah 服务器不在此处：事件写入日志（tag "Sharjah"）
 */
public class SharjahAnalysisImpl implements ISharjahAnalysis {

    private static final SharjahAnalysisImpl instance = new SharjahAnalysisImpl();

    public static ISharjahAnalysis getInstance() {
        return instance;
    }

    @Override
    public void recordEvent(AnalyticsDataBean bean) {
        // The event is not sent or stored anywhere; this JSON log line is its only output.
        Log.i("Sharjah", "recordEvent " + JsonUtil.toJson(bean));
    }
}
