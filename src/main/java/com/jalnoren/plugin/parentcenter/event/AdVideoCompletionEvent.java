/*
 * Event object that carries the finished ad's id in a public, mutable field.
 */
package com.jalnoren.plugin.parentcenter.event;

/**
 * 视频广告播放完毕（EventBus），ad_id 为该广告的 id
 */
public class AdVideoCompletionEvent {

    public String ad_id;

    public AdVideoCompletionEvent(String ad_id) {
        this.ad_id = ad_id;
    }
}
