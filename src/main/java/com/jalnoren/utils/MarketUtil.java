package com.jalnoren.utils;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.bean.OpenAppBean;

/**
 * 应用市场和推广链接
 */
public class MarketUtil {

    private static final String OPPO_MARKET = "com.oppo.market";
    private static final String GOOGLE_MARKET = "com.android.vending";
    private static final String HUAWEI_MARKET = "com.huawei.appmarket";

    public static boolean checkOppoMarket() {
        return ApkUtil.isInstalled(OPPO_MARKET);
    }

    public static boolean checkGoogleMarket() {
        return ApkUtil.isInstalled(GOOGLE_MARKET);
    }

    public static boolean checkHuaweiMarket() {
        return ApkUtil.isInstalled(HUAWEI_MARKET);
    }

    /**
     * 有能打开 market:// 链接的市场
     */
    public static boolean checkDownloadMarket() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + App.get().getPackageName()));
        return intent.resolveActivity(App.get().getPackageManager()) != null;
    }

    public static void openMarket(String packageName) {
        // Without a target package Android picks a handler or shows a chooser among installed
        // stores.
        start(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
    }

    public static void openOppoMarket(String packageName) {
        openMarket(packageName, OPPO_MARKET);
    }

    public static void openGoogleMarket(String packageName) {
        openMarket(packageName, GOOGLE_MARKET);
    }

    public static void openHuaweiMarket(String packageName) {
        openMarket(packageName, HUAWEI_MARKET);
    }

    public static void openSamsungMarket(String packageName) {
        start(new Intent(Intent.ACTION_VIEW, Uri.parse("samsungapps://ProductDetail/" + packageName)));
    }

    private static void openMarket(String packageName, String market) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        // setPackage pins the intent to one store; if that store isn't installed, start catches
        // the failure and only logs.
        intent.setPackage(market);
        start(intent);
    }

    /**
     * 打开推广链接，没有链接时去市场；adInfo 为统计用的广告信息串
     */
    public static void openLink(String url, String appKey, String appName, String adInfo, int openType) {
        LogUtil.e("MarketUtil", "openLink " + appName + " " + adInfo + " openType=" + openType);
        // adInfo and openType are only logged here; an empty url sends the user to the store page
        // for appKey.
        if (TextUtils.isEmpty(url)) {
            openMarket(appKey);
        } else {
            start(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    /**
     * 打开更新链接
     */
    public static void updateLink(String url, String appKey, String appName, String adInfo, int openType) {
        openLink(url, appKey, appName, adInfo, openType);
    }

    /**
     * 国际版去 Google Play（带 utm 来源），其余打开推荐链接
     */
    public static void openRecommendApp(OpenAppBean bean) {
        if (ApkUtil.isInternationalApp() && checkGoogleMarket()) {
            // The referrer is encoded as one parameter, so package "com.x" and googleUTM "abc"
            // give referrer=utm_source%3Dcom.x%26utm_campaign%3Dabc.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + bean.appKey
                    + "&referrer=" + Uri.encode("utm_source=" + App.get().getPackageName()
                    + "&utm_campaign=" + bean.googleUTM)));
            intent.setPackage(GOOGLE_MARKET);
            start(intent);
        } else {
            // Otherwise googleUTM is passed as adInfo, which openLink only logs, with openType
            // fixed at 1.
            openLink(bean.url, bean.appKey, bean.appName, bean.googleUTM, 1);
        }
    }

    private static void start(Intent intent) {
        // FLAG_ACTIVITY_NEW_TASK is required to start an activity from the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            App.get().startActivity(intent);
        } catch (Exception e) {
            LogUtil.e("MarketUtil", "no activity for " + intent.getData());
        }
    }
}
