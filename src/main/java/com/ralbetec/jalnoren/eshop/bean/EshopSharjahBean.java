/*
 * Resolves the analytics source label. A non-empty newSource wins, then source, and a fixed
 * fallback is used when both are empty.
 */
package com.ralbetec.jalnoren.eshop.bean;

import android.text.TextUtils;

/**
 * 埋点来源配置（EshopConfigBean.sharjahConfig）
 */
public class EshopSharjahBean {
    private String source;
    /**
     * 页面内跳转后更新的来源，不为空时优先使用
     */
    public String newSource;

    public String getSourceDes() {
        if (!TextUtils.isEmpty(newSource)) {
            return newSource;
        }
        return TextUtils.isEmpty(source) ? "其它" : source;
    }
}
