/*
 * Holds per-banner state read by ad code: the page name, a loaded flag and a show flag; explore,
 * onResume and onPause are empty hooks.
 */
package com.jalnoren.base;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * banner 广告 view 的基类：记录所在页面、是否已加载和是否应当显示
 */
public class BaseBaseBanner extends FrameLayout {

    private String activityName;
    private boolean adIsLoaded;
    /**
     * Starts true, so a banner counts as shown until setAdIsShow(false) is called.
     */
    private boolean adIsShow = true;

    public BaseBaseBanner(Context context) {
        super(context);
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public boolean getAdIsLoaded() {
        return adIsLoaded;
    }

    public void setAdIsLoaded() {
        // One-way: nothing here resets the loaded flag to false.
        adIsLoaded = true;
    }

    public boolean getAdIsShow() {
        return adIsShow;
    }

    public void setAdIsShow(boolean adIsShow) {
        this.adIsShow = adIsShow;
    }

    /**
     * 广告放到页面上之后调用
     */
    public void explore() {
    }

    public void onResume() {
    }

    public void onPause() {
    }
}
