package com.jalnoren.bo;

import com.jalnoren.plugin.babybusad.logic.BBADSystem;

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
}
