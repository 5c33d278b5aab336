/*
 * Feeds a RecyclerView of activity and advert cards from one list of ActivityBoonBean, choosing
 * one of three row layouts per item from the item's ad type and open type. Binding fills each card
 * and attaches a click listener whose branch depends on the kind of card. Plain cards open a web
 * page or post an event, advert cards open a web page or go through the app download path in
 * dowload and downloadApk, and video cards start AdVideoActivity. Video cards keep their overlay
 * state in the bean's playtype, so a click that changes it calls notifyItemChanged and the next
 * bind redraws the card from that value.
 */
package com.jalnoren.plugin.parentcenter.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnoren.app.App;
import com.jalnoren.plugin.parentcenter.R;
import com.jalnoren.plugin.parentcenter.bean.ActivityBoonBean;
import com.jalnoren.plugin.parentcenter.common.VideoCacheHelper;
import com.jalnoren.plugin.parentcenter.dialog.NetTipDialog;
import com.jalnoren.plugin.parentcenter.event.PostInfoEvent;
import com.jalnoren.plugin.parentcenter.ui.activity.AdVideoActivity;
import com.jalnoren.plugin.parentcenter.ui.activity.WebViewActivity;
import com.jalnoren.plugin.parentcenter.util.CommonUtil;
import com.jalnoren.plugin.parentcenter.widget.CircleImageView;
import com.jalnoren.plugin.parentcenter.widget.PileLayout;
import com.jalnoren.plugin.parentcenter.widget.RoundedImageView;
import com.jalnoren.umeng.BBUmengAnalytics;
import com.jalnoren.utils.ADUtil;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.MarketUtil;
import com.jalnoren.utils.ToastUtil;
import com.bumptech.glide.Glide;

import de.greenrobot.event.EventBus;

import java.util.List;

public class BoonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The three view type values are returned by getItemViewType and matched again in
     * onCreateViewHolder, so they only need to differ from each other.
     */
    private static final int VIEWTYPE_NORMAL = 0;//普通的活动
    private static final int VIEWTYPE_AD = 1;//广点通、第三方广告
    private static final int VIEWTYPE_AD_VIDEO = 2;//视频广告

    private Context context;
    private LayoutInflater factory;
    /**
     * Held by reference, not copied, so changes made by the caller show up here only after the
     * adapter is notified.
     */
    private List<ActivityBoonBean> list;

    public BoonAdapter(@NonNull Context context, List<ActivityBoonBean> list) {
        this.context = context;
        this.list = list;
        factory = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == VIEWTYPE_AD) {
            View view = factory.inflate(R.layout.item_activityboon_ad, parent, false);
            holder = new AdViewHolder(view);
        } else if(viewType == VIEWTYPE_AD_VIDEO){
            View view = factory.inflate(R.layout.item_activityboon_advideo, parent, false);
            holder = new AdVideoViewHolder(view);
        } else {
            View view = factory.inflate(R.layout.item_activityboon, parent, false);
            holder = new ViewHolder(view);
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // A non-empty ad type marks an advert, and among adverts open type 3 selects the video
        // card. For example, ad type "x" with open type 3 gives 2 and with open type 1 gives 1,
        // while a null or empty ad type gives 0 whatever the open type.
        return !TextUtils.isEmpty(list.get(position).getAd_type()) ? list.get(position).getOpenType() == 3 ? VIEWTYPE_AD_VIDEO : VIEWTYPE_AD : VIEWTYPE_NORMAL;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The holder class, not the view type, picks the branch; this works because
        // onCreateViewHolder pairs each view type with exactly one holder class.
        if (holder instanceof ViewHolder) {
            final ActivityBoonBean bean = list.get(position);
            ((ViewHolder) holder).tv_readcount.setText(bean.getReadcount());
            // The title shows only when the flag is exactly "1"; any other value, including null,
            // hides it with GONE so it takes no space.
            if (!TextUtils.isEmpty(bean.getTitle_show()) && "1".equals(bean.getTitle_show())) {//title显示标识
                ((ViewHolder) holder).tv_title.setText(bean.getTitle());
                ((ViewHolder) holder).tv_title.setVisibility(View.VISIBLE);
            } else {
                ((ViewHolder) holder).tv_title.setVisibility(View.GONE);
            }
            // INVISIBLE, unlike the title's GONE, keeps the participant count's space, so the row
            // layout does not shift when the count is missing.
            if (TextUtils.isEmpty(bean.getUser_count())) {
                ((ViewHolder) holder).tv_activitynum.setVisibility(View.INVISIBLE);
            } else {
                ((ViewHolder) holder).tv_activitynum.setText(context.getString(R.string.boon_activitnum, bean.getUser_count()));
                ((ViewHolder) holder).tv_activitynum.setVisibility(View.VISIBLE);
            }
            // The avatar URL list must not be null. Recycled holders still carry the avatars of
            // the item they showed before, so removeAllViews must come first or the avatars would
            // pile up across binds.
            int size = bean.getUser_headimgurl().size();
            ((ViewHolder) holder).pl_headicons.removeAllViews();
            for (int i = 0; i < size; i++) {
                CircleImageView circleImageView = (CircleImageView) factory.inflate(R.layout.item_praise, ((ViewHolder) holder).pl_headicons, false);
                Glide.with(context)
                        .load(bean.getUser_headimgurl().get(i))
                        .into(circleImageView);
                ((ViewHolder) holder).pl_headicons.addView(circleImageView);
            }
            // Width is appUnit * 1489 minus 76dp converted to pixels, and height is 40% of that
            // width; a width of 1000px gives a height of 400px. The advert and video branches use
            // the same formula, so every card image has the same shape. The cast requires the
            // image's parent in each layout to be a RelativeLayout.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ((ViewHolder) holder).iv_img.getLayoutParams();
            layoutParams.width = (int) (App.get().appUnit * 1489 - CommonUtil.Dp2Px(76));
            layoutParams.height = (int) (layoutParams.width * 0.4f);
            ((ViewHolder) holder).iv_img.setLayoutParams(layoutParams);
            // The image address passes through CommonUtil.getPreSign before loading, and the
            // default picture is shown both while loading and when the load fails.
            Glide.with(context)
                    .load(CommonUtil.getPreSign(bean.getImg()))
                    .asBitmap()
                    .placeholder(R.mipmap.iv_speial_default)
                    .error(R.mipmap.iv_speial_default)
                    .into(((ViewHolder) holder).iv_img);
            // A new listener is set on every bind, so a recycled row never acts on the bean of the
            // item it showed before.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When offline, the click only shows a toast and sends no analytics event.
                    if (!CommonUtil.isNetworkAvailable(context)) {
                        ToastUtil.showToastShort("当前网络不可用");
                    } else {
                        String type = bean.getType();
                        // The analytics event is sent on every online click before the type is
                        // checked, so a click on an empty or unknown type is still counted even
                        // though nothing opens.
                        BBUmengAnalytics.get().sendEvent("028fdbe8fe28411881b716050c423f9f", bean.getId());
                        if (!TextUtils.isEmpty(type)) {
                            switch (type) {
                                case "2"://web链接
                                    Intent intent = new Intent(context, WebViewActivity.class);
                                    intent.putExtra("web_activity", bean.getUrl());
                                    intent.putExtra("imgurl", bean.getImg());
                                    context.startActivity(intent);
                                    break;
                                case "3"://文章列表
                                    // Navigation to the post list is handed off through EventBus
                                    // instead of starting an activity here.
                                    toPostInfo(bean);
                                    break;
                            }
                        }
                    }
                }
            });
        } else if (holder instanceof AdViewHolder) {//广告
            // Same sizing as the plain card, but the advert image below also uses centerCrop to
            // fill that box.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ((AdViewHolder) holder).iv_img.getLayoutParams();
            layoutParams.width = (int) (App.get().appUnit * 1489 - CommonUtil.Dp2Px(76));
            layoutParams.height = (int) (layoutParams.width * 0.4f);
            ((AdViewHolder) holder).iv_img.setLayoutParams(layoutParams);
            final ActivityBoonBean bean = list.get(position);
            ((AdViewHolder) holder).tv_title.setText(bean.getTitle());
            Glide.with(context)
                    .load(CommonUtil.getPreSign(bean.getImg()))
                    .asBitmap()
                    .centerCrop()
                    .placeholder(R.mipmap.iv_speial_default)
                    .error(R.mipmap.iv_speial_default)
                    .into(((AdViewHolder) holder).iv_img);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Open type 3 never reaches this branch because getItemViewType turns such
                    // items into video cards; any open type other than 1 or 2 makes the click do
                    // nothing.
                    int type = bean.getOpenType();
                    switch (type) {
                        // There is no network check here; dowload makes its own checks, because an
                        // installed or already downloaded app can be handled offline.
                        case 1:                                             //直接下载
                            BBUmengAnalytics.get().sendEventWithMap("5CD1F8424AB8F1EB202A1E5DF032BCCB", "直接下载", bean.getId(), true);
                            // A third-party advert that has a URL opens that page instead of the
                            // download path; with an empty URL it falls through to dowload.
                            if (ADUtil.isThirdAd(bean.getAd_type()) && !TextUtils.isEmpty(bean.getUrl())) {
                                Intent intent = new Intent(context, WebViewActivity.class);
                                intent.putExtra("web_activity", bean.getUrl());
                                context.startActivity(intent);
                            } else {
                                dowload(bean);
                            }
                            break;
                        case 2:
                            //web链接
                            if (!CommonUtil.isNetworkAvailable(context)) {
                                ToastUtil.showToastShort("当前网络不可用");
                            } else {
                                Intent intent = new Intent(context, WebViewActivity.class);
                                // Only third-party adverts get the ThirdAd extra, and the
                                // analytics label also differs between the two cases.
                                if (ADUtil.isThirdAd(bean.getAd_type())) {
                                    intent.putExtra("ThirdAd", "thirdad");
                                    BBUmengAnalytics.get().sendEventWithMap("5CD1F8424AB8F1EB202A1E5DF032BCCB", "第三方广告", bean.getId(), true);
                                } else {
                                    BBUmengAnalytics.get().sendEventWithMap("5CD1F8424AB8F1EB202A1E5DF032BCCB", "web链接", bean.getId(), true);
                                }
                                intent.putExtra("web_activity", bean.getUrl());
                                intent.putExtra("imgurl", bean.getImg());
                                intent.putExtra("Adid", bean.getId());
                                context.startActivity(intent);
                            }
                            break;
                    }
                }
            });
        } else if (holder instanceof AdVideoViewHolder) {//视频广告
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ((AdVideoViewHolder) holder).iv_img.getLayoutParams();
            layoutParams.width = (int) (App.get().appUnit * 1489 - CommonUtil.Dp2Px(76));
            layoutParams.height = (int) (layoutParams.width * 0.4f);
            ((AdVideoViewHolder) holder).iv_img.setLayoutParams(layoutParams);
            final ActivityBoonBean bean = list.get(position);
            ((AdVideoViewHolder) holder).tv_time.setText(bean.getVideo_time());
            // Logs the prepared image address before the same address is handed to Glide.
            LogUtil.e(CommonUtil.getPreSign(bean.getImg()));
            Glide.with(context)
                    .load(CommonUtil.getPreSign(bean.getImg()))
                    .asBitmap()
                    .centerCrop()
                    .placeholder(R.mipmap.iv_speial_default)
                    .error(R.mipmap.iv_speial_default)
                    .into(((AdVideoViewHolder) holder).iv_img);
            ((AdVideoViewHolder) holder).tv_tipinfo.setText("正在使用非WiFi网络，播放将产生流量费用\n视频时长" + bean.getVideo_time());
            // Playtype chooses which overlay shows: 0 shows the play icon, 1 the replay layer and
            // 2 the mobile-data prompt, with the other two hidden in each case.
            switch (bean.getPlaytype()) {
                case 0:
                    ((AdVideoViewHolder) holder).rl_video_replay.setVisibility(View.GONE);//视频重播蒙层进度
                    ((AdVideoViewHolder) holder).iv_play.setVisibility(View.VISIBLE);//大圆播放图标
                    ((AdVideoViewHolder) holder).rl_netplay.setVisibility(View.GONE);//非wifi继续播放提示
                    break;
                case 1:
                    ((AdVideoViewHolder) holder).rl_video_replay.setVisibility(View.VISIBLE);
                    ((AdVideoViewHolder) holder).iv_play.setVisibility(View.GONE);
                    ((AdVideoViewHolder) holder).rl_netplay.setVisibility(View.GONE);
                    break;
                case 2:
                    ((AdVideoViewHolder) holder).rl_video_replay.setVisibility(View.GONE);
                    ((AdVideoViewHolder) holder).iv_play.setVisibility(View.GONE);
                    ((AdVideoViewHolder) holder).rl_netplay.setVisibility(View.VISIBLE);
                    break;
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A cached video can play without a network, so the toast appears only when
                    // the device is offline and the video is also not cached.
                    if (!CommonUtil.isNetworkAvailable(context) && !VideoCacheHelper.isCached(bean.getId())) {
                        ToastUtil.showToastShort("当前网络不可用");
                    } else {
                        // An uncached video on mobile data is not played straight away. Storing
                        // playtype 2 and rebinding keeps the prompt visible even after the row is
                        // recycled, and tv_continue then starts playback.
                        if (!VideoCacheHelper.isCached(bean.getId()) && CommonUtil.is3gConnected()) {
                            ((AdVideoViewHolder) holder).rl_netplay.setVisibility(View.VISIBLE);
                            bean.setPlaytype(2);
                            notifyItemChanged(position);
                        } else {
                            if (!CommonUtil.isNetworkAvailable(context) && !VideoCacheHelper.isCached(bean.getId())) {
                                ToastUtil.toastShort("网络不给力！请检查网络设置");
                            } else {
                                // This is reached when the video is cached or the network is not a
                                // mobile-data connection.
                                BBUmengAnalytics.get().sendEventWithMap("5CD1F8424AB8F1EB202A1E5DF032BCCB", "视频链接", bean.getId(), true);
                                Intent intent = new Intent(context, AdVideoActivity.class);
                                intent.putExtra("url", bean.getUrl());
                                intent.putExtra("Adid", bean.getId());
                                // The same URL is passed twice, under "url" and under "iqyId".
                                intent.putExtra("iqyId", bean.getUrl());
                                intent.putExtra("video_type", bean.getVideo_type());
                                intent.putExtra("ad_type", "2");
                                context.startActivity(intent);
                                ((Activity) context).overridePendingTransition(0, 0);
                            }
                        }
                    }
                }
            });
            ((AdVideoViewHolder) holder).tv_continue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This check repeats the cached-or-online rule so a tap after losing the
                    // connection still gets a message.
                    if (!CommonUtil.isNetworkAvailable(context) && !VideoCacheHelper.isCached(bean.getId())) {
                        ToastUtil.toastShort("网络不给力！请检查网络设置");
                    } else {
                        // Playtype is reset to 0 before leaving, so the next bind shows the play
                        // icon again instead of the prompt; no notify is sent here, so the change
                        // appears only when the row is bound again.
                        bean.setPlaytype(0);
                        BBUmengAnalytics.get().sendEventWithMap("5CD1F8424AB8F1EB202A1E5DF032BCCB", "视频链接", bean.getId(), true);
                        Intent intent = new Intent(context, AdVideoActivity.class);
                        intent.putExtra("url", bean.getUrl());
                        intent.putExtra("Adid", bean.getId());
                        intent.putExtra("iqyId", bean.getUrl());
                        intent.putExtra("video_type", bean.getVideo_type());
                        intent.putExtra("ad_type", "2");
                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(0, 0);
                    }
                }
            });
        }
    }

    //跳转文章列表
    private void toPostInfo(ActivityBoonBean bean) {
        // Sends the bean's id, image, URL and post id on the default EventBus; whichever
        // subscriber receives PostInfoEvent decides what opens.
        EventBus.getDefault().post(new PostInfoEvent(bean.getId(), bean.getImg(), bean.getUrl(), bean.getPostid()));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Each holder looks up its views once when created, so binding does not call findViewById
     * again for recycled rows.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_readcount;
        TextView tv_title;
        TextView tv_activitynum;
        PileLayout pl_headicons;
        RoundedImageView iv_img;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_readcount = (TextView) itemView.findViewById(R.id.tv_readcount);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_activitynum = (TextView) itemView.findViewById(R.id.tv_activitynum);
            pl_headicons = (PileLayout) itemView.findViewById(R.id.pl_headicons);
            iv_img = (RoundedImageView) itemView.findViewById(R.id.iv_img);
        }
    }

    /**
     * Holder for third-party advert cards, which show only a title and an image.
     */
    private class AdViewHolder extends RecyclerView.ViewHolder {

        TextView tv_title;
        RoundedImageView iv_img;

        public AdViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            iv_img = (RoundedImageView) itemView.findViewById(R.id.iv_img);
        }
    }

    /**
     * Holder for video advert cards; the three overlays iv_play, rl_video_replay and rl_netplay
     * are switched by playtype in onBindViewHolder.
     */
    private class AdVideoViewHolder extends RecyclerView.ViewHolder {

        TextView tv_time;
        RoundedImageView iv_img;
        ImageView iv_play;
        RelativeLayout rl_video_replay;
        RelativeLayout rl_netplay;
        TextView tv_tipinfo;
        TextView tv_continue;

        public AdVideoViewHolder(View itemView) {
            super(itemView);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            iv_img = (RoundedImageView) itemView.findViewById(R.id.iv_img);
            iv_play = (ImageView) itemView.findViewById(R.id.iv_play);
            rl_video_replay = (RelativeLayout) itemView.findViewById(R.id.rl_video_replay);
            rl_netplay = (RelativeLayout) itemView.findViewById(R.id.rl_netplay);
            tv_tipinfo = (TextView) itemView.findViewById(R.id.tv_tipinfo);
            tv_continue = (TextView) itemView.findViewById(R.id.tv_continue);
        }
    }

    /**
     * The checks run in a fixed order: installed, then network, then an existing download, then
     * mobile data. An installed app is launched, a downloaded file is opened through downloadApk
     * when online or installed directly when offline, and a fresh download over mobile data first
     * asks through NetTipDialog.
     */
    private void dowload(final ActivityBoonBean bean) {
        if (!ApkUtil.isInstalled(bean.getAppKey())) {
            if (CommonUtil.isNetworkAvailable(context)) {
                if (ApkUtil.isDownloaded(bean.getAppKey())) {
                    downloadApk(bean);
                } else {
                    if (CommonUtil.is3gConnected()) {
                        // The dialog shows the app's name and size; confirm starts the download
                        // and cancel does nothing, so the app is left undownloaded.
                        NetTipDialog netTipDialog = new NetTipDialog(context, bean.getAppName(), bean.getAppSize(), new NetTipDialog.NetTipListener() {
                            @Override
                            public void confirm() {
                                downloadApk(bean);
                            }

                            @Override
                            public void cancel() {

                            }
                        });
                        netTipDialog.show();
                    } else {
                        downloadApk(bean);
                    }
                }
            } else {
                // Offline, only a file that was already downloaded can go on, by installing it
                // directly.
                if (ApkUtil.isDownloaded(bean.getAppKey())) {
                    ApkUtil.installApk(bean.getAppKey());
                } else {
                    ToastUtil.toastShort("当前网络不可用");
                }
            }
        } else {
            // An installed app is simply launched, and no download or network check happens.
            ApkUtil.launchApp(bean.getAppKey(), false);
        }
    }

    private void downloadApk(ActivityBoonBean bean) {
        // Builds a pipe-separated tag ending in the advert id; an id of "55" gives "18|ad|55".
        String info = "18|ad|" + bean.getId();
        MarketUtil.openLink(bean.getUrl(), bean.getAppKey(), bean.getAppName(), info,bean.getOpenType());
    }
}
