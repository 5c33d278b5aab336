/*
 * Starts the ad web page with the url, info and ad place as extras, and passes rating requests to
 * MarketUtil.
 */
package com.jalnoren.bo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jalnoren.app.App;
import com.jalnoren.plugin.webview.activity.WebADActivity;
import com.jalnoren.utils.MarketUtil;

/**
 * 网页入口
 */
public class WebViewBo {

    /**
     * 打开广告网页
     *
     * @param adPlace 广告位置（4 乘车、16 MV、17 媒体）
     * @param info    广告信息，统计时使用
     */
    public static void openAdWebView(int adPlace, String url, String info) {
        // The current activity is used when there is one; otherwise the application context is
        // used, and it needs the NEW_TASK flag added below.
        Context context = App.get().getCurrentAct() != null ? App.get().getCurrentAct() : App.get();
        Intent intent = new Intent(context, WebADActivity.class);
        intent.putExtra("url", url);
        // The info string travels under the key "vertiser", so the web page must read that exact
        // key.
        intent.putExtra("vertiser", info);
        intent.putExtra("adPlace", adPlace);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 去应用市场给应用评分
     */
    public static void giveMePraise(String packageName) {
        MarketUtil.openMarket(packageName);
    }
}
