/*
 * Stand-in for the Baidu Mobads SDK (not served by any registry): the banner listener that
 * com.baidu.mobads.AdView calls, with only the members the project implements.
 */
package com.baidu.mobads;

import org.json.JSONObject;

public interface AdViewListener {
    void onAdReady(AdView adView);

    void onAdShow(JSONObject jsonObject);

    void onAdClick(JSONObject jsonObject);

    void onAdFailed(String reason);

    void onAdSwitch();

    void onAdClose(JSONObject jsonObject);
}
