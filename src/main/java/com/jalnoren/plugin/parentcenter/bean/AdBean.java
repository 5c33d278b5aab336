package com.jalnoren.plugin.parentcenter.bean;

/**
 * AdBean: PCService 的返回类型
 */
public class AdBean {
}
