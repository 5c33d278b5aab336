package com.jalnoren.plugin.parentcenter.bean;

/**
 * PostRespBean: PCService 的返回类型
 */
public class PostRespBean<T> {
}
