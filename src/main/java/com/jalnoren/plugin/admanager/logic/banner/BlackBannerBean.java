/*
 * Pairs one banner config with the time it was blacklisted. Both values are fixed by the
 * constructor and exposed read-only.
 */
package com.jalnoren.plugin.admanager.logic.banner;

import com.jalnoren.bean.AdConfigItemBean;

/**
 * 黑名单中的一条 banner 配置和加入的时间
 */
public class BlackBannerBean {

    private long addTime;
    private AdConfigItemBean adConfigItemBean;

    public BlackBannerBean(long addTime, AdConfigItemBean adConfigItemBean) {
        this.addTime = addTime;
        this.adConfigItemBean = adConfigItemBean;
    }

    public long getAddTime() {
        return addTime;
    }

    public AdConfigItemBean getAdConfigItemBean() {
        return adConfigItemBean;
    }
}
