/*
 * Reads feature switches that are stored in SpUtil.
 */
package com.jalnoren.plugin.magicview.common;

import com.jalnoren.app.ExtendC;
import com.jalnoren.utils.SpUtil;

/**
 * 内容开关：由广告开关接口写入 SpUtil
 */
public class ContentSwitchControl {

    /**
     * 活动专区开关
     */
    public static boolean isCampaignOpen() {
        // Only the stored string "1" counts as open; a missing key falls back to "0", meaning
        // closed.
        return "1".equals(SpUtil.getString(ExtendC.ExtendMediaSwitchStr.ACTIVITY_INSPIRE_STATE, "0"));
    }
}
