/*
 * Decides which ads to show on the MV screen, loads them and drives their views: a start-of-video
 * ad with a countdown, a pause ad and a background image. handleMvAdData rebuilds the three
 * MaterialBean fields from the JSON config each time it is called. Local ads take their image and
 * audio from files in a folder. Third-party ads are fetched over Retrofit and their images loaded
 * with Glide, so those images arrive later and replace a default or reveal the pause view. Callers
 * must run initAdView before initOnClickListener, showPauView or hidePauView, because those read
 * the view fields it fills.
 */
package com.jalnoren.plugin.videool.presenter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnoren.app.App;
import com.jalnoren.app.Const;
import com.jalnoren.bean.LocalADBean;
import com.jalnoren.bean.MaterialBean;
import com.jalnoren.bean.ThirdPartyADBean;
import com.jalnoren.bo.BBAdSystemBo;
import com.jalnoren.bo.VerifyBo;
import com.jalnoren.bo.WebViewBo;
import com.jalnoren.dl.BaseManager;
import com.jalnoren.managers.AppAdManager;
import com.jalnoren.plugin.videool.R;
import com.jalnoren.plugin.videool.listener.MvAdListener;
import com.jalnoren.umeng.BBUmengAnalytics;
import com.jalnoren.utils.ADUtil;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BitmapUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.MarketUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.widgets.BBActivity;
import com.jalnoren.widgets.BBRoundImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 描述:mv页面广告逻辑处理类
 */
public class MvAdPresenter {

    private String TAG = "MV界面广告";

    /**
     * Countdown tick period in milliseconds; each tick takes one second off mCurrentTime.
     */
    private final int INTERVAL = 1 * 1000;

    /**
     * Duration in seconds used when the start ad's duration is empty or "0".
     */
    private String mDefaultDuration = "5";

    private MvAdListener mMvAdListener;
    private BBActivity mMvAct;

    private float VIDEO_WIDTH;
    private float VIDEO_HEIGHT;

    private LocalADBean mMvAdBean;
    private MediaPlayer mpSound;
    private MaterialBean mPauseAdBean;//暂停图片广告
    private MaterialBean mPreAdBean;//片头广告
    private MaterialBean mBgAdBean;//背景广告
    private RelativeLayout mMvAdPreView;
    private ImageView mMvAdPreImg;
    private TextView mMvAdPreAdTip;
    private TextView mMvAdPreTime;
    private RelativeLayout mMvAdPauView;
    private RelativeLayout mMvAdPauFrame;
    private TextView mMvAdPauAdTip;
    private ImageView mMvAdPauCloseBtn;
    private BBRoundImageView mMvAdPauImg;


    private MaterialBean mCurAdBean;//当前点击的广告

    /**
     * Seconds left in the start-ad countdown; it is a float so it can be formatted with "%2.0f".
     */
    private float mCurrentTime;
    private MvAdPreTimer mAdPreTimer;

    /**
     * Third-party responses are kept so that a later click can fire the URLs from getCm().
     */
    private ThirdPartyADBean mPreThirdAdBeam;
    private ThirdPartyADBean mPauThirdAdBeam;

    /**
     * Only stores its arguments; no view is looked up until initAdView runs.
     */
    public MvAdPresenter(MvAdListener mvAdListener, BBActivity mvAct, float videoWidth, float videoHight) {
        mMvAdListener = mvAdListener;
        mMvAct = mvAct;
        VIDEO_WIDTH = videoWidth;
        VIDEO_HEIGHT = videoHight;
    }

    /**
     * 处理参数
     */
    private void handleMvAdData(String adType) {
        // All four fields are cleared first, so a bean left over from an earlier call never
        // survives. For example, showPauView calls this with "2", which also clears mPreAdBean and
        // mBgAdBean. For a third-party ad without WiFi the method returns after parsing: mMvAdBean
        // is set but every material stays null. With adType "1" the loop keeps no material,
        // because each branch needs adType "3" or "2".
        mMvAdBean = null;
        mBgAdBean = null;
        mPreAdBean = null;
        mPauseAdBean = null;
        //获取广告数据
        if (NetUtil.isNetActive()) {
            String json = BBAdSystemBo.getADData(16);
            if (!TextUtils.isEmpty(json)) {
                mMvAdBean = new Gson().fromJson(json, LocalADBean.class);
                //判断如果是第三方广告并且不是Wifi环境不显示
                if (ADUtil.isThirdAd(mMvAdBean.getAdType()) && !NetUtil.isWiFiActive()) {
                    return;
                }

                // The last usable material for a position wins if the list repeats a position.
                List<MaterialBean> materials = mMvAdBean.getMvMaterialList();
                for (MaterialBean materialBean : materials) {
                    if (dataIsNull(materialBean)) {
                        continue;
                    }

                    if ("3".equals(materialBean.getPosition()) && "3".equals(adType)) {//背景图片数据
                        mBgAdBean = materialBean;
                    } else if ("1".equals(materialBean.getPosition()) && "3".equals(adType)) {//片头图片数据
                        mPreAdBean = materialBean;
                    } else if ("2".equals(materialBean.getPosition()) && "2".equals(adType)) {//暂停图片数据
                        mPauseAdBean = materialBean;
                    }
                }
                if ("ad".equals(mMvAdBean.getAdType())) {
                    getAdData(adType);
                } else {
                    //第三方获取资源
                    getThirdpartyData(adType);
                }
            }
        }
    }

    /**
     * 资源是否为空
     */
    private boolean dataIsNull(MaterialBean materialBean) {
        // Local ads ("ad") count as usable only with a file name; every other ad type needs a
        // third-party URL instead.
        if ("ad".equals(mMvAdBean.getAdType())) {
            return TextUtils.isEmpty(materialBean.getFileName()) ? true : false;
        } else {
            return TextUtils.isEmpty(materialBean.getThirdAdUrl()) ? true : false;
        }
    }

    /**
     * 获取广告数据
     */
    private void getAdData(String adType) {
        // Each material gets paths from a fixed subfolder of the ad's folder. A missing file
        // leaves an empty string rather than null.
        if ("3".equals(adType) || "1".equals(adType)) {//片头广告及背景图
            if (mBgAdBean != null) {
                String[] bgPath = GetResourcePath(mMvAdBean.getFolderPath() + "/bg_paster");//bg资源路径
                mBgAdBean.setImage(bgPath[0]);
            }
            if (mPreAdBean != null) {
                String[] prePath = GetResourcePath(mMvAdBean.getFolderPath() + "/pre_paster");//pre资源路径
                mPreAdBean.setImage(prePath[0]);
                mPreAdBean.setAudio(prePath[1]);
            }
        } else if ("2".equals(adType)) {
            if (mPauseAdBean != null) {
                String[] pauPath = GetResourcePath(mMvAdBean.getFolderPath() + "/pause_paster");//pau资源路径
                mPauseAdBean.setImage(pauPath[0]);
                mPauseAdBean.setAudio(pauPath[1]);
            }
        }
    }

    /**
     * Returns {imagePath, audioPath}, each "" when nothing matches. The match is a substring test
     * on the part after the last "/". A folder holding "a.jpg" and "b.mp3" gives {".../a.jpg",
     * ".../b.mp3"}. Any name containing "png" also matches, and a later file overwrites an earlier
     * one.
     */
    private String[] GetResourcePath(String folderPath) {
        String[] path = new String[]{
                "",
                ""
        };
        File file = new File(folderPath);
        if (file.exists() && file.isDirectory()) {
            File[] files = file.listFiles();
            if (files.length > 0) {
                for (File file1 : files) {
                    String absolutePath = file1.getAbsolutePath();
                    String pathLastName = absolutePath.substring(absolutePath.lastIndexOf("/"));
                    if (pathLastName.contains("png") || pathLastName.contains("jpg")) {
                        path[0] = absolutePath;
                    }
                    if (pathLastName.contains("mp3")) {
                        path[1] = absolutePath;
                    }
                }
            }
        }
        return path;
    }

    /**
     * 获取第三方广告数据
     */
    private void getThirdpartyData(final String adType) {
        // The start ad is always requested as type "1", even when called with "3".
        // handleThirdpartyData only knows "1" and "2".
        if ("1".equals(adType) || "3".equals(adType)) {
            if (mPreAdBean == null) {
                return;
            }
            GetResourceUrl("1", mPreAdBean.getThirdAdUrl());
        } else if ("2".equals(adType)) {
            if (mPauseAdBean == null) {
                return;
            }
            GetResourceUrl(adType, mPauseAdBean.getThirdAdUrl());
        }
    }

    /**
     * 获取资源
     */
    private void GetResourceUrl(final String adType, String getUrl) {
        // The request runs asynchronously, and Retrofit on Android delivers the callbacks on the
        // main thread, which allows the view updates in handleThirdpartyData. A response with a
        // null body changes nothing.
        BaseManager.get().requestThirtyPartyAd(getUrl).enqueue(new retrofit2.Callback<ThirdPartyADBean>() {
            @Override
            public void onResponse(Call<ThirdPartyADBean> call, Response<ThirdPartyADBean> response) {
                // Exceptions thrown while handling are caught here, for example from an empty
                // image list in the response.
                try {
                    ThirdPartyADBean bean = response.body();
                    if (bean != null) {
                        handleThirdpartyData(adType, bean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ThirdPartyADBean> call, Throwable t) {
                // A failed request nulls the matching bean, so later checks treat that ad as
                // absent.
                handleThirdpartyDataFail(adType);
            }
        });
    }

    /**
     * 处理第三方广告数据
     */
    private void handleThirdpartyData(String adType, ThirdPartyADBean data) {
        // Uses the first image URL and the landing URL from the response. It then starts the Glide
        // download and reports exposure, including the response's tracking URLs.
        if ("1".equals(adType)) {
            mPreThirdAdBeam = data;
            mPreAdBean.setImage(data.getImg().get(0));
            mPreAdBean.setOpenUrl(data.getLp());
            downloadPreImg();
            //广播url
            sendUMPreThirdExplore(data);

        } else if ("2".equals(adType)) {
            mPauThirdAdBeam = data;
            mPauseAdBean.setImage(data.getImg().get(0));
            mPauseAdBean.setOpenUrl(data.getLp());
            downloadPauseImg();
            //广播url
            sendUMPauViewThirdExplore(data);
        }
    }

    /**
     * 请求第三方数据失败处理
     */
    private void handleThirdpartyDataFail(String adType) {
        // Only the bean for the failed slot is cleared; the other slot is left as is.
        if ("1".equals(adType)) {
            mPreAdBean = null;
        } else if ("2".equals(adType)) {
            mPauseAdBean = null;
        }
    }

    /**
     * 初始化MV广告
     */
    public void initAdView() {
        // Loads the config for the start and background ads. The listener is told whether a start
        // ad exists before its view is built. The pause view is set up here even without a pause
        // ad, so its fields are ready for the show and hide methods.
        handleMvAdData("3");
        if (isAdBg()) {
            BBUmengAnalytics.get().sendEvent("14205C8589CCCAEC167C9EC56D6C3524", mMvAdBean.getAdId(), true);
        }
        if (mPreAdBean == null) {
            mMvAdListener.onNoPreAdView();
        } else {
            mMvAdListener.onPreAdViewStart();
        }
        initAdPreView(mMvAct);
        initAdPauView(mMvAct);
    }

    /**
     * 初始化片头View
     */
    private void initAdPreView(BBActivity act) {
        // Without a start ad the view fields stay null, and initOnClickListener skips them.
        if (!isShowPreView()) {//是否显示PreView
            return;
        }
        mMvAdPreView = (RelativeLayout) act.findView(R.id.rl_ad_pre_view);
        act.initNormalView(mMvAdPreView, VIDEO_WIDTH, VIDEO_HEIGHT);

        //MV广告图片
        mMvAdPreImg = (ImageView) act.findView(R.id.rl_ad_pre_img);
        mMvAdPreImg.setScaleType(ImageView.ScaleType.FIT_XY);
        // A local ad's image is read from disk at once. A third-party ad shows a bundled default
        // until downloadPreImg replaces it.
        if (!isThirdAd(mPreAdBean)) {
            Bitmap bgBitmap = BitmapUtil.getBitmapFromPath(mPreAdBean.getImage());
            mMvAdPreImg.setImageBitmap(bgBitmap);

            //广播explore
            sendUMPreAdExplore();
        } else {
            Bitmap bgBitmap = BitmapUtil.getBitmapFromResId(mMvAct, R.mipmap.ad_pre_default);
            mMvAdPreImg.setImageBitmap(bgBitmap);
        }
        //广告标记
        mMvAdPreAdTip = (TextView) act.findView(R.id.tv_ad_pre_adtip);
        act.initNormalView(mMvAdPreAdTip, 80, 42, 1192, 666);
        act.initTextSize(mMvAdPreAdTip, 10);
        GradientDrawable adTipDW = new GradientDrawable();
        //设置圆角半径
        int roundRadius = UIUtil.unit2Px(2);
        adTipDW.setCornerRadius(3 * roundRadius);
        adTipDW.setColor(0x4C000000);
        mMvAdPreAdTip.setBackgroundDrawable(adTipDW);

        //倒计时
        mMvAdPreTime = (TextView) act.findView(R.id.tv_ad_pre_time);
        // An empty or "0" duration becomes 5. The first label then reads "倒计时 :  5s", because
        // "%2.0f" pads to two characters.
        if (TextUtils.isEmpty(mPreAdBean.getDuration()) || "0".equals(mPreAdBean.getDuration())) {
            mPreAdBean.setDuration(mDefaultDuration);
        }
        mCurrentTime = Float.valueOf(mPreAdBean.getDuration());
        String time = String.format("%2.0f", mCurrentTime);
        mMvAdPreTime.setText("倒计时 : " + time + "s");
        act.initNormalView(mMvAdPreTime, 236, 60, 1025, 32);
        act.initTextSize(mMvAdPreTime, 12);
        //使用Gradrentdrable 定制圆角
        GradientDrawable adTimeDW = new GradientDrawable();
        roundRadius = UIUtil.unit2Px(12);
        adTimeDW.setColor(0x66000000);
        adTimeDW.setCornerRadius(3 * roundRadius);
        mMvAdPreTime.setBackgroundDrawable(adTimeDW);

        // The timer starts before the view becomes visible. It also stops any sound on start, so
        // the audio is started after it.
        mAdPreTimer = new MvAdPreTimer();
        mAdPreTimer.start();
        if (!TextUtils.isEmpty(mPreAdBean.getAudio())) {
            playSound(mPreAdBean.getAudio());
        }
        mMvAdPreView.setVisibility(View.VISIBLE);
    }

    /**
     * Reports exposure of a local start ad, labelled with its open type.
     */
    private void sendUMPreAdExplore() {
        String openTypeString = ADUtil.getOpenTypeString(mPreAdBean.getOpenType());
        BBUmengAnalytics.get().sendEventWithMap("2B006E82F3870BC5274AAB6B2136397A", openTypeString, mMvAdBean.getAdId(), true);
    }

    /**
     * Reports exposure of a third-party start ad, then requests each non-empty URL in getPm().
     */
    private void sendUMPreThirdExplore(ThirdPartyADBean data) {
        BBUmengAnalytics.get().sendEventWithMap("2B006E82F3870BC5274AAB6B2136397A", "第三方广告", mPreAdBean.getAdId(), true);
        if (data != null && data.getPm() != null && data.getPm().size() > 0) {
            List<String> pmUrls = data.getPm();
            for (String url :
                    pmUrls) {
                if (!TextUtils.isEmpty(url)) {
                    AppAdManager.get().analyticsWithUrl(url);
                }

            }
        }
    }

    /**
     * Loads with the application context, so the request is not tied to the activity. On success
     * it overwrites the default start image.
     */
    private void downloadPreImg() {
        Glide.with(App.get()).load(mPreAdBean.getImage()).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {

                LogUtil.e(TAG, "pre Glide onResourceReady");
                mMvAdPreImg.setImageBitmap(resource);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                LogUtil.e(TAG, "pre Glide onLoadFailed");
                super.onLoadFailed(e, errorDrawable);
            }
        });
    }

    /**
     * 初始化暂停View
     */
    private void initAdPauView(BBActivity act) {
        //广告页面区域
        mMvAdPauView = (RelativeLayout) act.findView(R.id.rl_ad_pau_view);
        // The pause image is centred horizontally: width is half the video width, and the 860-wide
        // image starts at width - 430.
        act.initNormalView(mMvAdPauView, 0, VIDEO_HEIGHT - 168);
        float width = 0.5f * VIDEO_WIDTH;
        float height = 82;

        //广告图片
        mMvAdPauImg = (BBRoundImageView) act.findView(R.id.iv_ad_pau_img);
        //设置圆角半径
        int roundRadius = UIUtil.unit2Px(20);
        mMvAdPauImg.setRadius(roundRadius);
        mMvAdPauImg.setScaleType(ImageView.ScaleType.FIT_XY);
        act.initNormalView(mMvAdPauImg, 860, 484, width - 430, height - 20);

        //外框
        mMvAdPauFrame = (RelativeLayout) act.findView(R.id.rl_ad_pau_frame);

        // The frame is 880x504 and starts 10 units above and left of the image. It therefore
        // extends 10 units past each edge of the 860x484 image, the same size as the white stroke
        // set here.
        GradientDrawable dw = new GradientDrawable();
        //设置背景色
        dw.setColor(Color.TRANSPARENT);
        //设置圆角半径
        dw.setCornerRadius(roundRadius);
        //设置边框粗细和颜色
        int w = UIUtil.unit2Px(10);
        dw.setStroke(w, Color.WHITE);
        //添加背景和边框
        mMvAdPauFrame.setBackgroundDrawable(dw);

        act.initNormalView(mMvAdPauFrame, 880, 504, width - 440, height - 30);
        // From here on, width holds the image's left edge, so the next offsets are measured from
        // it.
        width -= 430;

        //广告标记
        mMvAdPauAdTip = (TextView) act.findView(R.id.tv_ad_pau_adtip);
        act.initTextSize(mMvAdPauAdTip, 10);
        GradientDrawable adTipDW = new GradientDrawable();
        //设置圆角半径
        adTipDW.setCornerRadius(3 * UIUtil.unit2Px(2));
        adTipDW.setColor(0x4C000000);
        mMvAdPauAdTip.setBackgroundDrawable(adTipDW);

        // Places the 80x42 tag 18 units in from the image's right edge and 16 units above its
        // bottom.
        act.initNormalView(mMvAdPauAdTip, 80, 42, 860 + width - 80 - 10 - 8, 484 + height - 42 - 18 - 18);

        mMvAdPauCloseBtn = (ImageView) act.findView(R.id.iv_ad_pau_close);
        // x = imageLeft + 810 with width 60 ends at imageLeft + 870, the frame's right edge. y
        // matches the frame's top, so the button sits on the frame's top-right corner.
        act.initNormalView(mMvAdPauCloseBtn, 60, 58, width + 810, height - 30);
    }

    /**
     * On success it sets the image and shows the pause view only if the video is still paused. A
     * late response after resume therefore stays hidden.
     */
    private void downloadPauseImg() {
        Glide.with(App.get()).load(mPauseAdBean.getImage()).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                LogUtil.e(TAG, "pau Glide onResourceReady");
                mMvAdPauImg.setImageBitmap(resource);
                if (mMvAdListener.getVideoIsPause()) {
                    mMvAdPauView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                LogUtil.e(TAG, "pau Glide onLoadFailed");
                super.onLoadFailed(e, errorDrawable);
            }
        });
    }

    /**
     * Call after initAdView. Views that were never looked up are null and get no listener.
     */
    public void initOnClickListener(View.OnClickListener onClickListener) {
        if (null != mMvAdPreImg) {
            mMvAdPreImg.setOnClickListener(onClickListener);
        }
        if (null != mMvAdPauImg) {
            mMvAdPauImg.setOnClickListener(onClickListener);
        }
        if (null != mMvAdPauCloseBtn) {
            mMvAdPauCloseBtn.setOnClickListener(onClickListener);
        }
        if (null != mMvAdPauView) {
            // The pause area also gets the listener, but onAdClick has no branch for it, so a
            // click there does nothing in this class.
            mMvAdPauView.setOnClickListener(onClickListener);
        }
    }

    /**
     * Clicks on the start image or the pause image open that ad. The close button only hides the
     * pause view.
     */
    public void onAdClick(View v) {
        if (v == mMvAdPreImg) {
            clickAdView(mPreAdBean);
        } else if (v == mMvAdPauImg) {
            clickAdView(mPauseAdBean);
        } else if (v == mMvAdPauCloseBtn) {
            hidePauView();
        }
    }

    public void HidePreView() {
        if (mMvAdPreView != null) {
            mMvAdPreView.setVisibility(View.GONE);
        }
    }

    /**
     * Asks the listener for the player state and shows or hides the pause ad to match.
     */
    public void showOrHidePauView() {
        boolean videoIsPause = mMvAdListener.getVideoIsPause();
        if (videoIsPause) {
            showPauView();
        } else {
            hidePauView();
        }
    }

    public void hidePauView() {
        // Acts only if the view is not already INVISIBLE and a pause ad exists. It also stops any
        // ad audio.
        if (View.INVISIBLE != mMvAdPauView.getVisibility()) {//已经被隐藏或内容为空时不在处理
            if (isShowPauseView()) {
                mMvAdPauView.setVisibility(View.INVISIBLE);
                //停止播放广告语音
                stopSound();
            }
        }
    }

    public void showPauView() {
        // The config is reloaded on every pause. This also clears the start and background beans,
        // as described in handleMvAdData.
        handleMvAdData("2");
        if (mPauseAdBean != null) {
            if (mMvAdPauView.getVisibility() != View.VISIBLE) {
                // A third-party pause ad is not shown here. downloadPauseImg shows it once the
                // image arrives.
                if (!isThirdAd(mPauseAdBean)) {
                    Bitmap bitmap = BitmapUtil.getBitmapFromPath(mPauseAdBean.getImage());
                    mMvAdPauImg.setImageBitmap(bitmap);
                    mMvAdPauView.setVisibility(View.VISIBLE);
                    //广播explore
                    sendUMPauViewExplore();
                }
                if (!TextUtils.isEmpty(mPauseAdBean.getAudio())) {
                    playSound(mPauseAdBean.getAudio());
                }
            }
        }
    }

    /**
     * Reports exposure of a third-party pause ad, then requests each non-empty URL in getPm().
     */
    private void sendUMPauViewThirdExplore(ThirdPartyADBean data) {
        BBUmengAnalytics.get().sendEventWithMap("29F072D3BBF34E22735A72BED105B069", "第三方广告", mPauseAdBean.getAdId(), true);
        if (data != null && data.getPm() != null && data.getPm().size() > 0) {
            List<String> pmUrls = data.getPm();
            for (String url :
                    pmUrls) {
                if (!TextUtils.isEmpty(url)) {
                    AppAdManager.get().analyticsWithUrl(url);
                }

            }
        }
    }

    /**
     * Reports exposure of a local pause ad, labelled with its open type.
     */
    private void sendUMPauViewExplore() {
        String openTypeString = ADUtil.getOpenTypeString(mPauseAdBean.getOpenType());
        BBUmengAnalytics.get().sendEventWithMap("29F072D3BBF34E22735A72BED105B069", openTypeString, mMvAdBean.getAdId(), true);
    }

    /**
     * 是否显示暂停广告
     */
    private boolean isShowPauseView() {
        // A pause ad counts as present whenever its bean is non-null; the image is not checked.
        if (mPauseAdBean == null) {
            return false;
        }
        return true;
    }

    private boolean isShowPreView() {
        if (mPreAdBean == null) {
            return false;
        }
        return true;
    }

    //广告预告页面是否显示
    public boolean preViewIsShowing() {
        // The start ad counts as showing from initAdPreView until the countdown ends and clears
        // the timer.
        if (mAdPreTimer != null) {
            return true;
        }
        return false;
    }

    /**
     * Runs the countdown on the Handler's thread by posting itself once per INTERVAL.
     */
    private class MvAdPreTimer extends Handler implements Runnable {

        private boolean mIsPause;

        /**
         * Stopping first removes any pending tick, so calling start twice never runs two
         * countdowns at once.
         */
        public void start() {
            stop();
            post(this);
        }

        /**
         * Removing all callbacks also drops the tick that run() posts at its start.
         */
        public void stop() {
            //停止播放广告语音
            stopSound();
            removeCallbacksAndMessages(null);
        }

        /**
         * While paused, ticks keep firing every second but leave the count and label unchanged.
         */
        public void setIsPause(boolean mIsPause) {
            this.mIsPause = mIsPause;
        }

        @Override
        public void run() {
            // The next tick is posted before the work so the loop keeps going. When the count
            // ends, stop() removes that pending tick. With a count of 5, ticks at 0 to 4 seconds
            // show 5 down to 1. The tick at 5 seconds sees 0, hides the view and calls
            // onPreAdViewEnd.
            postDelayed(this, INTERVAL);

            if (!mIsPause) {
                if (mCurrentTime <= 0) { // 倒计时结束
                    HidePreView();
                    stop();
                    mAdPreTimer = null;
                    mMvAdListener.onPreAdViewEnd();
                }
                String time = String.format("%2.0f", mCurrentTime);
                mMvAdPreTime.setText("倒计时 : " + time + "s");

                mCurrentTime = mCurrentTime - 1;
            }
        }
    }

    /**
     * 处理点击事件
     */
    private void clickAdView(MaterialBean materialBean) {
        // A third-party ad opens its landing URL in a web view, with "position|adId" as extra
        // info. A local ad with open type "1" installs a downloaded APK, launches an installed
        // app, asks first on a mobile data connection, or downloads. Open type "2" opens a web
        // view. A click event is sent in every case once the bean is non-null.
        if (materialBean == null) {
            return;
        }
        if (isThirdAd(materialBean)) {
            String infoStr = materialBean.getPosition() + "|" + materialBean.getAdId();
            WebViewBo.openAdWebView(16, materialBean.getOpenUrl(), infoStr);
        } else {
            if ("1".equals(materialBean.getOpenType())) {
                // The bean is kept in a field because the public doDownloadAction reads it rather
                // than taking a parameter. The mobile data branch only shows a prompt and does not
                // download.
                mCurAdBean = materialBean;
                if (ApkUtil.isDownloaded(mCurAdBean.getAppKey())) {//已经下载未安装
                    String adTypeString = getDownloadAdTypeString(mCurAdBean);
                    ApkUtil.installApkWithInfo(mCurAdBean.getAppKey(), adTypeString);
                } else if (ApkUtil.isInstalled(mCurAdBean.getAppKey())) {//已经安装则打开应用
                    ApkUtil.launchApp(mCurAdBean.getAppKey(), false);
                } else if (NetUtil.isUseTraffic()) { // 显示流量弹窗
                    VerifyBo.showVerify4Fixed(6, Const.RequestCode.APK_DOWNLOAD, false);
                } else {
                    doDownloadAction();
                }
            } else if ("2".equals(materialBean.getOpenType())) {
                String infoStr = materialBean.getPosition() + "|" + mMvAdBean.getAdId();
                WebViewBo.openAdWebView(16, materialBean.getOpenUrl(), infoStr);
            }
        }
        //广播点击事件
        sendUMClick(materialBean);
    }

    /**
     * 直接下载
     */
    public void doDownloadAction() {
        // Does nothing until a local ad with open type "1" has been clicked.
        if (null != mCurAdBean) {
            String adTypeString = getDownloadAdTypeString(mCurAdBean);
            MarketUtil.openLink(mCurAdBean.getOpenUrl(), mCurAdBean.getAppKey(), mCurAdBean.getAppName(), adTypeString, 1);
        }
    }

    /**
     * 下载广告的类型
     */
    private String getDownloadAdTypeString(MaterialBean materialBean) {
        // For adId 77, position "1" gives "16|1|ad|77"; any other position gives "16|2|ad|77".
        String adTypeString = "16|";
        if ("1".equals(materialBean.getPosition())) {//片头
            adTypeString += "1";
        } else {
            adTypeString += "2";
        }
        adTypeString = adTypeString + "|" + "ad" + "|" + mMvAdBean.getAdId();
        return adTypeString;
    }

    /**
     * 广播点击事件
     */
    private void sendUMClick(MaterialBean materialBean) {
        // Position "1" uses the start-ad event key; everything else uses the pause-ad key.
        // Third-party ads also request their click URLs, and their event is labelled "第三方广告" with
        // the material's ad id. A local ad with open type "0" sends no event.
        String umString;
        if ("1".equals(materialBean.getPosition())) {
            umString = "41F195089873EC93FE97207651E1AAB7";
            if (ADUtil.isThirdAd(mMvAdBean.getAdType())) {
                sendCliclAnalyticsWithUrl(mPreThirdAdBeam);
            }
        } else {
            umString = "F95890A48C5C05DFE818EF56398C5E96";
            if (ADUtil.isThirdAd(mMvAdBean.getAdType())) {
                sendCliclAnalyticsWithUrl(mPauThirdAdBeam);
            }
        }
        if (ADUtil.isThirdAd(mMvAdBean.getAdType())) {
            BBUmengAnalytics.get().sendEventWithMap(umString, "第三方广告", materialBean.getAdId(), true);
        } else if (!"0".equals(materialBean.getOpenType())) {
            String typeString = ADUtil.getOpenTypeString(materialBean.getOpenType());
            BBUmengAnalytics.get().sendEventWithMap(umString, typeString, mMvAdBean.getAdId(), true);
        }

    }

    /**
     * Requests each non-empty URL from getCm() of a saved third-party response; a null response
     * sends nothing.
     */
    private void sendCliclAnalyticsWithUrl(ThirdPartyADBean data) {
        if (data != null && data.getCm() != null && data.getCm().size() > 0) {
            List<String> cmUrls = data.getCm();
            for (String url :
                    cmUrls) {
                if (!TextUtils.isEmpty(url)) {
                    AppAdManager.get().analyticsWithUrl(url);
                }

            }
        }
    }

    /**
     * Material里的资源是否是第三方广告
     */
    private boolean isThirdAd(MaterialBean materialBean) {
        // Decides per material: a non-empty third-party URL marks it third-party, whatever the
        // config's ad type says.
        return !TextUtils.isEmpty(materialBean.getThirdAdUrl()) ? true : false;
    }

    /**
     * 播放广告音频
     */
    private void playSound(String filePath) {
        // Any earlier player is released first, so at most one player exists. prepare() is
        // synchronous, and on IOException the new player is released and the field left null.
        if (mpSound != null) {
            mpSound.release();
            mpSound = null;
        }
        mpSound = new MediaPlayer();
        try {
            mpSound.setDataSource(filePath);
            mpSound.prepare();
            mpSound.start();
        } catch (IOException e) {
            e.printStackTrace();
            mpSound.release();
            mpSound = null;
        }
    }


    /**
     * 停止播放广告音频
     */
    public void stopSound() {
        // Safe to call repeatedly, because the field is nulled after release.
        if (mpSound != null) {
            mpSound.stop();
            mpSound.release();
            mpSound = null;
        }
    }

    /**
     * 暂停计时器
     */
    public void setIsPauseTime(boolean isPause) {
        // Has no effect once the countdown has ended and the timer has been cleared.
        if (mAdPreTimer != null) {
            mAdPreTimer.setIsPause(isPause);
        }
    }

    /**
     * True even when no image file was found, because getAdData stores "" rather than null.
     */
    public boolean isAdBg() {
        if (mBgAdBean != null) {
            return mBgAdBean.getImage() != null;
        }
        return false;
    }

    /**
     * Check isAdBg first: this reads mBgAdBean without a null check.
     */
    public String getBgImage() {
        return mBgAdBean.getImage();
    }

    /**
     * True once a config has been parsed, even when third-party ads were skipped for lack of WiFi.
     */
    public boolean isConfigAd() {
        return mMvAdBean != null;
    }

}
