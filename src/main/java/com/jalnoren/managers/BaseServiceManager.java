/*
 * Eagerly created process-wide holder of default values. Its one field is public and mutable, so
 * any caller can change it.
 */
package com.jalnoren.managers;

/**
 * 基础服务的默认值
 */
public class BaseServiceManager {

    private static final BaseServiceManager INSTANCE = new BaseServiceManager();

    /** 未取到后台开关时第三方开屏广告的状态："0" 关闭 */
    public String mDefaultStartupState = "0";

    public static BaseServiceManager get() {
        return INSTANCE;
    }
}
