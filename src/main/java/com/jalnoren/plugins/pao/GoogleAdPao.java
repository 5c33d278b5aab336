package com.jalnoren.plugins.pao;

import com.jalnoren.bean.GoogleDataBean;
import com.jalnoren.utils.BBLogUtil;

/**
 * 国际版自有广告插件的入口。本程序中没有该插件，分包广告数据只记录日志
 */
public class GoogleAdPao {

    public static void handleLocalData(String adPosition) {
        BBLogUtil.ad("GoogleAd handleLocalData:" + adPosition);
    }

    public static void onHandleGoogleData(GoogleDataBean bean, String adPosition) {
        BBLogUtil.ad("GoogleAd onHandleGoogleData:" + adPosition);
    }
}
