/*
 * Routes ad-position updates into BBADSystem. The local and network entry points both log their
 * source and then hand the position, parsed as an integer, to the same handler, and getADData
 * reads back the ad JSON for a position. The algorithm-data calls only log, counting a null list
 * as 0.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.bean.AdDetailBean;
import com.jalnoren.bean.DomesticDataBean;
import com.jalnoren.plugin.babybusad.logic.BBADSystem;
import com.jalnoren.utils.BBLogUtil;

import java.util.List;

/**
 * 自有广告系统（BBADSystem）的入口：广告管理请求过某广告位的列表后，该广告位的自有素材随之更新；
 * 取广告数据得到该广告位要展示的广告（JSON）
 */
public class BBAdSystemPao {

    public static void handleLocalData(String adPosition) {
        BBLogUtil.ad("BBAdSystem handleLocalData:" + adPosition);
        handleAd(adPosition);
    }

    public static void onHandleData(DomesticDataBean bean, String adPosition) {
        BBLogUtil.ad("BBAdSystem onHandleData:" + adPosition);
        handleAd(adPosition);
    }

    /**
     * Positions that are not decimal integers, such as "" or "a1", are logged as errors and
     * BBADSystem is not called; null is rejected the same way because Integer.parseInt throws
     * NumberFormatException for it.
     */
    private static void handleAd(String adPosition) {
        try {
            BBADSystem.get().handleAd(Integer.parseInt(adPosition));
        } catch (NumberFormatException e) {
            BBLogUtil.e("BBAdSystem position:" + adPosition);
        }
    }

    public static void handleLocalAlgorithmData() {
        BBLogUtil.ad("BBAdSystem handleLocalAlgorithmData");
    }

    public static void onHandleAlgorithmData(List<AdDetailBean> data) {
        BBLogUtil.ad("BBAdSystem onHandleAlgorithmData:" + (data == null ? 0 : data.size()));
    }

    public static String getADData(String type) {
        try {
            // A type that is not a number yields an empty string instead of an exception.
            return BBADSystem.get().getADData(Integer.parseInt(type));
        } catch (NumberFormatException e) {
            return "";
        }
    }
}
