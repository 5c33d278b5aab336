package com.jalnoren.plugin.parentcenter.bean;

/**
 * ReplyBean: PCService 的返回类型
 */
public class ReplyBean {
}
