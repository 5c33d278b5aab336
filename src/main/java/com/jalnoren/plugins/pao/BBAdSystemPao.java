package com.jalnoren.plugins.pao;

import com.jalnoren.bean.AdDetailBean;
import com.jalnoren.bean.DomesticDataBean;
import com.jalnoren.utils.BBLogUtil;

import java.util.List;

/**
 * 自有广告系统插件的入口。本程序中没有该插件，分包广告数据只记录日志，取广告数据得到空串
 */
public class BBAdSystemPao {

    public static void handleLocalData(String adPosition) {
        BBLogUtil.ad("BBAdSystem handleLocalData:" + adPosition);
    }

    public static void onHandleData(DomesticDataBean bean, String adPosition) {
        BBLogUtil.ad("BBAdSystem onHandleData:" + adPosition);
    }

    public static void handleLocalAlgorithmData() {
        BBLogUtil.ad("BBAdSystem handleLocalAlgorithmData");
    }

    public static void onHandleAlgorithmData(List<AdDetailBean> data) {
        BBLogUtil.ad("BBAdSystem onHandleAlgorithmData:" + (data == null ? 0 : data.size()));
    }

    public static String getADData(String type) {
        return "";
    }
}
