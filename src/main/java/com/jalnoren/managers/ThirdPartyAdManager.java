/*
 * Shows one third-party banner over the current activity, wrapped in a horizontal container that
 * may also hold a close button leading to a remove-banner purchase. init must run first: it stores
 * the callback and reads the two ad type codes, and setAdType picks which builder addAd uses. The
 * container is built once and then only re-shown until removeAd discards it. For ad type 3 with no
 * built view, a ThirdAdCallBackForA002 callback's build, close and destroy hooks are used instead.
 */
package com.jalnoren.managers;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnoren.app.App;
import com.jalnoren.base.R;
import com.jalnoren.bo.PayBo;
import com.jalnoren.umeng.BBUmengAnalytics;
import com.jalnoren.utils.ADUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.UIUtil;

public class ThirdPartyAdManager {

    private View adView;// 广告View
    private LinearLayout adLayout;
    private TextView mTvClose;
    /**
     * Type codes read from the callback in init and compared with adType to choose a builder.
     */
    private int adView01Type;
    private int adView02Type;
    /**
     * Set through setAdType. The value 3 also routes a missing view to the ThirdAdCallBackForA002
     * hooks.
     */
    private int adType;// 广告类型
    private ThirdAdCallBack mCallBack;

    private ThirdPartyAdManager() {
    }

    public static ThirdPartyAdManager get() {
        return ThirdPartyAdManagerHolder.INSTANCE;
    }

    private static class ThirdPartyAdManagerHolder {
        private static final ThirdPartyAdManager INSTANCE = new ThirdPartyAdManager();
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestory() {
        // Only the A002 variant has a view to tear down here. Other callbacks need nothing.
        if (mCallBack != null && mCallBack instanceof ThirdAdCallBackForA002) {
            ThirdAdCallBackForA002 mA002Callback = (ThirdAdCallBackForA002) mCallBack;
            mA002Callback.destory360AdView();
        }
    }

    public interface ThirdAdCallBack {
        View buildAdView01();

        View buildAdView02();

        int getAdView01Type();

        int getAdView02Type();
    }

    public interface ThirdAdCallBackForA002 extends ThirdAdCallBack {
        void build360AdView();

        void close360AdView();

        void destory360AdView();
    }

    public void init(ThirdAdCallBack mCallBack) {
        this.mCallBack = mCallBack;
        adView01Type = mCallBack.getAdView01Type();
        adView02Type = mCallBack.getAdView02Type();
    }

    /**
     * If adType matches neither code, nothing is added. If both codes are equal, the first builder
     * wins. mCallBack must already be set by init.
     */
    public void addAd(int layoutType) {
        if (adType == adView01Type) {
            addAdView(mCallBack.buildAdView01(), layoutType);
        } else if (adType == adView02Type) {
            addAdView(mCallBack.buildAdView02(), layoutType);
        }
    }

    private void addAdView(final View view, final int layoutType) {
        final Activity act = App.get().getCurrentAct();
        // Creating and attaching views must happen on the UI thread, so the work is posted to the
        // current activity.
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adView = view;
                if (adView != null) {
                    // When a container already exists, the new view is kept in adView but not
                    // added. The old container is only made visible again.
                    if (adLayout == null) {
                        adLayout = new LinearLayout(act);
                        adLayout.setOrientation(LinearLayout.HORIZONTAL);
                        LinearLayout.LayoutParams adContainnerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        adLayout.setLayoutParams(adContainnerParams);
                        // The banner slot is fixed at 320x50 dp, converted to pixels.
                        LinearLayout.LayoutParams adParams = new LinearLayout.LayoutParams(UIUtil.dip2Px(320), UIUtil.dip2Px(50));
                        adLayout.addView(adView, adParams);

                        if (BannerManager.get().bannerShowPayBtn()) {
                            adLayout.addView(getCloseButton(act));
                        }

                        adLayout.bringToFront();
                        // ADUtil supplies the position for the given layoutType, and the container
                        // is laid over the activity's existing content.
                        act.addContentView(adLayout, ADUtil.getADLayoutParams(layoutType));
                    } else {
                        adLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (adType == 3 && mCallBack != null && mCallBack instanceof ThirdAdCallBackForA002) {
                        ThirdAdCallBackForA002 mA002Callback = (ThirdAdCallBackForA002) mCallBack;
                        mA002Callback.build360AdView();
                    }
                }
            }
        });
    }


    private TextView getCloseButton(Activity act) {
        // Built once and cached. removeAd's removeAllViews detaches it, so the same instance can
        // be added to a new container.
        if (mTvClose == null) {
            mTvClose = new TextView(act);
            // Starts hidden until showCloseButton reveals it.
            mTvClose.setVisibility(View.GONE);
            LogUtil.t("isTablet = " + UIUtil.isTablet());

            int height = UIUtil.dip2Px(50);
            int width = height;
            UIUtil.drawBackgroundWithId(mTvClose, R.mipmap.ic_close_ad);
            int margin = UIUtil.dip2Px(4);

            if (App.get().isScreenVertical && !UIUtil.isTablet()) {
                margin = 0;
                // Portrait phones get a button five sixths as wide as it is tall, multiplying
                // before dividing in integer math. For example, a height of 150 px gives 150*50/60
                // = 125 px.
                width = UIUtil.dip2Px(50) * 50 / 60;
                UIUtil.drawBackgroundWithId(mTvClose, R.mipmap.ic_close_ad_v);
            }

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);

            params.setMargins(margin, 0, 0, 0);
            mTvClose.setLayoutParams(params);
            mTvClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtil.t("onClick showRemoveBanner");
                    PayBo.showRemoveBanner();
                }
            });
        }
        return mTvClose;
    }

    public void showCloseButton() {
        if (mTvClose != null) {
            BBUmengAnalytics.get().sendEvent("637A2D2C65347CC1C042479171C272AB", "关闭广告按钮曝光");
            mTvClose.setVisibility(View.VISIBLE);
        }
    }

    public void dismissCloseButton() {
        if (mTvClose != null) {
            mTvClose.setVisibility(View.GONE);
        }
    }

    public void removeAd() {
        // Clearing adLayout makes the next addAd build a fresh container instead of re-showing
        // this one.
        if (adView != null && adLayout != null) {
            adLayout.setVisibility(View.GONE);
            adLayout.removeAllViews();
            adLayout.destroyDrawingCache();
            adLayout = null;
        } else {
            if (adType == 3 && mCallBack != null && mCallBack instanceof ThirdAdCallBackForA002) {
                ThirdAdCallBackForA002 mA002Callback = (ThirdAdCallBackForA002) mCallBack;
                mA002Callback.close360AdView();
            }
        }
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

}
