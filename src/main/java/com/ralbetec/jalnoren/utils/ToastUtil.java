/*
 * Shows short toasts from any thread by building and showing them on the main thread through
 * HandlerUtil.runOnUiThread, always with the application context.
 */
package com.ralbetec.jalnoren.utils;

import android.view.Gravity;
import android.widget.Toast;

import com.ralbetec.jalnoren.base.BBHelper;

/**
 * 吐司
 */
public class ToastUtil {

    public static void showToastShort(int resId) {
        // The resource string is resolved on the caller's thread, before the switch to the main
        // thread.
        showToastShort(BBHelper.getAppContext().getString(resId));
    }

    public static void showToastShort(String text) {
        HandlerUtil.runOnUiThread(() -> Toast.makeText(BBHelper.getAppContext(), text, Toast.LENGTH_SHORT).show());
    }

    public static void showToastInBottom(String text) {
        HandlerUtil.runOnUiThread(() -> {
            Toast toast = Toast.makeText(BBHelper.getAppContext(), text, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            toast.show();
        });
    }
}
