/*
 * Takes the rewarded video ad config list and only logs its size, counting null as 0.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.utils.BBLogUtil;

import java.util.List;

/**
 * 激励视频插件（"RewardedVideo"）的入口。本程序中没有该插件，放量数据只记录日志
 */
public class RewardedVideoPao {

    public static void initRewardedVideoAd(List<AdConfigItemBean> list) {
        BBLogUtil.ad("RewardedVideo init size:" + (list == null ? 0 : list.size()));
    }
}
