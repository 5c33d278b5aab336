package com.vungle.warren;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vungle.warren.error.VungleException;
import com.vungle.warren.ui.VungleActivity;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the Vungle SDK 6.x, which no registry here serves. init with an app id succeeds,
 * loadAd then makes a plain placeholder ad playable for the placement, and playAd shows it in the
 * SDK's own activity (VungleActivity), whose buttons end it. Results are posted on the main thread.
 */
public class Vungle {

    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final Set<String> playable = new HashSet<>();
    private static Context appContext;

    public static void init(String appId, Context context, final InitCallback callback) {
        appContext = TextUtils.isEmpty(appId) ? null : context.getApplicationContext();
        handler.post(() -> {
            if (appContext != null) {
                callback.onSuccess();
            } else {
                callback.onError(new VungleException(VungleException.VUNGLE_NOT_INTIALIZED));
            }
        });
    }

    public static void loadAd(final String placementId, final LoadAdCallback callback) {
        handler.post(() -> {
            if (appContext == null) {
                callback.onError(placementId, new VungleException(VungleException.VUNGLE_NOT_INTIALIZED));
                return;
            }
            // Every load succeeds once init has run. The real SDK requests an ad from its servers
            // and can fail.
            playable.add(placementId);
            callback.onAdLoad(placementId);
        });
    }

    public static boolean canPlayAd(String placementId) {
        return playable.contains(placementId);
    }

    public static void playAd(String placementId, AdConfig config, PlayAdCallback callback) {
        if (!playable.remove(placementId)) {
            callback.onError(placementId, new VungleException(VungleException.AD_UNABLE_TO_PLAY));
            return;
        }
        VungleActivity.playing = callback;
        appContext.startActivity(new Intent(appContext, VungleActivity.class)
                .putExtra(VungleActivity.PLACEMENT, placementId)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
