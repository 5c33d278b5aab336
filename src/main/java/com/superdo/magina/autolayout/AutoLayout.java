/*
 * Supplies the pixel size of one design unit from the App, plus the screen's short and long sides,
 * which do not depend on the current orientation.
 */
package com.superdo.magina.autolayout;

import android.util.DisplayMetrics;

import com.jalnoren.app.App;

/**
 * 屏幕适配：设计稿 1920 x 1080，1 个单位 = App.appUnit 像素
 */
public class AutoLayout {

    public static float getUnitSize() {
        return App.get().appUnit;
    }

    /**
     * 按缩放类型取单位；目前各类型都用同一个单位
     */
    public static float getUnitSize(String scaleType) {
        return getUnitSize();
    }

    /**
     * 屏幕短边（像素）
     */
    public static int getPhoneWidth() {
        DisplayMetrics dm = App.get().getResources().getDisplayMetrics();
        // On a 1080 × 2340 screen this returns 1080 in both portrait and landscape.
        return Math.min(dm.widthPixels, dm.heightPixels);
    }

    /**
     * 屏幕长边（像素）
     */
    public static int getPhoneHeight() {
        DisplayMetrics dm = App.get().getResources().getDisplayMetrics();
        return Math.max(dm.widthPixels, dm.heightPixels);
    }
}
