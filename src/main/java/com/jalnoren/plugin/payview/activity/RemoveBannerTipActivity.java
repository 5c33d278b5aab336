/*
 * Shows a tip screen asking whether to remove ads, laid out from act_remove_banner_tip. initData
 * finds every view; initView sizes them with one of two fixed sets of numbers, chosen by App's
 * current screen orientation, and then colors keywords in the two reason lines. initListener wires
 * the confirm button and the QQ text to onClick. The confirm button closes the screen with a fade,
 * and the QQ text logs an analytics event and hands the tip_qq string to SystemBo.chetByQQ.
 */
package com.jalnoren.plugin.payview.activity;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnoren.app.App;
import com.jalnoren.bo.SystemBo;
import com.jalnoren.plugin.payview.R;
import com.jalnoren.umeng.BBUmengAnalytics;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.widgets.BBActivity;

/**
 * Description :
 * 提示是否去掉广告
 */
public class RemoveBannerTipActivity extends BBActivity implements View.OnClickListener {

    private RelativeLayout mRlRoot;
    private LinearLayout mLlBox;
    private TextView mTvTipTitle;
    private RelativeLayout mRlReasonOne, mRlReasonTwo;
    private TextView mTvReasonOne, mTvReasonTwo, mTvBecaus;
    private RelativeLayout mRlRing;
    private ImageView mIvLogo;
    private TextView mTvMsgOne;
    private LinearLayout mLlMsgTwo;
    private TextView mTvMsgTwoQQ, mTvMsgTwo;
    private TextView mTvButton;
    private TextView mTvOvalOne, mTvOvalTwo;

    @Override
    protected View initContentView() {
        return View.inflate(this, R.layout.act_remove_banner_tip, null);
    }

    /**
     * Every field is looked up here; initView and initListener use them, so both depend on this
     * having run first.
     */
    @Override
    protected void initData() {
        mRlRoot = findView(R.id.rl_root);
        mLlBox = findView(R.id.ll_box);
        mTvTipTitle = findView(R.id.tv_tip_title);
        mRlReasonOne = findView(R.id.rl_reason_one);
        mRlReasonTwo = findView(R.id.rl_reason_two);
        mTvReasonOne = findView(R.id.tv_reason_one);
        mTvReasonTwo = findView(R.id.tv_reason_two);
        mTvBecaus = findView(R.id.tv_because);
        mRlRing = findView(R.id.rl_ring);
        mIvLogo = findView(R.id.iv_logo);
        mTvMsgOne = findView(R.id.tv_msg_one);
        mLlMsgTwo = findView(R.id.ll_msg_two);
        mTvMsgTwoQQ = findView(R.id.tv_msg_two_qq);
        mTvMsgTwo = findView(R.id.tv_msg_two);
        mTvButton = findView(R.id.tv_button);
        mTvOvalOne = findView(R.id.tv_oval_one);
        mTvOvalTwo = findView(R.id.tv_oval_two);
    }

    @Override
    protected void initView() {
        initRootView(mRlRoot);

        // The orientation is read once, when the view is built; the two branches pass different
        // sizes and text sizes to the same views.
        if (App.get().isCurScreenVertical) {
            initVerticalView();
        } else {
            initHorizontalView();
        }
        // Runs after sizing in either orientation, since it only restyles text.
        initTextColor();

    }

    /**
     * Portrait numbers: the because line and both reason rows all use gap 52, and the two reason
     * rows differ only in their last argument, 140 and 224.
     */
    private void initVerticalView() {
        //背景盒子
        initCenterView(mLlBox, 944f, 830f, -1f, 630f);

        //-----精彩提示-----
        int gap = 52;
        initCenterView(mTvTipTitle, 840f, 156f, -1f, 40f);
        initTextSize(mTvTipTitle, 16);

        //-----原因（一）-----
        //因为
        initNormalView(mTvBecaus, 834f, 60f, gap, gap);
        initTextSize(mTvBecaus, 15);
        //原因1
        initNormalView(mRlReasonOne, 834f, 60f, gap, 140f);
        initTextSize(mTvReasonOne, 13);
        //原因圆圈1
        initNormalView(mTvOvalOne, 60f, 60f);
        initTextSize(mTvOvalOne, 12);
        //原因2
        initNormalView(mRlReasonTwo, 834f, 60f, gap, 224f);
        initTextSize(mTvReasonTwo, 13);
        //原因圆圈2
        initNormalView(mTvOvalTwo, 60f, 60f);
        initTextSize(mTvOvalTwo, 12);

        //-----分割线-----
        initCenterView(mRlRing, 824f, 160f, -1f, 320f);

        //-----需求（二）-----
        int gap2 = 40;
        //logo
        initNormalView(mIvLogo, 92f, 92f, gap2, -1f);
        //需求1
        initNormalView(mTvMsgOne, 770f, 60f, 166, 20f);
        initTextSize(mTvMsgOne, 13);
        //需求2
        initNormalView(mLlMsgTwo, 770f, 60f, 166, 80f);
        initTextSize(mTvMsgTwo, 13);
        initTextSize(mTvMsgTwoQQ, 15);

        //确认按钮
        initNormalView(mTvButton, 255f, 80f, 0, 500f);
        initTextSize(mTvButton, 15);
    }

    /**
     * Landscape sets the same views as portrait with different numbers and mostly larger text, for
     * example 16 for the reason lines against 13, and 18 for the title and button against 16 and
     * 15.
     */
    private void initHorizontalView() {
        //背景盒子
        initNormalView(mLlBox, 1136f, 828f, 0, 210f);

        //-----精彩提示-----
        initNormalView(mTvTipTitle, 1020f, 150f, 66f, 40f);

        // Shared by both reason rows and the because line, which are all 1080 by 80 here.
        int totalGap = 74;
        //-----原因（一）-----
        //原因1
        initNormalView(mRlReasonOne, 1080f, 80f, totalGap, 120f);
        //原因2
        initNormalView(mRlReasonTwo, 1080f, 80f, totalGap, 200f);
        //因为
        initNormalView(mTvBecaus, 1080f, 80f, totalGap, 40f);

        //-----分割线-----
        initNormalView(mRlRing, 990f, 152f, 0, 300f);

        //-----需求（二）-----
        int gap2 = 66;
        //logo
        initNormalView(mIvLogo, 88f, 88f, gap2, 0);
        //需求1
        initNormalView(mTvMsgOne, 770f, 60f, 200, 20f);
        //需求2
        initNormalView(mLlMsgTwo, 770f, 60f, 200, 80f);
        //确认按钮
        initNormalView(mTvButton, 300f, 80f, 0, 500f);

        //原因圆圈1
        initNormalView(mTvOvalOne, 60, 60);
        //原因圆圈2
        initNormalView(mTvOvalTwo, 60, 60);

        //原因圆圈1 字体
        initTextSize(mTvOvalOne, 12);
        //原因圆圈2 字体
        initTextSize(mTvOvalTwo, 12);

        //因为 字体
        initTextSize(mTvBecaus, 16);
        //原因1字体
        initTextSize(mTvReasonOne, 16);
        //原因2字体
        initTextSize(mTvReasonTwo, 16);
        //需求1字体
        initTextSize(mTvMsgOne, 14);
        //需求2字体
        initTextSize(mTvMsgTwo, 14);
        initTextSize(mTvMsgTwoQQ, 16);
        //精彩提示
        initTextSize(mTvTipTitle, 18);
        //确认
        initTextSize(mTvButton, 18);
    }

    @Override
    protected void initListener() {
        // Only the button and the QQ text react to clicks, and both go through this activity's
        // onClick.
        mTvButton.setOnClickListener(this);
        mTvMsgTwoQQ.setOnClickListener(this);
    }


    /**
     * Rebuilds each reason text as plain text and colors a fixed character range with
     * R.color.orange_pay: characters 4 to 11 of reason one and 0 to 5 of reason two, since the end
     * index is exclusive.
     */
    private void initTextColor() {
        //关键词高亮处理
        ForegroundColorSpan span = new ForegroundColorSpan(UIUtil.getColor(R.color.orange_pay));
        SpannableStringBuilder msgOneBuilder = new SpannableStringBuilder(mTvReasonOne.getText()
                .toString());
        // The reason one text must be at least 12 characters long and reason two at least 6, or
        // setSpan throws; changing those strings means checking these indices.
        msgOneBuilder.setSpan(span, 4, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvReasonOne.setText(msgOneBuilder);
        SpannableStringBuilder msgTwoBuilder = new SpannableStringBuilder(mTvReasonTwo.getText()
                .toString());
        msgTwoBuilder.setSpan(span, 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvReasonTwo.setText(msgTwoBuilder);
    }

    @Override
    public void onClick(View view) {
        // Views are matched by reference against the fields bound in initData.
        if (view == mTvButton) {
            finish();
        } else if (view == mTvMsgTwoQQ) {
            BBUmengAnalytics.get().sendEvent("8CB94C6D0D4C01C9CAE56691C549C6BD");
            SystemBo.chetByQQ(this, UIUtil.getString(R.string.tip_qq));
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Every close, including the one from the confirm button, uses this fade pair.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
