/*
 * Converts design units to pixels by multiplying by AutoLayout's unit size, then applies the
 * result to views: size and margins on RelativeLayout or LinearLayout params, padding, and pixel
 * text size. Each adapter method reuses the view's params when they already match the target type,
 * builds new ones otherwise, and always calls setLayoutParams so the change takes effect.
 */
package com.superdo.magina.autolayout.util;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.superdo.magina.autolayout.AutoLayout;

/**
 * 按设计稿单位设置控件大小、边距和字号；宽高为 0 时保持原值
 */
public class LayoutUtil {

    public static float getUnitSize(int unit) {
        return unit * AutoLayout.getUnitSize();
    }

    public static int unit2Px(float unit) {
        // Rounds to the nearest pixel: with a unit size of 0.5, 25 units become 12.5 and round to
        // 13.
        return float2Int(unit * AutoLayout.getUnitSize());
    }

    public static int float2Int(float value) {
        return Math.round(value);
    }

    public static void adapterView4RL(View view, float w, float h) {
        view.setLayoutParams(size(rlParams(view), w, h));
    }

    public static void adapterView4RL(View view, float w, float h, float l, float t, float r, float b) {
        view.setLayoutParams(margins(size(rlParams(view), w, h), l, t, r, b));
    }

    public static void adapterView4LL(View view, float w, float h) {
        view.setLayoutParams(size(llParams(view), w, h));
    }

    public static void adapterView4LL(View view, float w, float h, float l, float t, float r, float b) {
        view.setLayoutParams(margins(size(llParams(view), w, h), l, t, r, b));
    }

    public static void adapterTextSize(TextView view, int size) {
        // Text size uses the unrounded float, unlike unit2Px.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getUnitSize(size));
    }

    public static void setViewPadding(View view, float l, float t, float r, float b) {
        view.setPadding(unit2Px(l), unit2Px(t), unit2Px(r), unit2Px(b));
    }

    private static RelativeLayout.LayoutParams rlParams(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp instanceof RelativeLayout.LayoutParams) {
            return (RelativeLayout.LayoutParams) lp;
        }
        // Params of another type keep their width and height when converted, and a view with no
        // params starts at WRAP_CONTENT.
        return lp == null ? new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT) : new RelativeLayout.LayoutParams(lp);
    }

    private static LinearLayout.LayoutParams llParams(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp instanceof LinearLayout.LayoutParams) {
            return (LinearLayout.LayoutParams) lp;
        }
        return lp == null ? new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT) : new LinearLayout.LayoutParams(lp);
    }

    private static <T extends ViewGroup.LayoutParams> T size(T params, float w, float h) {
        // A width or height of 0 leaves the current value in place; any other value, including a
        // negative one, is converted.
        if (w != 0) {
            params.width = unit2Px(w);
        }
        if (h != 0) {
            params.height = unit2Px(h);
        }
        return params;
    }

    private static <T extends ViewGroup.MarginLayoutParams> T margins(T params, float l, float t, float r, float b) {
        // Unlike size, this overwrites all four margins, so passing 0 for a side clears that
        // margin.
        params.setMargins(unit2Px(l), unit2Px(t), unit2Px(r), unit2Px(b));
        return params;
    }
}
