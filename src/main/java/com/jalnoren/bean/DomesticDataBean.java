package com.jalnoren.bean;

/**
 * 国内分包广告数据，交给自有广告系统处理
 */
public class DomesticDataBean {
}
