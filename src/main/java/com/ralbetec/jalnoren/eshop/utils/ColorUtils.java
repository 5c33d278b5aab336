/*
 * Turns color strings from configuration into "#"-prefixed hex strings or Android color ints, and
 * substitutes a default when the input is empty. getColor only normalizes the text, while
 * getIntColor also parses it. Every getXxxColor method below pairs getIntColor with one default
 * constant, so changing a constant changes every element that falls back to it.
 */
package com.ralbetec.jalnoren.eshop.utils;

import android.graphics.Color;
import android.text.TextUtils;

public class ColorUtils {
    /**
     * Color.parseColor reads eight-digit values as ARGB with the alpha byte first, and six-digit
     * values as opaque RGB.
     */
    public static final String COLOR_SHADOW_DEFAULT = "#14000000";
    public static final String COLOR_SPAN_DEFAULT = "#FFFFFFFF";
    public static final String COLOR_TXT_HEADER_STROKE = "#185F80";
    public static final String COLOR_TXT_HEADER = "#FFFFFF";
    public static final String COLOR_TXT_PRICE = "#FFFFFF";
    public static final String COLOR_TXT_ORIGIN = "#7A8280";
    public static final String COLOR_TXT_ORIGIN_LINE = "#7A8280";
    public static final String COLOR_BG_DETAIL_DEFAULT = "#FFFFFF";
    public static final String COLOR_BTN_BUY = "#75D0F9";
    public static final String COLOR_BTN_PAID = "#57D571";
    public static final String COLOR_HEADER_BG = "#68C6F2";
    public static final String COLOR_HEADER_BG_BORDER = "#DCD4FF";
    public static final String COLOR_BG_SIDEBAR_DEFAULT = "#EDF8FC";
    /**
     * Same RGB as COLOR_BG_DEFAULT, written with an explicit opaque alpha byte.
     */
    public static final String COLOR_NAVI_BG = "#FFEDF8FC";
    public static final String COLOR_BG_DEFAULT = "#EDF8FC";
    public static final String COLOR_NAVI_TAB = "#FFFFFF";
    public static final String COLOR_DETAIL_PRODUCT_NAME = "#565656";
    public static final String COLOR_DETAIL_PRODUCT_DES = "#7A8280";
    public static final String COLOR_DETAIL_LINE_PRICE= "#7A8280";
    public static final String COLOR_DETAIL_PRICE = "#185E7F";
    public static final String COLOR_DETAIL_BTN_BUY = "#FEFEFE";
    public static final String COLOR_DETAIL_BTN_NORMAL = "#FFFFFF";
    public static final String COLOR_DETAIL_GROUP_GOODS_DES = "#58A72D";


    /**
     * Only normalizes: an empty input returns defaultColor unchanged and "75D0F9" becomes
     * "#75D0F9". Nothing checks that the result can be parsed as a color.
     */
    public static String getColor(String originColor, String defaultColor){
        try {
            if(TextUtils.isEmpty(originColor)){
                return defaultColor;
            }
            if(!originColor.startsWith("#")){
                return "#"+ originColor;
            }
            return originColor;
        } catch (Exception e) {
            EshopLogUtil.test("未知异常");
            return defaultColor;
        }
    }

    /**
     * Normalizes the same way as getColor and then parses, so "185E7F" is parsed as "#185E7F". The
     * default is used only for empty input, so a non-empty but malformed value is not replaced by
     * it.
     */
    public static int getIntColor(String originColor, String defaultColor){
        String result = defaultColor;
        try {
            if(TextUtils.isEmpty(originColor)){
                result =defaultColor;
            }else if(!originColor.startsWith("#")){
                result = "#"+ originColor;
            }else{
                result =originColor;
            }
            // Color.parseColor throws IllegalArgumentException on a malformed value, including a
            // malformed defaultColor, and that exception lands in the catch.
            return Color.parseColor(result);
        } catch (Exception e) {
            EshopLogUtil.test("未知异常");
        }
        // Any parse failure returns the COLOR_BTN_BUY color rather than the caller's default.
        return Color.parseColor(COLOR_BTN_BUY);

    }
    public static int getGoodsNameColor(String originColor){
        return getIntColor(originColor, COLOR_DETAIL_PRODUCT_NAME);
    }

    public static int getDetailGoodsNameColor(String originColor){
        return getIntColor(originColor, COLOR_DETAIL_PRODUCT_NAME);
    }
    public static int getDetailDesColor(String originColor){
        return getIntColor(originColor, COLOR_DETAIL_PRODUCT_DES);
    }
    public static int getDetailGroupDes(String originColor){
        return getIntColor(originColor, COLOR_DETAIL_GROUP_GOODS_DES);
    }
    public static int getDetailFreeColor(String originColor){
        // Shares its default with getDetailTrailColor, so both fall back to white.
        return getIntColor(originColor, COLOR_DETAIL_BTN_NORMAL);

    }
    public static int getDetailTrailColor(String originColor){
        return getIntColor(originColor, COLOR_DETAIL_BTN_NORMAL);
    }
    public static int getDetailPriceColor(String originColor){
        return getIntColor(originColor, COLOR_DETAIL_PRICE);
    }
    public static int getOriginPriceColor(String originColor){
        return getIntColor(originColor, COLOR_DETAIL_LINE_PRICE);
    }
    public static int getPayBtnColor(String originColor){
        return getIntColor(originColor, COLOR_DETAIL_BTN_BUY);
    }

    public static int getNaviBgColor(String originColor){
        return getIntColor(originColor, COLOR_NAVI_BG);
    }
    public static int getNaviTagColor(String originColor){
        return getIntColor(originColor, COLOR_NAVI_TAB);
    }


}
