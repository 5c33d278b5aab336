package com.jalnoren.plugin.parentcenter.bean;

/**
 * VersionBean: PCService 的返回类型
 */
public class VersionBean {
}
