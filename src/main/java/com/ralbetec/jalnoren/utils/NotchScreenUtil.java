/*
 * Returns the largest safe inset of an Activity window's display cutout, taking all four sides so
 * the result holds in any orientation.
 */
package com.ralbetec.jalnoren.utils;

import android.app.Activity;
import android.content.Context;
import android.view.DisplayCutout;
import android.view.WindowInsets;

/**
 * 刘海屏高度
 */
public class NotchScreenUtil {

    public static int getNotchSize(Context context) {
        if (!(context instanceof Activity)) {
            return 0;
        }
        WindowInsets insets = ((Activity) context).getWindow().getDecorView().getRootWindowInsets();
        DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
        // A non-Activity context, a window without insets yet, or a screen without a cutout gives
        // 0; a top inset of 80 with the other sides at 0 gives 80.
        if (cutout == null) {
            return 0;
        }
        return Math.max(Math.max(cutout.getSafeInsetLeft(), cutout.getSafeInsetRight()),
                Math.max(cutout.getSafeInsetTop(), cutout.getSafeInsetBottom()));
    }
}
