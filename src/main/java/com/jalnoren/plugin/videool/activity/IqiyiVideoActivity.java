/*
 * Builds its layout in code: a list on the left and a player frame on the right holding the
 * VideoView, a tap-to-retry tip and the inflated ad layout. VideoPresenter drives loading and
 * playback through the IVideoView callbacks. MvAdPresenter handles ads and reports back through
 * MvAdListener, which decides whether the list loads with or without playback. curPlay remembers
 * the chosen index so that completion, retry and a passed traffic check continue from it, and
 * verification results arrive in onActivityResult under the two request codes.
 */
package com.jalnoren.plugin.videool.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.jalnoren.app.App;
import com.jalnoren.bo.VerifyBo;
import com.jalnoren.plugin.videool.R;
import com.jalnoren.plugin.videool.dl.VideoListBean;
import com.jalnoren.plugin.videool.listener.MvAdListener;
import com.jalnoren.plugin.videool.presenter.MvAdPresenter;
import com.jalnoren.plugin.videool.presenter.VideoPresenter;
import com.jalnoren.plugin.videool.view.IVideoView;
import com.jalnoren.utils.BitmapUtil;
import com.jalnoren.widgets.BBActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线视频页：左侧视频列表，右侧播放器和提示；使用流量前先过家长验证。
 * MV 广告：有片头广告时先放片头，倒计时结束再播放；点视频暂停/继续，暂停时显示暂停广告；背景广告作页面背景
 */
public class IqiyiVideoActivity extends BBActivity implements IVideoView, MvAdListener {

    /** 流量验证的请求码 */
    public static final int REQUEST_TRAFFIC = 8414;
    /** 广告应用下载前的流量验证（统一的下载） */
    public static final int REQUEST_DOWNLOAD = 8413;
    /** 视频区域的设计尺寸 */
    private static final float VIDEO_WIDTH = 1280;
    private static final float VIDEO_HEIGHT = 720;

    private VideoPresenter presenter;
    private MvAdPresenter mvAdPresenter;
    /**
     * Toggled by taps on the video and exposed to MvAdPresenter through getVideoIsPause.
     */
    private boolean isPause;
    private ListView listView;
    private VideoView videoView;
    private TextView tipView;
    /**
     * Assigned only in playVideoByIndex; completion, retry taps and traffic approval all read it.
     */
    private int curPlay;

    @Override
    protected View initContentView() {
        LinearLayout root = new LinearLayout(this);
        listView = new ListView(this);
        listView.setOnItemClickListener((parent, view, position, id) -> playVideoByIndex(position));
        root.addView(listView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        FrameLayout player = new FrameLayout(this);
        videoView = new VideoView(this);
        // Completion hands curPlay to playNext; curPlay changes only if the presenter calls back
        // into playVideoByIndex, not through playLocal or playOlUrl.
        videoView.setOnCompletionListener(mp -> presenter.playNext(curPlay));
        videoView.setOnClickListener(v -> switchPause());
        player.addView(videoView, new FrameLayout.LayoutParams(-1, -1, Gravity.CENTER));
        tipView = new TextView(this);
        tipView.setGravity(Gravity.CENTER);
        // The tip doubles as a retry button, so a tap reloads curPlay for the loading, no-network
        // and error messages alike.
        tipView.setOnClickListener(v -> presenter.reload(curPlay));
        player.addView(tipView, new FrameLayout.LayoutParams(-1, -1));
        // The ad views are inflated last, so they draw above both the video and the tip.
        getLayoutInflater().inflate(R.layout.videool_mv_ad, player);
        // Weights 1 and 3 with zero width give the list a quarter and the player three quarters;
        // for example, 1280 px splits into 320 and 960.
        root.addView(player, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 3));
        return root;
    }

    @Override
    protected void initData() {
        presenter = new VideoPresenter(this);
        // This Activity serves as both context and listener, and the 1280×720 design size is
        // passed along.
        mvAdPresenter = new MvAdPresenter(this, this, VIDEO_WIDTH, VIDEO_HEIGHT);
    }

    @Override
    protected void initView() {
        mvAdPresenter.initAdView();
        // The background is decoded from a file path; a null bitmap keeps the default background.
        if (mvAdPresenter.isAdBg()) {
            Bitmap bg = BitmapUtil.getBitmapFromPath(mvAdPresenter.getBgImage());
            if (bg != null) {
                findViewById(android.R.id.content).setBackground(new BitmapDrawable(getResources(), bg));
            }
        }
    }

    @Override
    protected void initListener() {
        mvAdPresenter.initOnClickListener(v -> mvAdPresenter.onAdClick(v));
    }

    @Override
    public void onNoPreAdView() {
        presenter.loadVideoList();
    }

    @Override
    public void onPreAdViewStart() {
        // 片头期间只显示列表，倒计时结束再播放
        presenter.loadVideoListNoPlay();
    }

    @Override
    public void onPreAdViewEnd() {
        // If the list has not arrived by the end of the pre-roll, it is loaded now with playback;
        // otherwise playback starts at the presenter's current index.
        if (presenter.getListData() == null) {
            presenter.loadVideoList();
        } else {
            playVideoByIndex(presenter.mCurPlayIndex);
        }
    }

    @Override
    public boolean getVideoIsPause() {
        return isPause;
    }

    /**
     * 点视频暂停或继续，暂停时显示暂停广告
     */
    private void switchPause() {
        // Flipped first, so getVideoIsPause already returns the new state when the pause ad is
        // toggled.
        isPause = !isPause;
        if (isPause) {
            videoView.pause();
        } else {
            videoView.start();
        }
        mvAdPresenter.showOrHidePauView();
    }

    /**
     * 开始播放新视频时取消暂停和暂停广告
     */
    private void onPlayStart() {
        // Resetting pause makes the next tap pause again rather than resume.
        isPause = false;
        mvAdPresenter.hidePauView();
        tipView.setVisibility(View.GONE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Tells the ad presenter that the screen has left the foreground; onResume clears this
        // again.
        mvAdPresenter.setIsPauseTime(true);
    }

    @Override
    protected void onDestroy() {
        mvAdPresenter.stopSound();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 验证窗从当前页面打开，结果才能回到这里
        App.get().curActivity = this;
        mvAdPresenter.setIsPauseTime(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A pass enables traffic use in the presenter and then plays curPlay directly, without
        // going through playVideoByIndex.
        if (requestCode == REQUEST_TRAFFIC && resultCode == 1) {
            presenter.setCanUseTraffic(true);
            presenter.playByIndex(curPlay);
        } else if (requestCode == REQUEST_DOWNLOAD && resultCode == 1) {
            // A pass under the download code runs the ad presenter's download action.
            mvAdPresenter.doDownloadAction();
        }
    }

    /**
     * Returns null until initData has run.
     */
    public VideoPresenter getPresenter() {
        return presenter;
    }

    private void showTip(String tip) {
        tipView.setText(tip);
        tipView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showList() {
        List<String> names = new ArrayList<>();
        for (VideoListBean.VideoItem item : presenter.getListData()) {
            names.add(item.getName());
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    @Override
    public void playVideoByIndex(int index) {
        // Stored before playing, so that later retries and traffic approval target this index.
        curPlay = index;
        presenter.playByIndex(index);
    }

    @Override
    public void showLoading() {
        showTip("加载中…");
    }

    @Override
    public void showNoNetTip() {
        showTip("网络未连接，点击重试");
    }

    @Override
    public void showWebError() {
        showTip("视频加载失败，点击重试");
    }

    @Override
    public void playLocal(String path) {
        // Clears the pause flag, the pause ad and the tip before the source changes; playOlUrl
        // does the same.
        onPlayStart();
        videoView.setVideoPath(path);
        videoView.start();
    }

    @Override
    public void showTrafficVerify() {
        showTip("正在使用流量，点击继续");
        // The tip stays on screen, and the verification result is handled in onActivityResult
        // under REQUEST_TRAFFIC.
        VerifyBo.showVerify4Fixed(6, REQUEST_TRAFFIC, false);
    }

    @Override
    public void playOlUrl(String url) {
        onPlayStart();
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
    }

    @Override
    public void reload() {
        // reload asks for traffic verification again and does not fetch anything.
        showTrafficVerify();
    }

    @Override
    public void doNoNetTip() {
        // A short toast, unlike the persistent tip from showNoNetTip.
        Toast.makeText(this, "网络未连接", Toast.LENGTH_SHORT).show();
    }
}
