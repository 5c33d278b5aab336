/*
 * Parses ad descriptor strings of the form "type|subtype|ad|id", maps ad and open-type codes to
 * labels, checks show windows, and sends ad events to analytics. Every parser splits through
 * getADInfo, so for "16|1|ad|42" getADType gives 16, getInfoWithStr gives "1", isAdDlAction is
 * true and getAdId gives "42". inTime and notStarted share toMillis, which accepts seconds or
 * milliseconds. Every event helper except the download-failure one sends a single name/value pair
 * through onEvent.
 */
package com.jalnoren.utils;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jalnoren.umeng.BBUmengAnalytics;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告工具：广告类型、广告信息串（"类型|子类型|ad|广告id"，如 "16|1|ad|42"）、投放时间和广告统计
 */
public class ADUtil {

    /**
     * 广告条的位置：1 在顶部，其余在底部，水平居中
     */
    public static ViewGroup.LayoutParams getADLayoutParams(int layoutType) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Gravity flags are OR-ed, so layoutType 1 gives TOP|CENTER_HORIZONTAL and any other
        // value, including 0, gives BOTTOM|CENTER_HORIZONTAL.
        params.gravity = Gravity.CENTER_HORIZONTAL | (layoutType == 1 ? Gravity.TOP : Gravity.BOTTOM);
        return params;
    }

    // ---------- 广告信息串 ----------

    public static String[] getADInfo(String adInfo) {
        // The pipe must be escaped because split takes a regex; trailing empty segments are
        // dropped, so "16|1|" yields two parts, and a null string throws NullPointerException.
        return adInfo.split("\\|");
    }

    /**
     * 第一段：广告位类型；不是数字时抛 NumberFormatException
     */
    public static int getADType(String adInfo) {
        // An empty string splits into one empty segment, which also fails to parse.
        return Integer.parseInt(getADInfo(adInfo)[0]);
    }

    /**
     * 第二段
     */
    public static String getInfoWithStr(String adInfo) {
        String[] info = getADInfo(adInfo);
        // A string without a pipe, such as "16", has one segment and yields "" instead of failing.
        return info.length > 1 ? info[1] : "";
    }

    /**
     * 是否是广告（带 "ad" 段）的下载
     */
    public static boolean isAdDlAction(String adInfo) {
        // Matches whole segments exactly, so "ad" in any position counts but "AD" or "ads" does
        // not.
        for (String s : getADInfo(adInfo)) {
            if ("ad".equals(s)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 最后一段：广告 id
     */
    public static String getAdId(String adInfo) {
        String[] info = getADInfo(adInfo);
        // With no pipe the whole string is returned, e.g. "42" gives "42"; an empty string gives
        // "".
        return info[info.length - 1];
    }

    // ---------- 广告类型 ----------

    /** 直客广告 */
    public static boolean isAd(String adType) {
        return "ad".equals(adType);
    }

    /** 自有广告 */
    public static boolean isSelfAd(String adType) {
        return "selfad".equals(adType);
    }

    /** 第三方广告 */
    public static boolean isThirdAd(String adType) {
        return "thirdad".equals(adType);
    }

    /**
     * 打开方式：1 App 下载，2 网页，3 视频
     */
    public static String getOpenTypeString(String openType) {
        if ("1".equals(openType)) {
            return "App下载";
        } else if ("2".equals(openType)) {
            return "WEB网页";
        } else if ("3".equals(openType)) {
            return "视频";
        }
        return "";
    }

    /**
     * 适龄说明，没有年龄时为 "通龄"
     */
    public static String getStrFromMediaAge(String mediaAge) {
        // Null or "" gives the all-ages label; "6" gives "6岁".
        return TextUtils.isEmpty(mediaAge) ? "通龄" : mediaAge + "岁";
    }

    // ---------- 投放时间（秒或毫秒时间戳，空表示不限） ----------

    public static boolean inTime(String start, String end) {
        long now = System.currentTimeMillis();
        // Empty start and end mean unlimited, so both empty returns true; the end is inclusive,
        // and an unparsable value throws NumberFormatException from toMillis.
        return !notStarted(start) && (TextUtils.isEmpty(end) || now <= toMillis(end));
    }

    public static boolean notStarted(String start) {
        // An empty start never counts as not started.
        return !TextUtils.isEmpty(start) && System.currentTimeMillis() < toMillis(start);
    }

    private static long toMillis(String time) {
        long t = Long.parseLong(time.trim());
        // Values below 100000000000 are taken as seconds, so 1600000000 becomes 1600000000000 ms,
        // while a 13-digit millisecond value passes unchanged.
        return t < 100000000000L ? t * 1000 : t;
    }

    // ---------- 统计 ----------

    public static void sendUmeng4AdInfo(String key, String adInfo) {
        onEvent(key, "info", adInfo);
    }

    public static void sendUmeng4Market(String key, String adInfo) {
        onEvent(key, "market", adInfo);
    }

    public static void sendUmengDownladFail(String key, String url, String error) {
        Map<String, String> map = new HashMap<>();
        map.put("url", url);
        map.put("error", error);
        // Unlike the other helpers this sends two values, url and error, in one map through
        // sendEvent.
        BBUmengAnalytics.get().sendEvent(key, map);
    }

    public static void sendUM4UninstallComplete(String adInfo) {
        onEvent("ad_uninstall_complete", "info", adInfo);
    }

    /**
     * 广告列表从缓存到使用的时长（秒）
     */
    public static void sendUmeng4BList(int type, long time) {
        // Each type gets its own event key, e.g. type 3 sends "ad_b_list_3" with the time as text.
        onEvent("ad_b_list_" + type, "time", String.valueOf(time));
    }

    public static void sendUmeng4DownloadImageFauilt(String errorCode) {
        onEvent("ad_download_image_fail", "error", errorCode);
    }

    private static void onEvent(String key, String name, String value) {
        // All single-value helpers funnel here, so the event name is the key and the map holds
        // just one name and value.
        BBUmengAnalytics.get().sendEventWithMap(key, name, value);
    }
}
