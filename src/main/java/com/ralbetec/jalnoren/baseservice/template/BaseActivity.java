/*
 * Base activity that works out display-cutout safe insets and hands them to both the onNotchUpdate
 * hook and BBNotchChangeManager. Insets are computed when the window is attached. Subclasses that
 * opt in through registerOrientationEventListener also get them again after each change of display
 * rotation. It also offers immersive full screen and a switch that suppresses the default open and
 * close transitions.
 */
package com.ralbetec.jalnoren.baseservice.template;

import android.os.Build;
import android.os.Bundle;
import android.view.DisplayCutout;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowInsets;

import androidx.appcompat.app.AppCompatActivity;

import com.ralbetec.jalnoren.baseservice.BBNotchChangeManager;

/**
 * 页面基类：全屏隐藏导航栏、可关闭默认切换动画，
 * 刘海屏的安全边距在页面显示和屏幕旋转后交给 onNotchUpdate
 */
public class BaseActivity extends AppCompatActivity {

    private boolean defaultPendingTransition = true;
    private OrientationEventListener orientationListener;
    /**
     * -1 is not a rotation value, so the first orientation callback always counts as a change.
     */
    private int lastRotation = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The opt-in hook is read only here, once, in onCreate.
        if (registerOrientationEventListener()) {
            orientationListener = new OrientationEventListener(this) {
                @Override
                public void onOrientationChanged(int orientation) {
                    // The sensor reports small angle changes, so work is done only when the
                    // display's rotation constant differs from the last one seen.
                    int rotation = getWindowManager().getDefaultDisplay().getRotation();
                    if (rotation != lastRotation) {
                        lastRotation = rotation;
                        // Posted to the decor view so the recomputation runs later on its thread,
                        // not inside the sensor callback.
                        getWindow().getDecorView().post(BaseActivity.this::updateNotch);
                    }
                }
            };
            // On devices without an orientation sensor the listener stays disabled, so rotation
            // never triggers a recompute.
            if (orientationListener.canDetectOrientation()) {
                orientationListener.enable();
            }
        }
    }

    /**
     * 是否监听屏幕旋转（旋转后重新计算刘海边距）
     */
    protected boolean registerOrientationEventListener() {
        return false;
    }

    /**
     * 刘海屏的安全边距（像素），没有刘海时都为 0
     */
    protected void onNotchUpdate(int left, int top, int right, int bottom) {
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Root insets are available only once the window is attached. Before that they can be
        // null, which updateNotch treats as no cutout.
        updateNotch();
    }

    private void updateNotch() {
        int left = 0, top = 0, right = 0, bottom = 0;
        // Below API 28 there is no DisplayCutout, so all four values stay 0 and both the hook and
        // the listeners are still called.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowInsets insets = getWindow().getDecorView().getRootWindowInsets();
            DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
            if (cutout != null) {
                left = cutout.getSafeInsetLeft();
                top = cutout.getSafeInsetTop();
                right = cutout.getSafeInsetRight();
                bottom = cutout.getSafeInsetBottom();
            }
        }
        onNotchUpdate(left, top, right, bottom);
        BBNotchChangeManager.getInstance().notifyNotchChange(left, top, right, bottom);
    }

    /**
     * false 时打开和关闭页面都不用默认切换动画
     */
    public void enableDefaultPendingTransition(boolean enable) {
        // With false, this overrides the pending transition right away, and finish does the same
        // on close.
        defaultPendingTransition = enable;
        if (!enable) {
            overridePendingTransition(0, 0);
        }
    }

    /**
     * 全屏并隐藏导航栏
     */
    public void hideNavigation() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    @Override
    public void finish() {
        super.finish();
        // overridePendingTransition must follow super.finish() to replace the exit animation.
        if (!defaultPendingTransition) {
            overridePendingTransition(0, 0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when the subclass did not opt in; disabling stops sensor callbacks once the
        // activity is gone.
        if (orientationListener != null) {
            orientationListener.disable();
        }
    }
}
