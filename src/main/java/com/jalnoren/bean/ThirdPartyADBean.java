package com.jalnoren.bean;

/**
 * 第三方广告接口的返回
 */
public class ThirdPartyADBean {
}
