/*
 * Mutable data holder for one Sharjah event, with setters only. SharjahAnalysisImpl reads it by
 * serializing it to JSON with JsonUtil.
 */
package com.ralbetec.jalnoren.base.analytics;

import java.util.Map;

/**
 * 一条 Sharjah 统计事件
 */
public class AnalyticsDataBean {
    //事件ID
    private String eventName;
    //自定义参数
    private Map<String, String> customExtras;
    //来源
    private String[] source;
    //创建时间（毫秒）
    private long createTime;
    //播放时间
    private long playTime;

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    /**
     * The map is kept by reference, so changes the caller makes after setting it are still visible
     * when the bean is serialized.
     */
    public void setCustomExtras(Map<String, String> customExtras) {
        this.customExtras = customExtras;
    }

    /**
     * The array is stored as given, so later changes the caller makes to it also show up in this
     * event.
     */
    public void setSource(String[] source) {
        this.source = source;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setPlayTime(long playTime) {
        this.playTime = playTime;
    }
}
