/*
 * Stand-in for the Qihoo 360 ad SDK (not served by any registry): the float banner calls the
 * project makes. showFloatbannerAd lays a plain placeholder banner over the activity at the given
 * place; closeFloatbannerAd and activityDestroy take it away again. No network is used.
 */
package com.qhad.ads.sdk.adcore;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.WeakHashMap;

public class Qhad {

    public enum FLOAT_BANNER_SIZE {SIZE_DEFAULT}

    public enum FLOAT_LOCATION {TOP, BOTTOM}

    private static final WeakHashMap<Activity, View> banners = new WeakHashMap<>();

    public static void showFloatbannerAd(Activity activity, String adSpaceId, boolean test, FLOAT_BANNER_SIZE size, FLOAT_LOCATION location) {
        closeFloatbannerAd(activity);
        TextView banner = new TextView(activity);
        banner.setText("360 Ad " + adSpaceId);
        banner.setTextColor(Color.WHITE);
        banner.setGravity(Gravity.CENTER);
        banner.setBackgroundColor(Color.rgb(46, 125, 50));
        float density = activity.getResources().getDisplayMetrics().density;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (320 * density), (int) (50 * density),
                Gravity.CENTER_HORIZONTAL | (location == FLOAT_LOCATION.TOP ? Gravity.TOP : Gravity.BOTTOM));
        activity.addContentView(banner, params);
        banners.put(activity, banner);
    }

    public static void closeFloatbannerAd(Activity activity) {
        View banner = banners.remove(activity);
        if (banner != null && banner.getParent() instanceof ViewGroup) {
            ((ViewGroup) banner.getParent()).removeView(banner);
        }
    }

    public static void activityDestroy(Activity activity) {
        closeFloatbannerAd(activity);
    }
}
