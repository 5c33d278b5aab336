/*
 * Sizes and positions views from design units scaled by App.appUnit. Every initNormalView overload
 * ends in the seven-argument form, passing -1 for margins it doesn't set, and initCenterView adds
 * centering rules afterward. getParams supplies margin-capable parameters, reusing the view's own
 * when it already has them.
 */
package com.jalnoren.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.jalnoren.app.App;

/**
 * 按设计稿（1920x1080，App.appUnit 为每单位像素数）设置 View 的宽高和边距。
 * 宽高小于等于 0、边距小于 0 时保留原值；View 还没有 LayoutParams 时使用 RelativeLayout.LayoutParams。
 */
public class LayoutUtil {

    private static int px(float value) {
        // Rounds to the nearest pixel: with appUnit 0.5, a width of 201 gives 100.5 and rounds to
        // 101.
        return Math.round(value * App.get().appUnit);
    }

    private static ViewGroup.MarginLayoutParams getParams(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Existing margin parameters are edited in place, which keeps their parent-specific type
        // and fields, such as LinearLayout weights.
        if (params instanceof ViewGroup.MarginLayoutParams) {
            return (ViewGroup.MarginLayoutParams) params;
        }
        if (params != null) {
            // Other parameters are copied into RelativeLayout parameters, keeping width and height
            // but changing the type the parent receives.
            return new RelativeLayout.LayoutParams(params);
        }
        return new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public static void initNormalView(View view, float width, float height) {
        initNormalView(view, width, height, -1, -1, -1, -1);
    }

    public static void initNormalView(View view, float width, float height, float left, float top) {
        initNormalView(view, width, height, left, top, -1, -1);
    }

    public static void initNormalView(View view, float width, float height, float left, float top, float right) {
        initNormalView(view, width, height, left, top, right, -1);
    }

    public static void initNormalView(View view, float width, float height, float left, float top, float right, float bottom) {
        if (view == null) {
            return;
        }
        ViewGroup.MarginLayoutParams params = getParams(view);
        // Only positive sizes are applied, so MATCH_PARENT and WRAP_CONTENT, which are negative
        // constants, can't be set here, and 0 also leaves the size alone.
        if (width > 0) {
            params.width = px(width);
        }
        if (height > 0) {
            params.height = px(height);
        }
        // A negative margin keeps the current one, e.g. left -1 and top 20 with appUnit 2 keeps
        // leftMargin and sets topMargin to 40.
        params.setMargins(left < 0 ? params.leftMargin : px(left), top < 0 ? params.topMargin : px(top),
                right < 0 ? params.rightMargin : px(right), bottom < 0 ? params.bottomMargin : px(bottom));
        // setLayoutParams is needed because getParams may return a new object, and it also
        // requests a new layout.
        view.setLayoutParams(params);
    }

    /**
     * 左、上边距为 -1 时在 RelativeLayout 中水平、垂直居中
     */
    public static void initCenterView(View view, float width, float height, float left, float top) {
        initNormalView(view, width, height, left, top, -1, -1);
        // Centering needs RelativeLayout parameters; a view whose parameters are another margin
        // type is sized but not centered.
        if (view.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
            // A negative left keeps the left margin in initNormalView and here also adds
            // horizontal centering; any negative value behaves like -1.
            if (left < 0) {
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            }
            if (top < 0) {
                params.addRule(RelativeLayout.CENTER_VERTICAL);
            }
            view.setLayoutParams(params);
        }
    }
}
