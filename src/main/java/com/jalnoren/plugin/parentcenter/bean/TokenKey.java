package com.jalnoren.plugin.parentcenter.bean;

/**
 * TokenKey: PCService 的返回类型
 */
public class TokenKey {
}
