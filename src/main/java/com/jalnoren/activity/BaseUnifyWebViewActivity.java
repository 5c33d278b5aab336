/*
 * Hosts a web page under an optional custom action bar whose close icon appears only after a
 * countdown. Callers start it through toActivity, which packs the title, show-title flag,
 * countdown and page path into intent extras and picks the portrait or landscape subclass.
 * initData reads those extras back before createTitleLayout builds the bar. While the bar is
 * shown, the system back key is ignored and the back icon steps through web history. A
 * ValueAnimator counts the close label down, pausing and resuming on Boolean RxBus events, until
 * the close icon replaces it. onNotchUpdate then pads the bar by the insets passed in.
 */
package com.jalnoren.activity;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnoren.base.BaseWebViewActivity;
import com.jalnoren.baseservice.R;
import com.jalnoren.bbwebview.IBaseWebView;
import com.ralbetec.jalnoren.utils.RxBus;
import com.superdo.magina.autolayout.util.LayoutUtil;

import rx.Observable;

public class BaseUnifyWebViewActivity extends BaseWebViewActivity {

    public static final String KEY_TITLE = "KEY_TITLE";
    public static final String KEY_COUNTDOWN = "KEY_COUNTDOWN";
    /**
     * Set from the IS_SHOW_TITLE extra; decides both whether the bar is built and whether back
     * presses are swallowed.
     */
    public boolean isShowTitle;
    private String title = "";
    /**
     * Seconds before the close icon appears; 0 shows it at once.
     */
    private int closeCountDown = 0;
    private LinearLayout parentLl = null;
    private RelativeLayout closeRl = null;
    private View backIv = null;
    private ImageView closeIv = null;
    private TextView titleTv = null;
    private TextView closeTv = null;
    /**
     * Non-null only while a countdown runs; it is cleared on end and in onDestroy, so the RxBus
     * handler and onDestroy skip it afterwards.
     */
    private ValueAnimator animator = null;
    /**
     * Also acts as a once-only flag for the RxBus subscription.
     */
    private Observable<Boolean> isAppToForeground;

    private void initRxBus() {
        // Keeps a repeated createTitleLayout from subscribing a second handler.
        if (isAppToForeground != null) {
            return;
        }
        isAppToForeground = RxBus.get().autoUnRegister("IS_PLAY_REWARD_AD", Boolean.class);
        // true resumes a paused countdown and false pauses it; events after the countdown ended
        // are ignored because animator is null by then.
        isAppToForeground.subscribe(isAppToForeground -> {
            if (animator == null) {
                return;
            }
            if (isAppToForeground) {
                animator.resume();
            } else {
                animator.pause();
            }
        });
    }

    @Override
    public View createTitleLayout() {
        // Returning null leaves every view field null, so no countdown starts, no RxBus
        // subscription is made and onNotchUpdate does nothing.
        if (!isShowTitle) {
            return null;
        }
        View view = View.inflate(this, R.layout.view_unify_actionbar, null);
        parentLl = view.findViewById(R.id.ll_parent);
        backIv = view.findViewById(R.id.iv_back);
        closeRl = view.findViewById(R.id.rl_close);
        titleTv = view.findViewById(R.id.tv_title);
        TextView titleTv = view.findViewById(R.id.tv_title);
        closeIv = view.findViewById(R.id.iv_close);
        closeTv = view.findViewById(R.id.tv_close);
        // The back icon only walks web history and never closes the screen; closing goes through
        // the close icon.
        backIv.setOnClickListener(v -> mGoBackAction());
        titleTv.setText(title);
        closeIv.setOnClickListener(v -> finish());

        // Runs after the views are found, since the countdown writes into closeTv and showCloseBtn
        // toggles both close views.
        showCountDownAnime();
        initRxBus();
        return view;
    }

    /**
     * 显示关闭按钮
     */
    private void showCloseBtn() {
        if (closeTv != null) {
            closeTv.setVisibility(View.GONE);
        }
        if (closeIv != null) {
            closeIv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 关闭倒计时动画
     */
    private void showCountDownAnime() {
        if (closeCountDown == 0) {
            showCloseBtn();
            return;

        }
        // Example: closeCountDown 5 animates 5 down to 0 linearly over 5000 ms, with the label
        // following the value before the close icon shows.
        animator = ValueAnimator.ofInt(closeCountDown, 0);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(closeCountDown * 1000L);
        // Each frame writes the current whole-number value into the label.
        animator.addUpdateListener(animation -> {
            int value = (int) animation.getAnimatedValue();
            closeTv.setText(String.valueOf(value));
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Android's ValueAnimator also reports end after cancel(), so onDestroy's cancel
                // reaches this too and clears the field.
                showCloseBtn();
                // Qualified to reach the field, because the callback parameter has the same name.
                BaseUnifyWebViewActivity.this.animator = null;
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animator.start();
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                // getString gives null when the extra is missing; isShowTitle then defaults to
                // false and the countdown to 0.
                title = extras.getString(KEY_TITLE);
                isShowTitle = extras.getBoolean("IS_SHOW_TITLE");
                closeCountDown = extras.getInt(KEY_COUNTDOWN, 0);
            }
        }
    }

    /**
     * Does nothing when the web view isn't set or has no history; after stepping back it calls
     * hideErrorLayout.
     */
    protected void mGoBackAction() {
        if (mIBaseWebView == null) {
            return;
        }
        if (mIBaseWebView.webViewCanGoBack()) {
            mIBaseWebView.webViewGoBack();
            hideErrorLayout();
        }
    }

    @Override
    public void onBackPressed() {
        // With the bar shown, the back key is swallowed, so the user leaves only through the close
        // icon.
        if (isShowTitle) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops update callbacks from writing to closeTv after the screen is gone.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected boolean registerOrientationEventListener() {
        return true;
    }

    @Override
    public void onNotchUpdate(int left, int top, int right, int bottom) {
        // Returns early when the bar wasn't built, as when isShowTitle is false.
        if (parentLl == null || backIv == null || closeIv == null) {
            return;
        }
        float unitSize = LayoutUtil.getUnitSize(56);
        // The top inset becomes top padding so the bar's content sits below it.
        LayoutUtil.setViewPadding(parentLl, 0, top, 0, 0);
        LayoutUtil.adapterView4RL(parentLl, 0, top + 92);
        LayoutUtil.adapterView4RL(backIv, 0, 0, left, 0, 0, 0);
        LayoutUtil.adapterView4RL(closeIv, 0, 0, 0, 0, unitSize + right, 0);
        LayoutUtil.adapterView4RL(closeRl, 0, 0, 0, 0, unitSize + right, 0);
        // The title gets the same margin on both sides: the wider of the two icon groups plus a
        // 130-unit gap. Example: right 0, left 40, close icon 80 px, back icon 100 px, 56 units =
        // 60 px gives max(60+0+80, 40+100) = 140, then the gap is added.
        float margin = Math.max(unitSize + right + closeIv.getWidth(), left + backIv.getWidth());
        margin += LayoutUtil.getUnitSize(130);
        LayoutUtil.adapterView4RL(titleTv, 0, 0, margin, 0, margin, 0);
    }

    /**
     * 启动
     *
     * @param activity   界面
     * @param isPortrait 是否竖屏
     * @param path       路径
     * @param title      标题
     * @param isOwnAd    是否自己广告
     */
    public static void toActivity(Activity activity, boolean isPortrait, String path, String title, boolean isOwnAd) {
        // Shows the bar only when a title is given, with no countdown.
        toActivity(activity, isPortrait, path, title, isOwnAd, !TextUtils.isEmpty(title), 0);
    }

    /**
     * 启动
     *
     * @param activity       界面
     * @param isPortrait     是否竖屏
     * @param path           路径
     * @param title          标题
     * @param isOwnAd        是否自己广告
     * @param closeCountDown 关闭时间
     */
    public static void toActivity(Activity activity, boolean isPortrait, String path, String title, boolean isOwnAd, int closeCountDown) {
        // Same as above, but with a close countdown.
        toActivity(activity, isPortrait, path, title, isOwnAd, !TextUtils.isEmpty(title), closeCountDown);
    }

    /**
     * 启动
     *
     * @param activity       界面
     * @param isPortrait     是否竖屏
     * @param path           路径
     * @param title          标题
     * @param isOwnAd        是否自己广告
     * @param isShowTitle    是否显示标题
     * @param closeCountDown 关闭时间
     */
    public static void toActivity(Activity activity, boolean isPortrait, String path, String title, boolean isOwnAd, boolean isShowTitle, int closeCountDown) {
        // A null activity or an empty path launches nothing.
        if (activity == null) {
            return;
        }
        if (TextUtils.isEmpty(path)) {
            return;
        }
        Intent intent;
        // The flag only picks which subclass runs; both share this class's behaviour.
        if (isPortrait) {
            intent = new Intent(activity, UnifyWebViewPortraitActivity.class);
        } else {
            intent = new Intent(activity, UnifyWebViewLandscapeActivity.class);
        }
        // URL_KEY and IS_OWN_AD are not read in this class; the other three extras come back
        // through initData.
        intent.putExtra("URL_KEY", path);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra("IS_OWN_AD", isOwnAd);
        intent.putExtra("IS_SHOW_TITLE", isShowTitle);
        intent.putExtra(KEY_COUNTDOWN, closeCountDown);
        activity.startActivity(intent);
    }

}
