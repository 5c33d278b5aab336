/*
 * Contract for screens that switch between loading, error and no-data states; initGlobalView
 * supplies both containers and the retry click handler.
 */
package com.jalnoren.plugin.parentcenter;

import android.view.View;
import android.widget.FrameLayout;

/**
 * 加载中、出错、无数据等全局状态页
 */
public interface GlobalView {

    void initGlobalView(FrameLayout pLoadingView, FrameLayout pErrorView, View.OnClickListener tryagain);

    void beforeShowContent();

    void setLoadingInfo();

    void setErrorInfo();

    void setNoDataInfo(int resId, String msg);
}
