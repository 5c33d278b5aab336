/*
 * Shows a video ad's cover image and duration in a centred dialog. An exposure event is sent once
 * the cover loads and a click event on every tap, after which AdVideoActivity starts either
 * directly or after a mobile-data warning panel. Playback needs an available network or a cached
 * video. The dialog registers on the default EventBus in show and unregisters in dismiss; while
 * registered, a completion event with a matching ad id switches it to the replay state.
 */
package com.jalnoren.plugin.parentcenter.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnoren.plugin.parentcenter.R;
import com.jalnoren.plugin.parentcenter.bean.AdMediaBean;
import com.jalnoren.plugin.parentcenter.common.VideoCacheHelper;
import com.jalnoren.plugin.parentcenter.event.AdVideoCompletionEvent;
import com.jalnoren.plugin.parentcenter.ui.activity.AdVideoActivity;
import com.jalnoren.plugin.parentcenter.util.CommonUtil;
import com.jalnoren.umeng.BBUmengAnalytics;
import com.jalnoren.utils.IntegerUtil;
import com.jalnoren.utils.ToastUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import de.greenrobot.event.EventBus;

/**
 * 视频广告的弹框
 */
public class AdVideoDialog extends Dialog {

    /**
     * Applied to the screen height from CommonUtil, not the width; a height of 1920 px gives 1344
     * px.
     */
    private static final float MAG_RATIO = 0.7f;
    private Context context;
    private ImageView iv_img, iv_close;
    private TextView tv_time, tv_tipinfo, tv_continue;
    private ImageView iv_play;
    private RelativeLayout rl_video_replay, rl_netplay; //播放结束 3G提示
    private AdMediaBean adBean;

    public AdVideoDialog(@NonNull Context context, AdMediaBean adBean) {
        super(context, R.style.Common_Dialog);
        this.context = context;
        this.adBean = adBean;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_advideo);
        getWindow().setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(false);//点击外部不消失
        setCancelable(true);

        android.view.WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = (int) (CommonUtil.getScreenHeigh() * MAG_RATIO);

        iv_img = (ImageView) findViewById(R.id.iv_img);
        iv_close = (ImageView) findViewById(R.id.iv_close);

        tv_time = (TextView) findViewById(R.id.tv_time);
        iv_play = (ImageView) findViewById(R.id.iv_play);
        rl_video_replay = (RelativeLayout) findViewById(R.id.rl_video_replay);
        rl_netplay = (RelativeLayout) findViewById(R.id.rl_netplay);
        tv_tipinfo = (TextView) findViewById(R.id.tv_tipinfo);
        tv_continue = (TextView) findViewById(R.id.tv_continue);

        tv_time.setText(CommonUtil.conversionDisplayTime(adBean.getVideoTime()));

        // A dimension that is null or not numeric is read as 0, so scaling is skipped.
        int h = IntegerUtil.str2Int(adBean.getImageHeight());
        int w = IntegerUtil.str2Int(adBean.getImageWidth());
        // The image width is the dialog width minus 34 dp, and the height keeps the bean's ratio.
        // For example, 1344 px minus 102 px (34 dp at 3x) gives 1242, and a 600x300 image then
        // gets 1242 * 300 / 600 = 621, using integer division.
        if (h > 0 && w > 0) { //固定比例
            RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) iv_img.getLayoutParams();
            p.width = (int) (CommonUtil.getScreenHeigh() * MAG_RATIO) - CommonUtil.Dp2Px(34.0F);
            p.height = p.width * h / w;
            iv_img.setLayoutParams(p);
        }

        //加载广告图片，加载完成后上报曝光
        Glide.with(context).load(adBean.getAppImagePath()).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                iv_img.setImageBitmap(resource);
                // Exposure is counted only when the cover loads successfully.
                BBUmengAnalytics.get().sendEventWithMap("5C5221DE415146252C63C8F6F4B9F280", "\u89c6\u9891\u94fe\u63a5", adBean.getAdID(), true);

            }
        });

        tv_tipinfo.setText("\u6b63\u5728\u4f7f\u7528\u975eWiFi\u7f51\u7edc\uff0c\u64ad\u653e\u5c06\u4ea7\u751f\u6d41\u91cf\u8d39\u7528\n\u89c6\u9891\u65f6\u957f" + CommonUtil.conversionDisplayTime(adBean.getVideoTime()));

        iv_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The click event is sent before the network check, so blocked taps are counted
                // too.
                BBUmengAnalytics.get().sendEventWithMap("F85F2390E75C1B6D4F0CDFED82EB24CF", "\u89c6\u9891\u94fe\u63a5", adBean.getAdID(), true);

                // Playback is refused only when there is no network and the video is not cached.
                if (!CommonUtil.isNetworkAvailable(context) && !VideoCacheHelper.isCached(adBean.getAdID())) {
                    ToastUtil.toastShort("\u7f51\u7edc\u4e0d\u7ed9\u529b\uff01\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e");
                } else {
                    goVideoPlay();
                }
            }
        });

        // The continue button in the warning panel repeats the availability check, then starts
        // playback without the 3G test and hides the panel.
        tv_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CommonUtil.isNetworkAvailable(context) && !VideoCacheHelper.isCached(adBean.getAdID())) {
                    ToastUtil.toastShort("\u7f51\u7edc\u4e0d\u7ed9\u529b\uff01\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e");
                } else {
                    turnVideoPlay();
                    rl_netplay.setVisibility(View.GONE);
                }
            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    private void goVideoPlay() {
        // A cached video plays even on 3G; only an uncached one on 3G shows the warning panel
        // instead.
        if (CommonUtil.is3gConnected() && !VideoCacheHelper.isCached(adBean.getAdID())) {
            rl_netplay.setVisibility(View.VISIBLE);
        } else {
            turnVideoPlay();
        }
    }

    /**
     * The context must be an Activity, because the transition override after startActivity casts
     * it.
     */
    private void turnVideoPlay() {
        Intent intent = new Intent(context, AdVideoActivity.class);
        intent.putExtra("url", adBean.getVideo());
        intent.putExtra("Adid", adBean.getAdID());
        intent.putExtra("iqyId", adBean.getIqyId());
        intent.putExtra("video_type", adBean.getVideoType());
        intent.putExtra("ad_type", "1");
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(0, 0);
    }

    public void onEventMainThread(AdVideoCompletionEvent event) {
        // Events with an empty id or another ad's id are ignored, so other dialogs' completions do
        // not change this one.
        if (!TextUtils.isEmpty(event.ad_id) && event.ad_id.equals(adBean.getAdID())) {
            rl_video_replay.setVisibility(View.VISIBLE);
            iv_play.setVisibility(View.GONE);
            rl_netplay.setVisibility(View.GONE);
        }
    }

    @Override
    public void show() {
        super.show();
        // Registration is tied to show and removal to dismiss, so completion events arrive only
        // while the dialog is showing.
        EventBus.getDefault().register(this);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        EventBus.getDefault().unregister(this);
    }
}
