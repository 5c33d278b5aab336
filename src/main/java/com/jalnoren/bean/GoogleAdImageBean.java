package com.jalnoren.bean;

/**
 * 国际版广告的一张图片（插屏数据 image_list 中的一项），由国际版广告插件使用
 */
public class GoogleAdImageBean {
}
