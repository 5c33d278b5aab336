/*
 * Tracks at most one video entry of a RecyclerView. When scrolling settles, autoPlay finds the
 * first child that is a VideoItemView, resets the previously tracked one if it changed, and
 * remembers the new one. onDestroy releases it.
 */
package com.ralbetec.jalnoren.eshop.detail.manger;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbetec.jalnoren.eshop.widget.VideoItemView;

/**
 * 详情页列表滚动停止时，记录当前可见的视频项；滚出屏幕的视频停止播放
 */
public class MyScrollListener extends RecyclerView.OnScrollListener {
    private VideoItemView videoItemView;

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            autoPlay(recyclerView);
        }
    }

    public void autoPlay(RecyclerView recyclerView) {
        VideoItemView visible = null;
        // Children are scanned in layout order, so when several video items are on screen only the
        // first one is tracked.
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            if (recyclerView.getChildAt(i) instanceof VideoItemView) {
                visible = (VideoItemView) recyclerView.getChildAt(i);
                break;
            }
        }
        // onPlayPause(true) tears down the old player and shows its cover again; if the same view
        // is still visible it is left untouched.
        if (videoItemView != null && videoItemView != visible) {
            videoItemView.onPlayPause(true);
        }
        videoItemView = visible;
    }

    public VideoItemView getVideoItemView() {
        return videoItemView;
    }

    public void onDestroy() {
        if (videoItemView != null) {
            videoItemView.onDestroy();
            videoItemView = null;
        }
    }
}
