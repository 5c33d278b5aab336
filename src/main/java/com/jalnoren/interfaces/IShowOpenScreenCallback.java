package com.jalnoren.interfaces;

/**
 * 开屏广告展示回调，由展示开屏的一方传给开屏插件
 */
public interface IShowOpenScreenCallback {
}
