/*
 * WebView with JavaScript and DOM storage enabled at construction; it exposes back navigation
 * through IBaseWebView by delegating to WebView's own history.
 */
package com.jalnoren.bbwebview;

import android.content.Context;
import android.webkit.WebView;

/**
 * 描述：网页控件
 */
public class BBWebView extends WebView implements IBaseWebView {

    public BBWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
    }

    @Override
    public boolean webViewCanGoBack() {
        return canGoBack();
    }

    @Override
    public void webViewGoBack() {
        goBack();
    }
}
