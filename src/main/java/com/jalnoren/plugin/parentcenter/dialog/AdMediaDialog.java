/*
 * Shows an image ad in a centred dialog sized to 70% of the screen width. Once the image has
 * loaded it sends exposure tracking, and a tap on the image either opens an in-app web page or
 * launches, installs or downloads an app, depending on the open type. onCreate fills adMediaInfo
 * through one of two handlers before the image load starts. sendUMWithKey, downloadApk and the
 * install call all read that field later, so they depend on onCreate having run. Third-party ads
 * also ping each URL in the pm list on exposure and each URL in the cm list on click.
 */
package com.jalnoren.plugin.parentcenter.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnoren.bo.BBAdSystemBo;
import com.jalnoren.dl.BaseManager;
import com.jalnoren.plugin.parentcenter.R;
import com.jalnoren.plugin.parentcenter.bean.AdMediaBean;
import com.jalnoren.plugin.parentcenter.ui.activity.WebViewActivity;
import com.jalnoren.plugin.parentcenter.util.CommonUtil;
import com.jalnoren.umeng.BBUmengAnalytics;
import com.jalnoren.utils.ADUtil;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.MarketUtil;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.utils.downloadutils.BBCallback;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class AdMediaDialog extends Dialog implements View.OnClickListener {

    /**
     * Fraction of the display width given to the dialog; a 1080 px wide display gives (int)(1080 *
     * 0.7) = 756 px.
     */
    private static final float MAG_RATIO = 0.7f;
    private Context context;
    private ImageView iv_img, iv_close;
    private AdMediaBean adMediaBean;
    /**
     * Pipe-separated tracking string built in onCreate. It stays null when neither handler runs,
     * or when the ad-system handler sees an open type other than 1.
     */
    private String adMediaInfo;

    public AdMediaDialog(@NonNull Context context, AdMediaBean adMediaBean) {
        super(context, R.style.Common_Dialog);
        this.context = context;
        this.adMediaBean = adMediaBean;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_adcommon);
        getWindow().setGravity(Gravity.CENTER);
        // The back key can cancel the dialog, but a touch outside it cannot.
        setCanceledOnTouchOutside(false);//点击外部不消失
        setCancelable(true);

        DisplayMetrics dm = new DisplayMetrics();
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        display.getMetrics(dm);
        android.view.WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Only the width changes; the height keeps whatever the style and layout give it.
        lp.width = (int) (dm.widthPixels * MAG_RATIO);

        iv_img = (ImageView) findViewById(R.id.iv_img);
        iv_close = (ImageView) findViewById(R.id.iv_close);

        // The else-if makes the two handlers exclusive, and an ad type matching neither leaves
        // adMediaInfo null.
        if (ADUtil.isAd(adMediaBean.getAdType())) {
            handleAdMediaInfo();
        } else if (ADUtil.isSelfAd(adMediaBean.getAdType())) {
            handleSelfAdMediaInfo();
        }

        //加载广告图片，加载完成后上报曝光
        Glide.with(context).load(adMediaBean.getAppImagePath()).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                // Exposure is reported only after a successful load, so an image that fails to
                // load never counts as shown.
                sendUM4Exposure();
                iv_img.setImageBitmap(resource);
            }
        });

        // Taps on the image go through this class's onClick, while the close button only
        // dismisses.
        iv_img.setOnClickListener(this);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        //第三方软件商广告或安智云 标识
        if (ADUtil.isThirdAd(adMediaBean.getAdType())
                || ADUtil.isAd(adMediaBean.getAdType())) {
            // The ad label is shown for third-party and ad-system types; self ads keep the
            // layout's default visibility.
            TextView tv_ad = (TextView) findViewById(R.id.tv_ad_str);
            tv_ad.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 安智云广告数据处理
     * 第二位的值 ad ，第三位是adid
     */
    private void handleAdMediaInfo() {
        // Only open type 1 fills the field here; for example, ad id 57 gives "3|ad|57".
        if (1 == adMediaBean.getOpenType()) { //App下载
            adMediaInfo = "3|ad|" + adMediaBean.getAdID();
        }
    }

    /**
     * 自有广告数据处理
     * 第二位的值 跳转渠道 通龄 或年龄段，第三位是adid
     */
    private void handleSelfAdMediaInfo() {
        // The middle field is chosen in priority order: the download-market check first, then
        // media type "2", then "3". If none matches, the string stays "3|".
        adMediaInfo = "3|";//广告位

        if (MarketUtil.checkDownloadMarket()) { //马甲包链接
            adMediaInfo = adMediaInfo + "\u8df3\u8f6c\u6e20\u9053|" + adMediaBean.getAdID();
        } else if ("2".equals(adMediaBean.getMediatype())) { //活动
            adMediaInfo = adMediaInfo + "\u901a\u9f84|" + adMediaBean.getAdID();
        } else if ("3".equals(adMediaBean.getMediatype())) { //游戏
            String str = ADUtil.getStrFromMediaAge(adMediaBean.getMediaage());
            adMediaInfo = adMediaInfo + str + "|" + adMediaBean.getAdID();
        }

        // Independent of the branch above, media type "3" also records the show time under
        // "selfad_3_" plus the app key, using the bean's update time.
        if ("3".equals(adMediaBean.getMediatype())) { //游戏
            String key = "selfad_3_" + adMediaBean.getAppKey();
            BBAdSystemBo.writeShowTime(key, adMediaBean.getUpdateTime());
        }
    }

    /**
     * Third-party ads first ping every non-empty pm URL. Then exactly one analytics event follows:
     * self ads go through sendUMWithKey, and every other type, third-party included, is sent with
     * the label from getAdOrThirdAdInfo.
     */
    private void sendUM4Exposure() {
        if (ADUtil.isThirdAd(adMediaBean.getAdType())) {
            // A null or empty list skips the pings, and empty entries inside the list are skipped
            // one by one.
            if (adMediaBean.getPm() != null && adMediaBean.getPm().size() > 0) {
                List<String> pmList = adMediaBean.getPm();
                for (String url : pmList) {
                    if (!TextUtils.isEmpty(url)) {
                        analyticsWithUrl(url);
                    }
                }
            }
        }

        if (ADUtil.isSelfAd(adMediaBean.getAdType())) { //自有广告
            sendUMWithKey("49BAE5A8C624485529A70D17C52608D7", "a3396032e59b5a5e6e74227a83a9ec1c");
        } else {
            BBUmengAnalytics.get().sendEventWithMap("5C5221DE415146252C63C8F6F4B9F280", getAdOrThirdAdInfo(), adMediaBean.getAdID(), true);
        }
    }

    /**
     * This mirrors sendUM4Exposure but uses the cm URL list and the click event keys. The click
     * event for third-party ads is sent in onClick, so it is not sent again here.
     */
    private void sendUM4Click() {
        if (ADUtil.isThirdAd(adMediaBean.getAdType())) {
            if (adMediaBean.getCm() != null && adMediaBean.getCm().size() > 0) {
                List<String> cmList = adMediaBean.getCm();
                for (String url : cmList) {
                    if (!TextUtils.isEmpty(url)) {
                        analyticsWithUrl(url);
                    }
                }
            }
        }

        if (ADUtil.isSelfAd(adMediaBean.getAdType())) { //自有广告
            sendUMWithKey("E2CCFA1C70F65BD483BDEA9675753172", "3b3faecb821592fce401e1352e9ec0cc");
        } else if (!ADUtil.isThirdAd(adMediaBean.getAdType())) {
            BBUmengAnalytics.get().sendEventWithMap("F85F2390E75C1B6D4F0CDFED82EB24CF", getAdOrThirdAdInfo(), adMediaBean.getAdID(), true);
        }
    }

    /**
     * Third-party ads always get the same label; other ads pick one by open type 0 to 3, and any
     * other open type returns the empty string.
     */
    private String getAdOrThirdAdInfo(){
        String infoStr = "";
        if (ADUtil.isThirdAd(adMediaBean.getAdType())) {
            infoStr = "\u7b2c\u4e09\u65b9\u5e7f\u544a";
        } else {
            if (adMediaBean.getOpenType() == 0) {
                infoStr = "\u4e0d\u64cd\u4f5c";
            } else if (1 == adMediaBean.getOpenType()) {
                infoStr = "\u76f4\u63a5\u4e0b\u8f7d";
            } else if (2 == adMediaBean.getOpenType()) {
                infoStr = "web\u94fe\u63a5";
            } else if (3 == adMediaBean.getOpenType()) {
                infoStr = "\u89c6\u9891\u94fe\u63a5";
            }
        }

        return infoStr;
    }

    /**
     * Fires an asynchronous request per URL and only logs the outcome; a failure is not retried
     * and does not affect the dialog.
     */
    private void analyticsWithUrl(String url) {
        BaseManager.getStringInstance().getMiaozhenAnalytics(url).enqueue(new BBCallback<String>() {
            @Override
            protected void onSuccess(Call<String> call, final Response<String> response) {
                LogUtil.e("onSuccess");
            }

            @Override
            protected void onFail(String msg) {
                LogUtil.e("onFail");
            }
        });
    }

    /**
     * The download-market check decides both which key is used and which sender gets adMediaInfo,
     * which may be null or just "3|" here.
     */
    private void sendUMWithKey(String key_market, String key_ad) {
        if (MarketUtil.checkDownloadMarket()) { //马甲包友盟字段
            ADUtil.sendUmeng4Market(key_market, adMediaInfo);
        } else {
            ADUtil.sendUmeng4AdInfo(key_ad, adMediaInfo);
        }
    }

    /**
     * Does nothing unless the open type is 1. It is reached either directly from onClick or from
     * the network-tip confirm callback, and the click is recorded only after the link is opened.
     */
    private void  downloadApk() {
        if (adMediaBean.getOpenType() == 1) {
            MarketUtil.openLink(adMediaBean.getAppLink(), adMediaBean.getAppKey(),
                    adMediaBean.getAppName(), adMediaInfo, adMediaBean.getOpenType());
            sendUM4Click();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        // Only the image is wired to this listener; open types other than 1 and 2 do nothing on
        // tap.
        if (v.getId() == R.id.iv_img) {

            // The click event is sent before the web page opens, and the dialog stays open behind
            // the new activity.
            if (adMediaBean.getOpenType() == 2) { //WEB网页
                if (!ADUtil.isThirdAd(adMediaBean.getAdType()))
                    BBUmengAnalytics.get()
                            .sendEventWithMap("F85F2390E75C1B6D4F0CDFED82EB24CF", "web\u94fe\u63a5", adMediaBean.getAdID(), true);
                else
                    BBUmengAnalytics.get()
                            .sendEventWithMap("F85F2390E75C1B6D4F0CDFED82EB24CF", "\u7b2c\u4e09\u65b9\u5e7f\u544a", adMediaBean.getAdID(), true);

                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("web_activity", adMediaBean.getAppLink());
                intent.putExtra("Adid", adMediaBean.getAdID());
                // adType is always the fixed "1" here, while the bean's own ad type travels under
                // "ThirdAd".
                intent.putExtra("adType", "1");
                intent.putExtra("ThirdAd", adMediaBean.getAdType());
                intent.putExtra("imgurl", adMediaBean.getAppImagePath());
                context.startActivity(intent);

            } else if (adMediaBean.getOpenType() == 1) { //App
                // The third-party click event for app ads is sent here, which is why sendUM4Click
                // leaves it out.
                if (ADUtil.isThirdAd(adMediaBean.getAdType())) {
                    BBUmengAnalytics.get()
                            .sendEventWithMap("F85F2390E75C1B6D4F0CDFED82EB24CF", "\u7b2c\u4e09\u65b9\u5e7f\u544a", adMediaBean.getAdID(), true);
                }

                // Order of checks: installed apps are launched and the dialog closes. A downloaded
                // apk is installed with adMediaInfo. With no network a toast is shown, a 3G
                // connection asks for confirmation first, and any other connection downloads at
                // once.
                if (!ApkUtil.isInstalled(adMediaBean.getAppKey())) { //未安装
                    if (ApkUtil.isDownloaded(adMediaBean.getAppKey())) {
                        ApkUtil.installApkWithInfo(adMediaBean.getAppKey(), adMediaInfo);
                    } else {
                        if (CommonUtil.isNetworkAvailable(context)) {
                            // 判断当前网络是否是3G网络
                            if (CommonUtil.is3gConnected()) {
                                // Cancelling the tip does nothing, so neither a download nor a
                                // click event happens.
                                NetTipDialog netTipDialog = new NetTipDialog(context, adMediaBean.getAppName(),
                                        adMediaBean.getAppSize(), new NetTipDialog.NetTipListener() {
                                    @Override
                                    public void confirm() {
                                        downloadApk();
                                    }

                                    @Override
                                    public void cancel() {

                                    }
                                });
                                netTipDialog.show();
                            } else {
                                downloadApk();
                            }
                        } else {
                            ToastUtil.toastShort("\u5f53\u524d\u7f51\u7edc\u4e0d\u53ef\u7528");
                        }
                    }
                } else {//已安装
                    ApkUtil.launchApp(adMediaBean.getAppKey(), false);
                    dismiss();
                }
            }
        }
    }
}
