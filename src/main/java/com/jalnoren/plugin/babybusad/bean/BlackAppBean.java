/*
 * Identifies a blacklisted app by appKey alone; updateTime is carried along but plays no part in
 * equals or hashCode.
 */
package com.jalnoren.plugin.babybusad.bean;

/**
 * 黑名单中的一个应用：同一应用（appKey）只记一次
 */
public class BlackAppBean {

    private String appKey;
    private String updateTime;

    public BlackAppBean(String appKey, String updateTime) {
        this.appKey = appKey;
        this.updateTime = updateTime;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    @Override
    public boolean equals(Object o) {
        // Because only appKey is compared, adding (k, newer time) to a HashSet that already holds
        // (k, older time) keeps the older bean; a null appKey equals nothing.
        return o instanceof BlackAppBean && appKey != null && appKey.equals(((BlackAppBean) o).appKey);
    }

    @Override
    public int hashCode() {
        return appKey == null ? 0 : appKey.hashCode();
    }
}
