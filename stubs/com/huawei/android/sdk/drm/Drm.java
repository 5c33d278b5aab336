/*
 * Stand-in for Huawei's DRM (licence check) SDK, which no registry serves. The licence service is
 * not here, so every check is refused.
 */
package com.huawei.android.sdk.drm;

import android.app.Activity;

public class Drm {

    public interface DrmCheckCallback {
        void onCheckSuccess();

        void onCheckFailed();
    }

    public static void check(Activity activity, String packageName, DrmCheckCallback callback) {
        callback.onCheckFailed();
    }
}
