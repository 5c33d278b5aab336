/*
 * Plugin that hands itself to the shared ThirdPartyAdManager at creation and supplies it with ad
 * views. Slot 01 has no view. Slot 02 lazily builds a single Baidu AdView. The 360 methods show,
 * close and destroy a Qhad floating banner on mActivity. The Baidu listener reports show and close
 * events back to the manager so it can toggle its close button. addAd and removeAd hop onto the UI
 * thread before delegating to the same manager. All lifecycle hooks are empty.
 */
package com.jalnoren.plugin.bbada002;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.jalnoren.app.App;
import com.jalnoren.managers.AppKeyManager;
import com.jalnoren.managers.ThirdPartyAdManager;
import com.jalnoren.plugins.BBPlugin;
import com.jalnoren.utils.StringUtil;
import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.qhad.ads.sdk.adcore.Qhad;

import org.json.JSONObject;

/**
 * 百度广告插件
 */
public class PluginBBAdA002 extends BBPlugin implements ThirdPartyAdManager.ThirdAdCallBackForA002 {

    /**
     * Cached Baidu banner, built by buildAdView02; it stays null until both ids read there are
     * non-empty.
     */
    private AdView mAdView;

    @Override
    public void onCreate() {
        // Passes this plugin, typed as ThirdAdCallBackForA002, to the shared manager when the
        // plugin is created.
        ThirdPartyAdManager.get().init(this);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestory() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public int getAdView01Type() {
        return 3;
    }

    @Override
    public int getAdView02Type() {
        return 2;
    }

    @Override
    public View buildAdView01() {
        // Returns null, so slot 01 has no view even though getAdView01Type reports type 3.
        return null;
    }

    @Override
    public View buildAdView02() {
        if (mAdView == null) {
            String baiduAdSpaceId = AppKeyManager.getValueWithSub(AppKeyManager.get().mBaiduAdAppId, "and_baiduad_app_space_id");
            String baiduAppId = AppKeyManager.getValueWithSwap(AppKeyManager.get().mBaiduAppId, "BaiduMobAd_APP_ID");
            // Both ids are required; if either is empty nothing is built, null is returned, and
            // the next call tries again.
            if (!TextUtils.isEmpty(baiduAdSpaceId) && !TextUtils.isEmpty(baiduAppId)) {
                mAdView = new AdView(mActivity, baiduAdSpaceId);
                mAdView.setListener(new MsspAdViewListener());
                // The app id is set statically on the AdView class after the view and its listener
                // exist.
                AdView.setAppSid(mActivity, baiduAppId);
            }
        }
        return mAdView;
    }

    @Override
    public void build360AdView() {
        String adSpaceid = App.get().METADATA.getString("QH_360_ID");
        // The metadata value is passed through swapLastTwoChars before being used as the space id.
        adSpaceid = StringUtil.swapLastTwoChars(adSpaceid);
        Qhad.showFloatbannerAd(mActivity, adSpaceid, false, Qhad.FLOAT_BANNER_SIZE.SIZE_DEFAULT, Qhad.FLOAT_LOCATION.TOP);
    }

    @Override
    public void close360AdView() {
        Qhad.closeFloatbannerAd(mActivity);
    }

    @Override
    public void destory360AdView() {
        Qhad.activityDestroy(mActivity);
    }

    /**
     * 百度广告视图监听
     */
    class MsspAdViewListener implements AdViewListener {
        @Override
        public void onAdReady(AdView adView) {

        }

        @Override
        public void onAdShow(JSONObject jsonObject) {
            // Asks the manager to show its close button once the ad is shown; onAdClose undoes
            // this.
            ThirdPartyAdManager.get().showCloseButton();
        }

        @Override
        public void onAdClick(JSONObject jsonObject) {

        }

        @Override
        public void onAdFailed(String s) {

        }

        @Override
        public void onAdSwitch() {

        }

        @Override
        public void onAdClose(JSONObject jsonObject) {
            ThirdPartyAdManager.get().dismissCloseButton();
        }

    }

    public void addAd(final Integer layout) {
        // Posts to the UI thread so the manager's work runs there, whatever thread calls addAd.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ThirdPartyAdManager.get().addAd(layout);
            }
        });
    }

    public void removeAd() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ThirdPartyAdManager.get().removeAd();
            }
        });
    }
}
