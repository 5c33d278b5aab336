/*
 * Abstract base for portrait-only pay screens. It inflates a shared frame with a back button,
 * title and shadow view, places the subclass layout from getContentLayoutId into the content
 * frame, and sets the title from getTitleId. The back button and every finish slide the screen out
 * to the right.
 */
package com.jalnoren.plugin.payview.activity;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnoren.plugin.payview.R;
import com.jalnoren.widgets.BBActivity;

public abstract class BBParentActivity extends BBActivity {

    private ImageView mIvBack;
    protected TextView mTvTitle;
    private View mVShadow;
    protected FrameLayout mFlContent;
    protected FrameLayout mFlTitleRight;
    protected View mContentView;

    /**
     * Inflated into mFlContent during init and kept as mContentView.
     */
    protected abstract int getContentLayoutId();

    /**
     * A string resource ID, passed to setText.
     */
    protected abstract int getTitleId();

    @Override
    protected void setScreenRotation() {
        //初始化为竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    protected void init() {
        super.init();
        mIvBack = findView(R.id.iv_back2);
        mTvTitle = findView(R.id.tv_title);
        mVShadow = findView(R.id.v_pay_shadow);
        //初始化View和字体大小
        initNormalView(mIvBack, 84f, 84f, 40f, 38f, 0, 38f);
        initTextSize(mTvTitle, 20);
        mFlTitleRight = findView(R.id.fl_title_right);
        mFlContent = findView(R.id.fl_content);
        mContentView = View.inflate(this, getContentLayoutId(), null);
        mFlContent.addView(mContentView);
        // This lookup replaces the one above, so showShadow and hideShadow act on the
        // R.id.v_shadow view.
        mVShadow = findView(R.id.v_shadow);
        mTvTitle.setText(getTitleId());

        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doback();
            }
        });
    }

    /**
     * 显示阴影
     */
    public void showShadow() {
        mVShadow.setVisibility(View.VISIBLE);
    }

    /**
     * 不显示阴影
     */
    public void hideShadow() {
        mVShadow.setVisibility(View.GONE);
    }

    /**
     * 返回
     */
    public void doback() {
        finish();
    }

    @Override
    protected View initContentView() {
        return View.inflate(this, R.layout.act_bb_parent, null);
    }

    @Override
    public void finish() {
        super.finish();
        // Also runs for the back button, since doback calls finish.
        overridePendingTransition(R.anim.slide_null, R.anim.slide_right_out);
    }
}
