/*
 * Reads two app ids from App's METADATA into public fields, and resolves a value against a
 * METADATA key. startUp must run before the fields are read; until then both are null.
 */
package com.jalnoren.managers;

import android.text.TextUtils;

import com.jalnoren.app.App;

/**
 * 描述：渠道信息（第三方应用id）
 */
public class AppKeyManager {

    public static AppKeyManager get() {
        return Holder.INSTANCE;
    }

    private static class Holder {
        private static final AppKeyManager INSTANCE = new AppKeyManager();
    }

    public String mBaiduAdAppId;
    public String mBaiduAppId;

    /**
     * 初始化渠道信息：读取清单中的id
     */
    public void startUp() {
        mBaiduAdAppId = App.get().METADATA.getString("and_baiduad_app_space_id");
        mBaiduAppId = App.get().METADATA.getString("BaiduMobAd_APP_ID");
    }

    /**
     * 有值用该值，否则用清单中的 key
     */
    public static String getValueWithSub(String value, String key) {
        // TextUtils.isEmpty treats null and "" alike, so getValueWithSub("", k) returns METADATA's
        // string for k, while "x" comes back unchanged.
        return TextUtils.isEmpty(value) ? App.get().METADATA.getString(key) : value;
    }

    public static String getValueWithSwap(String value, String key) {
        return getValueWithSub(value, key);
    }
}
