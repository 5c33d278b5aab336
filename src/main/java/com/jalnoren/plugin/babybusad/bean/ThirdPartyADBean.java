package com.jalnoren.plugin.babybusad.bean;

/**
 * 第三方广告接口的返回，同 com.jalnoren.bean.ThirdPartyADBean
 */
public class ThirdPartyADBean extends com.jalnoren.bean.ThirdPartyADBean {
}
