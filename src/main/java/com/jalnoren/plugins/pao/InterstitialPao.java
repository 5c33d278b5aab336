/*
 * Takes the interstitial count, ad config list and network result and only logs them, counting a
 * null list as size 0.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.utils.BBLogUtil;

import java.util.List;

/**
 * 插屏广告插件（"Interstitial"）的入口。本程序中没有该插件，放量数据只记录日志
 */
public class InterstitialPao {

    public static void initInterstitialAd(int interNum, List<AdConfigItemBean> list, boolean isNetSuccess) {
        BBLogUtil.ad("Interstitial init:" + interNum + " net:" + isNetSuccess + " size:" + (list == null ? 0 : list.size()));
    }
}
