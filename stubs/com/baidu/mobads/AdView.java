/*
 * Stand-in for the Baidu Mobads SDK banner view (not served by any registry). It shows a plain
 * placeholder ad: once attached it reports onAdReady and onAdShow, a tap on it reports onAdClick,
 * and its "×" closes it and reports onAdClose. No network is used.
 */
package com.baidu.mobads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.json.JSONObject;

public class AdView extends FrameLayout {

    private static String appSid;
    private final String adPlaceId;
    private AdViewListener listener;

    public AdView(Activity activity, String adPlaceId) {
        super(activity);
        this.adPlaceId = adPlaceId;
        TextView ad = new TextView(activity);
        ad.setText("Ad " + adPlaceId);
        ad.setTextColor(Color.BLACK);
        ad.setGravity(Gravity.CENTER);
        ad.setBackgroundColor(Color.rgb(255, 224, 130));
        ad.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onAdClick(info());
            }
        });
        addView(ad, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        TextView close = new TextView(activity);
        close.setText("×");
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(Color.DKGRAY);
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(GONE);
                if (listener != null) listener.onAdClose(info());
            }
        });
        addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP));
    }

    public static void setAppSid(Context context, String sid) {
        appSid = sid;
    }

    public void setListener(AdViewListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listener == null) return;
        if (appSid == null || appSid.isEmpty()) {
            listener.onAdFailed("no app sid");
            return;
        }
        listener.onAdReady(this);
        listener.onAdShow(info());
    }

    private JSONObject info() {
        JSONObject json = new JSONObject();
        try {
            json.put("adPlaceId", adPlaceId);
        } catch (Exception ignored) {
        }
        return json;
    }
}
