package com.jalnoren.bean;

/**
 * 国际版分包广告数据，交给国际版广告处理
 */
public class GoogleDataBean {
}
