/*
 * Shows a reminder video over a dimmed screen and closes itself when the video ends or the close
 * button is tapped. initData reads the screen orientation, builds the matching VideoLocationBean
 * and picks the video path from the intent's tipType extra. initView then stacks the views on one
 * RelativeLayout root, and addVideoView reads videoPath, so initData must run before initView.
 * onPause saves the playback position and onResume seeks back to it, and finishActivity is the
 * exit path for both the close button and onPlayFinish.
 */
package com.jalnoren.plugin.bbalarm.act;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.jalnoren.app.App;
import com.jalnoren.bo.ParentCenterBo;
import com.jalnoren.plugin.bbalarm.R;
import com.jalnoren.plugin.bbalarm.bean.VideoLocationBean;
import com.jalnoren.utils.BitmapUtil;
import com.jalnoren.utils.LayoutUtil;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.widget.BBImageView;
import com.jalnoren.widgets.BBActivity;
import com.jalnoren.widgets.BBVideoView;

public class HintActivity extends BBActivity implements BBVideoView.PlayerViewCallback {

    /**
     * Full-screen root created in initContentView; every other view is added to it, so it must
     * exist before initView runs.
     */
    private RelativeLayout rootView;
    private boolean mIsScreenVertical;
    private VideoLocationBean mVideoLocationBean;
    private Bitmap mSourceBitmap;
    private Bitmap mSmallBitmap;

    /**
     * Playback position saved in onPause and restored in onResume; it starts at 0, so the first
     * resume plays from the beginning.
     */
    private int mCurrentPosition;
    private String videoPath;
    private BBVideoView mVideoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Maps the tipType extra to a video path: "1" brush, "2" eat, "3" siesta, "4" sitting. Any
     * other value, or no extra at all, leaves videoPath null.
     */
    private void handleTipType() {
        String tipType = getIntent().getStringExtra("tipType");
        if ("2".equals(tipType)) {
            videoPath = ParentCenterBo.getEatPath();
        } else if ("3".equals(tipType)) {
            videoPath = ParentCenterBo.getSiestaPath();
        } else if ("4".equals(tipType)) {
            videoPath = ParentCenterBo.getSittingPath();
        } else if ("1".equals(tipType)) {
            videoPath = ParentCenterBo.getBrushPath();
        }
    }

    @Override
    protected void onResume() {
        // Null until addVideoView runs, so nothing is resumed before the views are built.
        if (mVideoView != null) {
            mVideoView.seekTo(mCurrentPosition);
            mVideoView.start();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (mVideoView != null) {
            // The position is read before pausing so that onResume can continue from the same
            // point.
            mCurrentPosition = mVideoView.getCurrentPosition();
            mVideoView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected View initContentView() {
        rootView = new RelativeLayout(this);
        rootView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return rootView;
    }

    @Override
    protected void initData() {
        // This orientation flag fixes every position and size that initView uses.
        mIsScreenVertical = App.get().isScreenVertical;
        mVideoLocationBean = new VideoLocationBean(mIsScreenVertical);
        handleTipType();
    }

    @Override
    protected void initView() {
        // Views added later draw above earlier ones: the dim layer at the bottom, then the white
        // frame, the video inside it, and the close button on top.
        addMarkLayout();
        addFrameView();
        addVideoView();
        addCloesBtn();
    }

    private void addMarkLayout() {
        RelativeLayout mMarkLayout = new RelativeLayout(this);
        LayoutParams mBackgroundLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mMarkLayout.setLayoutParams(mBackgroundLayoutParams);
        mMarkLayout.setBackgroundColor(Color.BLACK);
        mMarkLayout.setAlpha(0.6f);
        rootView.addView(mMarkLayout);
    }

    private void addBgLayout() {
        BBImageView mBgLayout = new BBImageView(this);
        mBgLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mSourceBitmap = getBitmapWithLocal();
        int width, height;
        if (mIsScreenVertical) {
            width = mSourceBitmap.getWidth();
            height = (int) (width / App.get().phoneRatio);
            mSmallBitmap = Bitmap.createBitmap(mSourceBitmap, 0, Math.abs(height - mSourceBitmap.getHeight()), width, height);
        } else {
            width = mSourceBitmap.getWidth();
            height = (int) (width / App.get().phoneRatio);
            mSmallBitmap = Bitmap.createBitmap(mSourceBitmap, 0, mSourceBitmap.getHeight() - height, mSourceBitmap.getWidth(), height);
        }
        mBgLayout.setImageBitmap(mSmallBitmap);
        rootView.addView(mBgLayout);
    }

    private void addFrameView() {
        RelativeLayout frameLayout = new RelativeLayout(this);
        LayoutUtil.initNormalView(frameLayout, mVideoLocationBean.LyFrameWidth, mVideoLocationBean.LyFrameHeight,
                mVideoLocationBean.LyFrameMarginLeft, mVideoLocationBean.LyFrameMarginTop);
        // The white frame is larger than the video, so it shows as a border: in landscape 1334 -
        // 1300 = 34, split 17 per side, since the left margins go from 293 to 310.
        frameLayout.setBackgroundColor(Color.WHITE);
        rootView.addView(frameLayout);
    }

    private void addVideoView() {
        mVideoView = new BBVideoView(this);
        LayoutUtil.initNormalView(mVideoView, mVideoLocationBean.VideoViewWidth, mVideoLocationBean.VideoViewHeight,
                mVideoLocationBean.VideoViewMarginLeft, mVideoLocationBean.VideoViewMarginTop);
        mVideoView.setBackgroundColor(Color.WHITE);
        mVideoView.setVideoURI(Uri.parse(videoPath));
        // Registering the activity as callback lets onPlayFinish close it when the video ends.
        mVideoView.setPlayerViewCallback(this);
        rootView.addView(mVideoView);
    }

    private void addCloesBtn() {
        RelativeLayout btnLayou = new RelativeLayout(this);
        // A square of CloseViewSize, anchored to the root's right edge by the ALIGN_PARENT_RIGHT
        // rule, so CloseViewMarginRight counts from that edge; in landscape it spans 163 to 295
        // from the top, overlapping the frame's top edge at 207.
        LayoutUtil.initNormalView(btnLayou, mVideoLocationBean.CloseViewSize, mVideoLocationBean.CloseViewSize, 0,
                mVideoLocationBean.CloseViewMarginTop, mVideoLocationBean.CloseViewMarginRight);
        ((LayoutParams) btnLayou.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        UIUtil.drawBackgroundWithId(btnLayou, R.mipmap.iv_close_btn);
        btnLayou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
        rootView.addView(btnLayou);
    }

    private void finishActivity() {
        // Each bitmap is recycled and then nulled, so a second call, for example from both the
        // button and onPlayFinish, finds nothing left to recycle.
        if (mSourceBitmap != null) {
            mSourceBitmap.recycle();
            mSourceBitmap = null;
        }
        if (mSmallBitmap != null) {
            mSmallBitmap.recycle();
            mSmallBitmap = null;
        }
        finish();
        // Follows finish() to replace the default exit animation with a fade.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    private Bitmap getBitmapWithLocal() {
        int id;
        if (App.get().isScreenVertical) {
            id = R.mipmap.ic_bg_vertical;
        } else {
            id = R.mipmap.ic_bg;
        }
        return BitmapUtil.getBitmapFromResId(this, id);
    }

    /**
     * Called by the video view when playback ends; it closes with the same cleanup as the close
     * button.
     */
    @Override
    public void onPlayFinish() {
        finishActivity();
    }
}
