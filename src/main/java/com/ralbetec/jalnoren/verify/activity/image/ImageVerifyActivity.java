/*
 * Shows the image-choice verification dialog and turns ViewModel events into UI changes and a
 * final result. Intent extras configure the ViewModel on first resume, which loads the title,
 * prompt sound and puzzle. Observers render the question, answer images, selection marks and
 * title, and close the screen when a verify result arrives. Taps on answer views pass their view
 * id to the ViewModel, while close, back and the mask end with -1. answerEnabled, refreshEnabled
 * and finishing gate input: nothing can end the dialog in its first second, and no click is
 * handled once it is finishing.
 */
package com.ralbetec.jalnoren.verify.activity.image;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ralbetec.jalnoren.autolayout.widget.AutoStrokeTextView;
import com.ralbetec.jalnoren.verify.R;
import com.ralbetec.jalnoren.verify.activity.ViewModelActivity;
import com.ralbetec.jalnoren.verify.base.analytics.Analytics;
import com.ralbetec.jalnoren.verify.base.config.VerifyConfig;
import com.ralbetec.jalnoren.verify.base.result.ResultManager;
import com.ralbetec.jalnoren.verify.base.utils.ThreadUtils;
import com.ralbetec.jalnoren.verify.base.utils.ToastUtils;
import com.ralbetec.jalnoren.verify.bean.TextQuestion;
import com.ralbetec.jalnoren.verify.repository.ImageResourceIds;
import com.ralbetec.jalnoren.verify.utils.OrientationChecker;
import com.ralbetec.jalnoren.verify.utils.SoundManager;

import java.util.ArrayList;
import java.util.List;

public class ImageVerifyActivity extends ViewModelActivity<ImageVerifyViewModel> implements View.OnClickListener {

    public RelativeLayout rootLayout;
    public RelativeLayout markLayout;
    public RelativeLayout verifyBgLayout;
    public ImageView closeButton;
    public ImageView refreshButton;
    public AutoStrokeTextView titleText;
    public TextView questionText;
    /**
     * Built in initViews from the parallel ANSWER_IDS and ANSWER_SELECT_IDS arrays, so position i
     * in both lists is the same answer slot.
     */
    public List<ImageView> answerViews;
    public List<ImageView> answerSelectViews;


    public int titleKind; // 题目类型
    public int verifyType; // 验证窗类型
    public String title;
    public int requestCode; // 请求码
    /**
     * Turned on one second after initViews; until then finishWithResult returns early and the
     * close button swallows touches.
     */
    public boolean answerEnabled; // 答案控件是否可点击
    /**
     * Set by finishWithResult so clicks arriving after the result is set are dropped.
     */
    public boolean finishing; // 是否正在结束
    /**
     * Cleared for one second after each refresh to throttle the refresh button.
     */
    public boolean refreshEnabled = true; // 刷新按钮 是否可点击

    @Override
    public int getLayoutId() {
        return OrientationChecker.getInstance().isLandscape(ImageVerifyActivity.this) ? R.layout.verify_activity_lanscape : R.layout.verify_activity_portrait;
    }


    @Override
    public void onClick(View v) {
        if (finishing) {
            return;// 如果正在结束，不处理点击事件
        }
        // The raw view id is passed on; the ViewModel maps it to a slot through ANSWER_IDS.
        int answerIndex = v.getId();
        int id = v.getId();
        // Closing stops any playing sound and records a cancel, whereas the mask only ends with
        // -1.
        if (id == R.id.iv_close_btn) {
            SoundManager.Companion.getInstance().stop(ImageVerifyActivity.this);
            Analytics.get().cancel(verifyType, requestCode, titleKind);
            finishWithResult(-1);
        } else if (id == R.id.rl_mark) {
            finishWithResult(-1);

        } else if ((id == R.id.iv_answer_1 ||
                id == R.id.iv_answer_2 ||
                id == R.id.iv_answer_3 ||
                id == R.id.iv_answer_4 ||
                id == R.id.iv_answer_5 ||
                id == R.id.iv_answer_6)) {
            // Answer taps before the one-second delay in initViews are ignored.
            if (answerEnabled) {
                viewModel.clickAnswer(answerIndex);
            }

        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Sound is paused on every pause and released only here, after the base class has cleared
        // the ViewModel reference.
        SoundManager.Companion.getInstance().release();
    }

    @Override
    public void onPause() {
        super.onPause();
        SoundManager.Companion.getInstance().pause();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Recorded on every resume, while the base class runs initData only on the first.
        Analytics.get().viewActivating("验证框");
    }

    @Override
    public void onBackPressed() {
        // Back behaves like the mask, including being ignored during the first second.
        finishWithResult(-1);
    }


    @Override
    public void initIntentData() {
        titleKind = getIntent().getIntExtra("TITLE_KIND", 0);
        title = getIntent().getStringExtra("TITLE");
        verifyType = getIntent().getIntExtra("VERIFY_TYPE", 3); // 获取验证窗类型
        // Missing extras fall back to kind 0, a null title, type 3 and request code 272.
        requestCode = getIntent().getIntExtra("REQUEST_CODE", 272);
    }


    @Override
    public void initData() {
        // The setters must run before startVerify, which reads titleKind to load the title and
        // choose a prompt, and sends all three values to analytics.
        viewModel.setTitleKind(titleKind);
        viewModel.setVerifyType(verifyType);
        viewModel.setRequestCode(requestCode);
        viewModel.startVerify();

    }

    @Override
    public void observeData() {
        viewModel.getQuestion().observe(this, spannableString -> {
            questionText.setVisibility(View.VISIBLE);
            questionText.setText(spannableString);
        });
        viewModel.getAnswers().observe(this, answers -> {
            // Iterates by view count, so the answer list must hold at least as many entries as
            // there are answer views.
            for (int i = 0; i < answerViews.size(); i++) {
                setAnswerImage(answerViews.get(i), answers.get(i).getImageName());
            }
        });

        viewModel.getSelectedAnswer().observe(this, selected -> {
            // selected is a slot position; its answer view is made unclickable so the same right
            // answer cannot be counted twice.
            if (answerSelectViews != null && answerSelectViews.get(selected) != null) {
                answerSelectViews.get(selected).setVisibility(View.VISIBLE);
                answerSelectViews.get(selected).setImageResource(R.drawable.verify_image_bg_select);
            }
            if (answerViews != null && answerViews.get(selected) != null) {
                answerViews.get(selected).setClickable(false);
            }
        });

        viewModel.getVerifyResult().observe(this, result -> {
            // Codes: 1 on success, 0 after too many wrong answers, which also shows a toast and
            // calls VerifyConfig.ipcLock; request code 276 also records a traffic success.
            int resultCode = 1;
            if (result) {
                if (requestCode == 276) {
                    Analytics.get().trafficVerifySuccess();
                }
            } else {
                resultCode = 0;
                ToastUtils.showLong(getApplicationContext(), getString(R.string.verify_fail_lock_tip));
                VerifyConfig.ipcLock();// 锁定
            }
            finishWithResult(resultCode);
        });
        viewModel.getRefreshEnabled().observe(this, enabled -> {
            // The emitted value is not read: each puzzle reload resets every selection mark to the
            // normal background and blocks answer taps for one second.
            for (ImageView answerSelectView : answerSelectViews) {
                answerSelectView.setImageResource(R.drawable.verify_bg_answer_image_normal);
            }
            for (ImageView answerView : answerViews) {
                answerView.setClickable(false);
            }
            ThreadUtils.postTaskDelay(() -> {
                for (ImageView answerView : answerViews) {
                    answerView.setClickable(true);
                }
            }, 1000);
        });
        viewModel.getTitle().observe(this, textQuestion -> {
            if (textQuestion != null) {
                showQuestion(textQuestion);
            }
        });
    }

    public void finishWithResult(int result) {
        // Before answerEnabled turns on, every exit, including a verify result, is dropped and the
        // screen stays open.
        if (!answerEnabled) return;
        finishing = true;
        // setResult must precede finish for the caller to receive the code.
        setResult(result); // 设置结果
        finish(); // 关闭当前页面
        // The voice override is cleared to -1 so a later verification does not reuse this prompt
        // id.
        VerifyConfig.get().setImageVoiceId(-1);
        ResultManager.get().onResult(requestCode, result, null);
    }

    /**
     * 设置答案图片
     *
     * @param imageView 答案图片控件
     * @param name      图片名称
     */
    public final void setAnswerImage(ImageView imageView, String name) {
        // getIdentifier returns 0 for an unknown name, and getDrawable then throws
        // Resources.NotFoundException, so each answer image name must match a drawable in this
        // package.
        int id = getResources().getIdentifier(name, "drawable", getPackageName());
        imageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), id));

        // 设置入场动画
        Animation scaleAnimation = new ScaleAnimation(0.1f, 1.1f, 0.1f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(150);
        imageView.startAnimation(scaleAnimation);
    }

    @Override
    public void initViews() {
        rootLayout = findViewById(R.id.rl_rootview);
        markLayout = findViewById(R.id.rl_mark);
        verifyBgLayout = findViewById(R.id.iv_verify_bg);
        closeButton = findViewById(R.id.iv_close_btn);
        questionText = findViewById(R.id.tv_question);
        refreshButton = findViewById(R.id.iv_refresh_btn);
        titleText = findViewById(R.id.tvTitle);
        answerViews = new ArrayList<>();
        // Opens the window after which answers, close, back and results are accepted.
        ThreadUtils.postTaskDelay(new Runnable() {
            @Override
            public void run() {
                answerEnabled = true;
            }
        }, 1000);
        int[] answerIds = ImageResourceIds.ANSWER_IDS;
        for (int answerId : answerIds) {
            ImageView answerView = findViewById(answerId);
            answerViews.add(answerView);
        }
        answerSelectViews = new ArrayList<>();
        int[] answerSelectIds = ImageResourceIds.ANSWER_SELECT_IDS;
        for (int answerSelectId : answerSelectIds) {
            ImageView answerSelectView = findViewById(answerSelectId);
            answerSelectViews.add(answerSelectView);
        }
        // Bound last because bindListeners walks answerViews.
        bindListeners();
    }

    /**
     * 重新加载拼图
     */
    public final void refreshViewModel() {
        try {
            if (viewModel != null) {
                // reloadPuzzle fires the refreshEnabled observer, which resets the marks and
                // blocks answers for a second.
                viewModel.reloadPuzzle();
            }
            refreshEnabled = false;
            ThreadUtils.postTaskDelay(new Runnable() {
                @Override
                public void run() {
                    refreshEnabled = true;
                }
            }, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void bindListeners() {
        markLayout.setOnClickListener(this);
        // Its id has no branch in onClick, so a click on it does nothing further.
        verifyBgLayout.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
        // While answerEnabled is false this returns true and consumes the touch, so no click
        // reaches onClick; otherwise it only scales the button and returns false to let the click
        // through.
        closeButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (answerEnabled) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        v.setScaleX(0.8f);
                        v.setScaleY(0.8f);
                    } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        v.setScaleX(1f);
                        v.setScaleY(1f);
                    }
                } else {
                    return true;
                }
                return false;
            }
        });
        refreshButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The refresh fires from this listener on ACTION_UP or ACTION_CANCEL; the button's
                // click has no branch in onClick.
                if (refreshEnabled) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        v.setScaleX(0.8f);
                        v.setScaleY(0.8f);
                    } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        v.setScaleX(1f);
                        v.setScaleY(1f);
                        refreshViewModel();
                    }
                } else {
                    return true;
                }
                return false;
            }
        });
        for (ImageView answerView : answerViews) {
            answerView.setOnClickListener(this);
        }
    }

    /**
     * 显示广告文案
     */
    public final void showPayTitle() {
        // An empty title extra falls back to the banner string at size 44; a caller-supplied title
        // keeps the current size.
        if (TextUtils.isEmpty(title)) {
            title = getString(R.string.verify_title_pay_banner);
            titleText.setTextUnitSize(44);
        }
        titleText.setText(title);
        // With null, updateTitle can only shrink a wrapping title to 36 and keeps its text.
        updateTitle(null);
    }


    /**
     * 更新标题
     *
     * @param textQuestion 标题内容
     */
    public final void updateTitle(TextQuestion textQuestion) {
        // The check is posted to the view's queue rather than run at once, because getLineCount
        // depends on the text having been laid out.
        titleText.post(() -> {
            // Example: a title that wraps to two or more lines at 44 drops to 36 and, when a
            // question is given, is replaced by its wrapped form.
            if (titleText.getLineCount() >= 2) {
                titleText.setTextUnitSize(36);
                if(textQuestion != null){
                    titleText.setText(textQuestion.getWrappedText());
                }
            }
        });
    }

    /**
     * 展示标题
     *
     * @param textQuestion 标题内容
     */
    public final void showQuestion(TextQuestion textQuestion) {
        // A title stored in VerifyConfig wins and is cleared after use, so it shows only once.
        if (!TextUtils.isEmpty(VerifyConfig.get().getTitle())) {
            titleText.setText(VerifyConfig.get().getTitle());
            VerifyConfig.get().setTitle("");
            return;
        }

        if (textQuestion == null) {
            return;
        }

        // Kind 7 ignores the question text and shows the pay banner; kinds 1 and 2 keep the
        // current text size; other kinds reset it to 44 first.
        switch (titleKind) {
            case 7:
                showPayTitle();
                break;
            case 1:
            case 2:
                // 跟读
                showFollowQuestion(textQuestion);
                break;
            default:
                showDefaultQuestion(textQuestion);
                break;
        }
    }

    public final void showDefaultQuestion(TextQuestion textQuestion) {
        // Reset before setting the text so updateTitle counts lines at the base size.
        titleText.setTextUnitSize(44);
        titleText.setText(textQuestion.getText());
        updateTitle(textQuestion);
    }

    public final void showFollowQuestion(TextQuestion textQuestion) {
        titleText.setText(textQuestion.getText());
        updateTitle(textQuestion);
    }

}
