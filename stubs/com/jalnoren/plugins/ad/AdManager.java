/*
 * Stand-in for the app's Google (AdMob) splash banner, which is not served here: the banner is a
 * plain placeholder that is always loaded and is laid over the named activity's content.
 */
package com.jalnoren.plugins.ad;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnoren.app.App;

import java.util.HashMap;
import java.util.Map;

public class AdManager {

    public static final SplashBanner bannerSplash = new SplashBanner();

    public static class SplashBanner {

        private final Map<String, View> shown = new HashMap<>();

        public boolean isLoaded(Object data) {
            return true;
        }

        /** 展示时长（秒） */
        public int getShowTime() {
            return 3;
        }

        public void showBanner(String activityTag) {
            Activity activity = App.get().getActivityByString(activityTag);
            if (activity == null || shown.containsKey(activityTag)) {
                return;
            }
            TextView banner = new TextView(activity);
            banner.setText("AD");
            banner.setTextColor(Color.WHITE);
            banner.setBackgroundColor(Color.rgb(0x1E, 0x5A, 0xA8));
            banner.setGravity(Gravity.CENTER);
            activity.addContentView(banner, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            shown.put(activityTag, banner);
        }

        public void removeBanner(String activityTag) {
            View banner = shown.remove(activityTag);
            if (banner != null && banner.getParent() != null) {
                ((ViewGroup) banner.getParent()).removeView(banner);
            }
        }

        public void cleanCache() {
            shown.clear();
        }
    }
}
