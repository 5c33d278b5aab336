package com.jalnoren.plugin.videool.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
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
import com.jalnoren.plugin.videool.dl.VideoListBean;
import com.jalnoren.plugin.videool.presenter.VideoPresenter;
import com.jalnoren.plugin.videool.view.IVideoView;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线视频页：左侧视频列表，右侧播放器和提示；使用流量前先过家长验证
 */
public class IqiyiVideoActivity extends Activity implements IVideoView {

    /** 流量验证的请求码 */
    public static final int REQUEST_TRAFFIC = 8414;

    private VideoPresenter presenter;
    private ListView listView;
    private VideoView videoView;
    private TextView tipView;
    private int curPlay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        listView = new ListView(this);
        listView.setOnItemClickListener((parent, view, position, id) -> playVideoByIndex(position));
        root.addView(listView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        FrameLayout player = new FrameLayout(this);
        videoView = new VideoView(this);
        videoView.setOnCompletionListener(mp -> presenter.playNext(curPlay));
        player.addView(videoView, new FrameLayout.LayoutParams(-1, -1, Gravity.CENTER));
        tipView = new TextView(this);
        tipView.setGravity(Gravity.CENTER);
        tipView.setOnClickListener(v -> presenter.reload(curPlay));
        player.addView(tipView, new FrameLayout.LayoutParams(-1, -1));
        root.addView(player, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 3));
        setContentView(root);

        presenter = new VideoPresenter(this);
        presenter.loadVideoList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 验证窗从当前页面打开，结果才能回到这里
        App.get().curActivity = this;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_TRAFFIC && resultCode == 1) {
            presenter.setCanUseTraffic(true);
            presenter.playByIndex(curPlay);
        }
    }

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
        tipView.setVisibility(View.GONE);
        videoView.setVideoPath(path);
        videoView.start();
    }

    @Override
    public void showTrafficVerify() {
        showTip("正在使用流量，点击继续");
        VerifyBo.showVerify4Fixed(6, REQUEST_TRAFFIC, false);
    }

    @Override
    public void playOlUrl(String url) {
        tipView.setVisibility(View.GONE);
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
    }

    @Override
    public void reload() {
        showTrafficVerify();
    }

    @Override
    public void doNoNetTip() {
        Toast.makeText(this, "网络未连接", Toast.LENGTH_SHORT).show();
    }
}
