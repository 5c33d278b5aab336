/*
 * Splits KeyChainUtil entries into three groups by prefixing each key, so the same key can be
 * stored separately for direct ads, self ads and the blacklist; for example, key "42" is stored as
 * "ad_42", "selfad_42" or "bl_42".
 */
package com.jalnoren.plugin.babybusad.utils;

import com.jalnoren.utils.KeyChainUtil;

/**
 * 广告的秘钥串：直客广告、自有广告和黑名单的数据分别以 "ad_"、"selfad_"、"bl_" 为前缀存在 KeyChainUtil 中，
 * 卸载重装后仍在
 */
public class ADKeyChainUtil {

    /**
     * A single eager instance; the class holds no state of its own, and all data lives in
     * KeyChainUtil.
     */
    private static final ADKeyChainUtil INSTANCE = new ADKeyChainUtil();

    public static ADKeyChainUtil get() {
        return INSTANCE;
    }

    public String getKeyChain4Ad(String key) {
        return KeyChainUtil.get().getKeyChain("ad_" + key);
    }

    public void setKeyChain4Ad(String key, String value) {
        KeyChainUtil.get().setKeyChain("ad_" + key, value);
    }

    public String getKeyChain4SelfAd(String key) {
        return KeyChainUtil.get().getKeyChain("selfad_" + key);
    }

    public void setKeyChain4SelfAd(String key, String value) {
        KeyChainUtil.get().setKeyChain("selfad_" + key, value);
    }

    public void deleteKeyChain4SelfAd(String key) {
        KeyChainUtil.get().deleteKeyChain("selfad_" + key);
    }

    public String getKeyChain4BList(String key) {
        return KeyChainUtil.get().getKeyChain("bl_" + key);
    }

    public void setKeyChain4BList(String key, String value) {
        KeyChainUtil.get().setKeyChain("bl_" + key, value);
    }

    public void deleteKeyChain4BList(String key) {
        KeyChainUtil.get().deleteKeyChain("bl_" + key);
    }
}
