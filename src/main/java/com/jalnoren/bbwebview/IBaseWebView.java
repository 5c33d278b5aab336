/*
 * Back-navigation check and action, implemented by BBWebView over its history.
 */
package com.jalnoren.bbwebview;

/**
 * 描述：网页控件的操作
 */
public interface IBaseWebView {

    boolean webViewCanGoBack();

    void webViewGoBack();
}
