package com.jalnoren.plugin.parentcenter.bean;

/**
 * BaseResponseBean: PCService 的返回类型
 */
public class BaseResponseBean<T> {
}
