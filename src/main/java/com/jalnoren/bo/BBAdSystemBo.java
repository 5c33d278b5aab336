/*
 * Static facade over the in-house ad system. Ad lookup goes to the BBADSystem singleton. Shown
 * versions are stored either in the ad keychain or through SpUtil.
 */
package com.jalnoren.bo;

import com.jalnoren.app.App;
import com.jalnoren.plugin.babybusad.logic.BBADSystem;
import com.jalnoren.plugin.babybusad.utils.ADKeyChainUtil;
import com.jalnoren.utils.SpUtil;

/**
 * 自有广告系统：按广告位取要展示的广告
 */
public class BBAdSystemBo {

    /**
     * 广告位要展示的广告（JSON），没有时为 ""
     */
    public static String getADData(int type) {
        return BBADSystem.get().getADData(type);
    }

    /**
     * 记下自有广告展示过的版本（updateTime），和广告系统的本地数据存在一处
     */
    public static void writeShowTime(String key, String updateTime) {
        // App.writeSDCard picks the store. A reader must take the same branch, because a value
        // written to one store is not found in the other.
        if (App.writeSDCard) {
            ADKeyChainUtil.get().setKeyChain4SelfAd(key, updateTime);
        } else {
            SpUtil.putString(key, updateTime);
        }
    }
}
