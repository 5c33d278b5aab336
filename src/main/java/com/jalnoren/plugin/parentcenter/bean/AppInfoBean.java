package com.jalnoren.plugin.parentcenter.bean;

/**
 * AppInfoBean: PCService 的返回类型
 */
public class AppInfoBean {
}
