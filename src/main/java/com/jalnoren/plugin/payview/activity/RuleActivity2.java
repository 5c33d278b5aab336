/*
 * Builds a rules screen of numbered protocol and reason rows. initData chooses an analytics label
 * from the TITLE extra, and initView styles every row, colouring a character range of each row's
 * own text green through spans. The reason row held in mTvQQ is also underlined and clickable. A
 * click sends an analytics event tagged with that label, so initData must have set msg before any
 * click, or the event carries null. The ISHORIZONTAL extra swaps that row's text and range and
 * changes the main panel's layout weight.
 */
package com.jalnoren.plugin.payview.activity;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnoren.bo.SystemBo;
import com.jalnoren.plugin.payview.R;
import com.jalnoren.umeng.BBUmengAnalytics;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.UIUtil;

public class RuleActivity2 extends BBParentActivity implements View.OnClickListener {

    /**
     * The only view onClick reacts to, matched by reference, so it must be the same instance the
     * listener was set on.
     */
    private TextView mTvQQ;
    /**
     * Analytics label chosen in initData and sent with the click event, so paid and unpaid screens
     * are counted apart.
     */
    private String msg;

    @Override
    protected void setScreenRotation() {

    }

    @Override
    protected int getTitleId() {
        return R.string.rule;
    }

    @Override
    protected void initData() {
        // A non-empty TITLE both replaces the shown title and selects the paid label; a missing or
        // empty extra leaves mTvTitle unchanged and selects the unpaid label.
        String title = getIntent().getStringExtra("TITLE");
        if (!TextUtils.isEmpty(title)) {
            msg = "已付费页面事件";
            mTvTitle.setText(title);
        } else {
            msg = "未付费页面事件";
        }

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.act_rule;
    }

    @Override
    protected void initView() {
        // Defaults to false when the extra is absent, so callers that pass nothing get the
        // non-horizontal layout.
        boolean isHorizontal = getIntent().getBooleanExtra("ISHORIZONTAL", false);
        RelativeLayout rlProtocol = findView(R.id.rl_protocol_content);
        initNormalView(rlProtocol, 0, 0, 30, 30, 30, 30);
        // The last two arguments are a [start, end) character range of the row's existing text;
        // end must not exceed that text's length or setSpan throws, and 0, 0 marks nothing.
        initProtocolLine(R.id.rl_reason_one, R.id.tv_oval_one, R.id.tv_reason_one, R.id.tv_one, 35, 43);
        initProtocolLine(R.id.rl_reason_two, R.id.tv_oval_two, R.id.tv_reason_two, R.id.tv_two, 14, 20);
        initProtocolLine(R.id.rl_reason_3, R.id.tv_oval_3, R.id.tv_reason_3, R.id.tv_3, 0, 0);
        initProtocolLine(R.id.rl_reason_4, R.id.tv_oval_4, R.id.tv_reason_4, R.id.tv_4, 12, 16);
        initProtocolLine(R.id.rl_reason_5, R.id.tv_oval_5, R.id.tv_reason_5, R.id.tv_5, 0, 0);
        initProtocolLine(R.id.rl_reason_three, R.id.tv_oval_three, R.id.tv_reason_three, R.id.tv_three, 0, 0);
        initProtocolLine(R.id.rl_reason_four, R.id.tv_oval_four, R.id.tv_reason_four, R.id.tv_four, 0, 0);
        // Reason rows differ from protocol rows in oval size, text indent and, for the three4 row
        // only, an underline.
        initReasonLine(R.id.rl_reason_three1, R.id.tv_oval_three1, R.id.tv_reason_three1, R.id.tv_three1, 0, 0);
        initReasonLine(R.id.rl_reason_three2, R.id.tv_oval_three2, R.id.tv_reason_three2, R.id.tv_three2, 32, 47);
        initReasonLine(R.id.rl_reason_three3, R.id.tv_oval_three3, R.id.tv_reason_three3, R.id.tv_three3, 0, 0);

        initReasonLine(R.id.rl_reason_three4, R.id.tv_oval_three4, R.id.tv_reason_three4, R.id.tv_three4, 17,
                30);
        // Looked up after the row is styled; later setText calls on it replace the styled text,
        // which is why each branch below re-runs initReasonLine.
        mTvQQ = findView(R.id.tv_reason_three4);
        mTvQQ.setOnClickListener(this);

        RelativeLayout rlProtocolMain = findView(R.id.rl_protocol_main);
        if (!isHorizontal) {
            // Each call rebuilds the text from toString(), dropping earlier spans, so applying
            // 17–30 again leaves exactly one green underlined range.
            initReasonLine(R.id.rl_reason_three4, R.id.tv_oval_three4, R.id.tv_reason_three4, R.id.tv_three4, 17, 30);
        } else {
            // The horizontal text is shorter at the link, so after replacing it the range shifts
            // to 16–29 and is applied to the new string.
            mTvQQ.setText(UIUtil.getString(R.string.protocol_reason_three42));
            initReasonLine(R.id.rl_reason_three4, R.id.tv_oval_three4, R.id.tv_reason_three4, R.id.tv_three4, 16, 29);
            // The cast requires rl_protocol_main's parent to be a LinearLayout; a weight of 15
            // sets its share of space against its siblings' weights.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rlProtocolMain.getLayoutParams();
            params.weight = 15;
            rlProtocolMain.setLayoutParams(params);
        }
    }

    private void initVerticalView() {
        // Alternate styling with larger title spacing, fixed widths for the content and image, and
        // its own ranges, e.g. 29–42 for the first row instead of 35–43.
        TextView tvProtocolTitle = findView(R.id.tv_protocol_title);
        initTextSize(tvProtocolTitle, 20);
        initNormalView(tvProtocolTitle, 0, 0, 0, 50, 0, 20);

        RelativeLayout rlProtocol = findView(R.id.rl_protocol_content);
        initNormalView(rlProtocol, 850, 0, 30, 0, 30);

        View ivProtocol = findView(R.id.iv_protocol);
        initNormalView(ivProtocol, 850, 1148, 30, 0, 30);

        initProtocolLine(R.id.rl_reason_one, R.id.tv_oval_one, R.id.tv_reason_one, R.id.tv_one, 29, 42);
        initProtocolLine(R.id.rl_reason_two, R.id.tv_oval_two, R.id.tv_reason_two, R.id.tv_two, 12, 16);
        initProtocolLine(R.id.rl_reason_three, R.id.tv_oval_three, R.id.tv_reason_three, R.id.tv_three, 0, 0);
        initProtocolLine(R.id.rl_reason_four, R.id.tv_oval_four, R.id.tv_reason_four, R.id.tv_four, 0, 0);
        initReasonLine(R.id.rl_reason_three1, R.id.tv_oval_three1, R.id.tv_reason_three1, R.id.tv_three1, 0, 0);
        initReasonLine(R.id.rl_reason_three2, R.id.tv_oval_three2, R.id.tv_reason_three2, R.id.tv_three2, 0, 0);
        initReasonLine(R.id.rl_reason_three3, R.id.tv_oval_three3, R.id.tv_reason_three3, R.id.tv_three3, 0, 0);
        initReasonLine(R.id.rl_reason_three4, R.id.tv_oval_three4, R.id.tv_reason_three4, R.id.tv_three4, 17, 30);

        mTvQQ = findView(R.id.tv_reason_three4);
        mTvQQ.setOnClickListener(this);
    }

    /**
     * 设置一行说明文字，[start, end) 区间标为绿色；QQ 那一行另加下划线
     */
    private void initReasonLine(int idLayout, int idOval, int idTv, int idT, int start, int end) {
        // Row-level spacing is set first, then the oval marker, then both text views at size 16.
        View layout = findView(idLayout);
        initNormalView(layout, 0, 0, 0, 20);
        TextView tvOvalThree1 = findView(idOval);
        initNormalView(tvOvalThree1, 20, 20, 20, 24);
        TextView tvReasonThree1 = findView(idTv);
        initTextSize(tvReasonThree1, 16);
        TextView tv = findView(idT);
        initTextSize(tv, 16);
        initNormalView(tvReasonThree1, 0, 0, 70, 0);
        ForegroundColorSpan greenSpan = new ForegroundColorSpan(UIUtil.getColor(R.color.green_pay));
        // Taking toString() discards any spans already on the view, so only the range from the
        // latest call survives.
        SpannableStringBuilder builderReasonOne = new SpannableStringBuilder(tvReasonThree1.getText().toString());
        builderReasonOne.setSpan(greenSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The underline covers the same [start, end) as the green span, marking the clickable part
        // of that one row.
        if (idLayout == R.id.rl_reason_three4) {
            builderReasonOne.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tvReasonThree1.setText(builderReasonOne);
    }

    //初始化一行协议文字，[start, end) 区间标为绿色
    private void initProtocolLine(int idLayout, int idOval, int idTv, int idT, int start, int end) {
        View layout = findView(idLayout);
        initNormalView(layout, 0, 0, 0, 20);
        TextView tvOvalOne = findView(idOval);
        // Protocol ovals are 50 by 50 with size-10 text, unlike the 20 by 20 ovals of reason rows.
        initNormalView(tvOvalOne, 50, 50, 0, 0);
        initTextSize(tvOvalOne, 10);
        TextView tvReasonOne = findView(idTv);
        initTextSize(tvReasonOne, 16);
        TextView tv = findView(idT);
        initTextSize(tv, 16);
        ForegroundColorSpan greenSpan = new ForegroundColorSpan(UIUtil.getColor(R.color.green_pay));
        SpannableStringBuilder builderReasonOne = new SpannableStringBuilder(tvReasonOne.getText().toString());
        builderReasonOne.setSpan(greenSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvReasonOne.setText(builderReasonOne);
    }

    @Override
    public void onClick(View v) {
        if (v == mTvQQ) {
            // msg tells the log and the event apart for paid and unpaid entries.
            LogUtil.t(msg + "=====mTvQQ");
            // The event value is msg, so one event id is split by the paid or unpaid label.
            BBUmengAnalytics.get().sendEvent("8CB94C6D0D4C01C9CAE56691C549C6BD", msg);
            SystemBo.chetByQQ(this, UIUtil.getString(R.string.tip_qq));
        }
    }

}
