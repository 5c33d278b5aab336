package com.jalnoren.plugin.parentcenter.bean;

/**
 * PostContentBean: PCService 的返回类型
 */
public class PostContentBean {
}
