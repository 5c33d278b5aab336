/*
 * Opens a parent-center page in WebADActivity by copying the address from the WEB_ACTIVITY extra
 * into the "url" extra.
 */
package com.jalnoren.plugin.parentcenter.ui.activity;

import android.os.Bundle;

import com.jalnoren.plugin.parentcenter.common.AppConstants;
import com.jalnoren.plugin.webview.activity.WebADActivity;

/**
 * 家长中心的网页（活动、广告）：地址在 web_activity 中，由广告网页 WebADActivity 打开
 */
public class WebViewActivity extends WebADActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before super.onCreate so the parent reads the copied value. A missing extra
        // stores null under "url".
        getIntent().putExtra("url", getIntent().getStringExtra(AppConstants.WEB_ACTIVITY));
        super.onCreate(savedInstanceState);
    }
}
