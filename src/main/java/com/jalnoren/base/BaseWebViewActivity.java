/*
 * Builds its layout in code and then loads the URL read from the Intent. The layout is an optional
 * title bar over a frame that holds a BBWebView and a hidden error text covering it. Subclasses
 * customize it through hooks for orientation, the title bar, hiding the error, and notch
 * reporting. Notch reporting stays off until registerOrientationEventListener returns true; after
 * that it fires on window attach and on every configuration change.
 */
package com.jalnoren.base;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnoren.baseservice.R;
import com.jalnoren.bbwebview.BBWebView;
import com.jalnoren.bbwebview.IBaseWebView;
import com.superdo.magina.autolayout.AutoLayout;

/**
 * 描述：网页界面基类。Intent 参数 URL_KEY 为网页地址，IS_OWN_AD 表示是否自有广告页
 */
public class BaseWebViewActivity extends Activity {

    protected IBaseWebView mIBaseWebView;
    protected String mUrl;
    protected boolean isOwnAd;
    private View mErrorLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs first because mUrl, used by loadUrl below, is set here; a missing URL_KEY leaves it
        // null.
        initData();
        setScreenRotation();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        View title = createTitleLayout();
        if (title != null) {
            root.addView(title);
        }
        FrameLayout content = new FrameLayout(this);
        BBWebView webView = new BBWebView(this);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only main-frame failures show the error text, so failed images or scripts leave
                // the page visible; only hideErrorLayout hides it again.
                if (request.isForMainFrame()) {
                    mErrorLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        mIBaseWebView = webView;
        content.addView(webView);
        TextView error = new TextView(this);
        error.setText(R.string.unify_web_error);
        error.setGravity(android.view.Gravity.CENTER);
        error.setVisibility(View.GONE);
        // Assigned before loadUrl, so the error callback finds the view already set.
        mErrorLayout = error;
        // Added after the web view, so it draws on top when visible.
        content.addView(error, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Height 0 with weight 1 lets the content fill whatever space the title bar leaves.
        root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        webView.loadUrl(mUrl);
    }

    /**
     * 读取 Intent 参数
     */
    protected void initData() {
        mUrl = getIntent().getStringExtra("URL_KEY");
        isOwnAd = getIntent().getBooleanExtra("IS_OWN_AD", false);
    }

    /**
     * 默认竖屏，横屏界面覆盖为空并由清单指定方向
     */
    protected void setScreenRotation() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * 标题栏，返回 null 时不显示
     */
    public View createTitleLayout() {
        return null;
    }

    protected void hideErrorLayout() {
        mErrorLayout.setVisibility(View.GONE);
    }

    /**
     * 返回 true 时在窗口显示和转屏后回调 onNotchUpdate
     */
    protected boolean registerOrientationEventListener() {
        return false;
    }

    /**
     * 刘海屏安全区（设计稿单位）
     */
    public void onNotchUpdate(int left, int top, int right, int bottom) {
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateNotch();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateNotch();
    }

    private void updateNotch() {
        if (!registerOrientationEventListener()) {
            return;
        }
        int left = 0, top = 0, right = 0, bottom = 0;
        // Root insets are null while the decor view is not attached, which leaves all four values
        // at 0.
        WindowInsets insets = getWindow().getDecorView().getRootWindowInsets();
        // DisplayCutout needs API 28; older devices and screens without a cutout report 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && insets != null && insets.getDisplayCutout() != null) {
            DisplayCutout cutout = insets.getDisplayCutout();
            left = cutout.getSafeInsetLeft();
            top = cutout.getSafeInsetTop();
            right = cutout.getSafeInsetRight();
            bottom = cutout.getSafeInsetBottom();
        }
        float unit = AutoLayout.getUnitSize();
        // Pixels become design units by dividing by AutoLayout's unit size and truncating: a 100
        // px top inset with unit 1.5 gives 66.
        onNotchUpdate((int) (left / unit), (int) (top / unit), (int) (right / unit), (int) (bottom / unit));
    }
}
