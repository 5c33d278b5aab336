/*
 * Runs the vendor DRM check for this package against the main activity. It finishes that activity
 * when the check fails; a successful check does nothing.
 */
package com.jalnoren.bo;

import android.app.Activity;

import com.huawei.android.sdk.drm.Drm;
import com.jalnoren.app.App;

/**
 * 描述：华为DRM正版校验，校验不通过时结束游戏
 */
public class HuaweiDrmBo {

    public static void check() {
        // The activity is captured before the check starts, so a failure finishes that same
        // instance even if another activity is in front by then.
        final Activity activity = App.get().mainActivity;
        Drm.check(activity, App.get().packName, new Drm.DrmCheckCallback() {
            @Override
            public void onCheckSuccess() {
            }

            @Override
            public void onCheckFailed() {
                activity.finish();
            }
        });
    }
}
