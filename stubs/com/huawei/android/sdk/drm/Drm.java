/*
 * Stand-in for Huawei's DRM (licence check) SDK, which no registry serves. The licence service is
 * not here, so every check is refused; like the service's answer, the refusal comes later on the
 * main thread, not inside the call.
 */
package com.huawei.android.sdk.drm;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Drm {

    public interface DrmCheckCallback {
        void onCheckSuccess();

        void onCheckFailed();
    }

    public static void check(Activity activity, String packageName, DrmCheckCallback callback) {
        new Handler(Looper.getMainLooper()).post(callback::onCheckFailed);
    }
}
