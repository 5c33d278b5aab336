/*
 * Single callback with no arguments or result; what toRecommendLogin does is up to the
 * implementer.
 */
package com.jalnoren.plugin.parentcenter.interfaces;

/**
 * 已安装可用的大全时，由调用方去大全授权登录
 */
public interface RecommendLoginInterface {
    void toRecommendLogin();
}
