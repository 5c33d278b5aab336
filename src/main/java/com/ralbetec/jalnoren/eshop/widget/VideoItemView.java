/*
 * Video entry of the detail side list. refreshUi loads the cover, and the play button calls
 * onPlayPause, which lazily creates a VideoView inside playView and hides the cover. onDestroy
 * releases the player and restores the cover. toFullScreenView and toSmallScreenView move the
 * inflated root between this view and an outside container.
 */
package com.ralbetec.jalnoren.eshop.widget;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import com.ralbetec.jalnoren.eshop.R;
import com.ralbetec.jalnoren.eshop.manager.EshopImageLoadManager;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;

/**
 * 详情页的视频项：封面加播放按钮，点击后在 playView 中用系统 VideoView 播放；可移到全屏容器再移回
 */
public class VideoItemView extends BaseItemView {
    private AutoRelativeLayout root;
    private ImageView ivCover;
    private View rlCover;
    private ViewGroup playView;
    private VideoView videoView;

    public VideoItemView(Context context) {
        super(context);
    }

    /**
     * Runs from the BaseItemView constructor after the layout is inflated, which is why the
     * lookups work here.
     */
    @Override
    protected void initView() {
        super.initView();
        root = findViewById(R.id.root);
        ivCover = findViewById(R.id.ivCover);
        rlCover = findViewById(R.id.rlCover);
        playView = findViewById(R.id.playView);
        findViewById(R.id.ivPlayBtn).setOnClickListener(v -> onPlayPause(false));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.eshop_layout_item_video;
    }

    @Override
    protected void refreshUi() {
        EshopImageLoadManager.loadImage(ivCover, data.getImage(), R.drawable.eshop_ic_default_google);
    }

    /**
     * 播放中则暂停，否则开始播放；clear 为 true 时停止并回到封面
     */
    public void onPlayPause(boolean clear) {
        if (clear) {
            onDestroy();
            return;
        }
        // A tap on a playing video pauses it; a later tap resumes it through start below, because
        // the existing VideoView is reused.
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
            return;
        }
        // Without a bean or a URL the tap does nothing and the cover stays visible.
        if (data == null || TextUtils.isEmpty(data.getVideoUrl())) {
            return;
        }
        // A VideoView and its URI are set up once per player; after onDestroy, the next tap builds
        // a new one.
        if (videoView == null) {
            videoView = new VideoView(getContext());
            playView.addView(videoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            videoView.setVideoURI(Uri.parse(data.getVideoUrl()));
        }
        rlCover.setVisibility(GONE);
        videoView.start();
    }

    public void toFullScreenView(AutoRelativeLayout container) {
        // The root is detached first because a view can have only one parent; toSmallScreenView
        // expects root to be in that same container.
        removeView(root);
        container.addView(root, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        container.setVisibility(VISIBLE);
    }

    public void toSmallScreenView(AutoRelativeLayout container) {
        container.removeView(root);
        container.setVisibility(GONE);
        addView(root);
    }

    public void onDestroy() {
        if (videoView != null) {
            videoView.stopPlayback();
            playView.removeView(videoView);
            videoView = null;
        }
        rlCover.setVisibility(VISIBLE);
    }
}
