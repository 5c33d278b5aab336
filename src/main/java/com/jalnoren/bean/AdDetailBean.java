package com.jalnoren.bean;

/**
 * 广告算法数据的一项
 */
public class AdDetailBean {
}
