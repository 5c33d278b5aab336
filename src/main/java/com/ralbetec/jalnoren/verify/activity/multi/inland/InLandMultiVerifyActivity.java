/*
 * Runs a multiplication check: the view model supplies two numbers drawn as digit images, and the
 * user must tap their product on a ten-key pad. Taps go from onClick to inputDigit, which builds
 * up the typed number, colours the answer digits and, once the entry is complete, calls
 * checkAnswer. After a 300 ms delay, checkAnswer finishes with result 1 on a match, or with 0 once
 * errorCount reaches the configured maximum; otherwise it requests a new question. Back, the close
 * view and taps on the bare root finish with -1. Every outcome is also passed to ResultManager
 * under requestCode.
 */
package com.ralbetec.jalnoren.verify.activity.multi.inland;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.ralbetec.jalnoren.autolayout.widget.AutoStrokeTextView;
import com.ralbetec.jalnoren.verify.R;
import com.ralbetec.jalnoren.verify.activity.ViewModelActivity;
import com.ralbetec.jalnoren.verify.activity.multi.MultiVerifyViewModel;
import com.ralbetec.jalnoren.verify.base.analytics.Analytics;
import com.ralbetec.jalnoren.verify.base.config.VerifyConfig;
import com.ralbetec.jalnoren.verify.base.result.ResultManager;
import com.ralbetec.jalnoren.verify.base.utils.ThreadUtils;
import com.ralbetec.jalnoren.verify.base.utils.ToastUtils;
import com.ralbetec.jalnoren.verify.bean.TextQuestion;
import com.ralbetec.jalnoren.verify.utils.OrientationChecker;
import com.ralbetec.jalnoren.verify.utils.SoundManager;

public class InLandMultiVerifyActivity extends ViewModelActivity<MultiVerifyViewModel> implements View.OnClickListener {

    public static final String TAG = "InLandMultiVerifyActivity";

    public ImageView questionNumber1ImageView;
    public ImageView questionNumber2ImageView;
    public ImageView userResult1ImageView;
    public ImageView userResult2ImageView;

    public AutoStrokeTextView titleView;
    public View number1Layout;
    public View number2Layout;
    public View number3Layout;
    public View number4Layout;
    public View number5Layout;
    public View number6Layout;
    public View number7Layout;
    public View number8Layout;
    public View number9Layout;
    public View number0Layout;
    /**
     * Despite its name, the keypad is handled only while this is false. It starts true, so taps
     * are ignored until onResume clears it after 500 ms, and checkAnswer sets it true again for
     * each 300 ms check.
     */
    public boolean inputEnabled = true;
    public View closeView;
    public String title;
    public int verifyType;
    public View rootView;
    public RelativeLayout contentLayout;
    public ImageView multiImageView;
    public int titleKind;
    public int requestCode;
    /**
     * Digits typed so far, accumulated in decimal (typing 5 then 6 gives 56); reset to 0 only
     * after a wrong answer.
     */
    public int currentNumber;
    /**
     * Created during field initialisation, so the delayed check in checkAnswer runs on the thread
     * that built the activity.
     */
    public Handler handler = new Handler();
    /**
     * Counts every check for the life of the activity, across regenerated questions, and is
     * compared with the configured maximum to decide the lock.
     */
    public int errorCount = 0;
    public boolean voiceEnabled;
    public String defaultText = "";

    @Override
    public int getLayoutId() {
        // Chooses between the landscape and portrait layouts, which must both define every id
        // looked up in initViews.
        if (OrientationChecker.getInstance().isLandscape(this)) {
            return R.layout.verify_activity_multi_spe;
        } else {
            return R.layout.verify_activity_multi_spe_portrait;
        }
    }

    @Override
    public void onBackPressed() {
        // Reports cancellation as -1 to both ResultManager and setResult, the same sequence the
        // close view and root taps use.
        ResultManager.get().onResult(requestCode, -1, null);
        Analytics.get().cancel(verifyType, requestCode, titleKind);
        setResult(-1);
        finish();
    }

    @Override
    public void initIntentData() {
        title = getIntent().getStringExtra("TITLE");
        // Defaults when the extras are absent: verify type 1, title kind 0, request code 272 and
        // voice on.
        verifyType = getIntent().getIntExtra("VERIFY_TYPE", 1);
        titleKind = getIntent().getIntExtra("TITLE_KIND", 0);
        requestCode = getIntent().getIntExtra("REQUEST_CODE", 272);
        voiceEnabled = getIntent().getBooleanExtra("REQUEST_VOICE", true);
    }

    @Override
    public void initData() {
        // Type and voice settings go to the view model before loadVerifyInfo, so the loaded info
        // can use them.
        viewModel.setVerifyType(verifyType);
        viewModel.setEnabled(voiceEnabled);
        viewModel.loadVerifyInfo(titleKind);
        Analytics.get().onVerifyShow(verifyType, requestCode, titleKind);
    }

    @Override
    public void observeData() {
        try {
            viewModel.getQuestionLiveData().observe(InLandMultiVerifyActivity.this, new Observer<int[]>() {
                @Override
                public void onChanged(int[] question) {
                    // Each question value is used directly as an index into the digit image array,
                    // so it must be a valid index there.
                    questionNumber1ImageView.setImageResource(viewModel.getDigitImages()[question[0]]);
                    questionNumber2ImageView.setImageResource(viewModel.getDigitImages()[question[1]]);
                    //重置结果显示
                    hideResults();
                }
            });
            viewModel.getVerifyInfoLiveData().observe(InLandMultiVerifyActivity.this, new Observer<TextQuestion>() {
                @Override
                public void onChanged(TextQuestion question) {
                    showTitle(question);
                }
            });
        } catch (Exception e) {
            // A failure while registering observers is only printed, leaving the screen without
            // question updates.
            e.printStackTrace();
        }
    }

    @Override
    public void initViews() {
        closeView = findViewById(R.id.close);
        questionNumber1ImageView = findViewById(R.id.question_number1);
        questionNumber2ImageView = findViewById(R.id.question_number2);
        userResult1ImageView = findViewById(R.id.user_result1);
        userResult2ImageView = findViewById(R.id.user_result2);

        number0Layout = findViewById(R.id.number0_layout);
        number1Layout = findViewById(R.id.number1_layout);
        number2Layout = findViewById(R.id.number2_layout);
        number3Layout = findViewById(R.id.number3_layout);
        number4Layout = findViewById(R.id.number4_layout);
        number5Layout = findViewById(R.id.number5_layout);
        number6Layout = findViewById(R.id.number6_layout);
        number7Layout = findViewById(R.id.number7_layout);
        number8Layout = findViewById(R.id.number8_layout);
        number9Layout = findViewById(R.id.number9_layout);
        number0Layout = findViewById(R.id.number0_layout);

        rootView = findViewById(R.id.root);
        contentLayout = findViewById(R.id.rlContent);
        multiImageView = findViewById(R.id.ivMulti);


        //设置颜色
        questionNumber1ImageView.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.verify_question));
        questionNumber2ImageView.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.verify_question));
        userResult1ImageView.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.verify_question));
        userResult2ImageView.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.verify_question));
        // The multiplication sign gets its own colour, while question and answer digits share the
        // question colour.
        multiImageView.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.verify_multi));
        titleView = findViewById(R.id.title);
        titleView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.verify_title));

        number1Layout.setOnClickListener(this);
        number2Layout.setOnClickListener(this);
        number3Layout.setOnClickListener(this);
        number4Layout.setOnClickListener(this);
        number5Layout.setOnClickListener(this);
        number6Layout.setOnClickListener(this);
        number7Layout.setOnClickListener(this);
        number8Layout.setOnClickListener(this);
        number9Layout.setOnClickListener(this);
        number0Layout.setOnClickListener(this);
        rootView.setOnClickListener(this);
        // The empty listener makes the content area clickable, so taps inside it are consumed
        // rather than reaching rootView's cancel handler.
        contentLayout.setOnClickListener(v -> {
        });
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ResultManager.get().onResult(requestCode, -1, null);
                Analytics.get().cancel(verifyType, requestCode, titleKind);
                setResult(-1);
                finish();
            }
        });
    }

    public final void inputDigit(int digit) {
        // The accumulation is unbounded; anything above 90 is ignored for display and checking.
        currentNumber = currentNumber * 10 + digit;
        if (currentNumber > 90) return;
        // Splits the entry into tens and units; a tens digit of 0 hides the first answer image, so
        // single digits show in the second slot only.
        int result11 = currentNumber / 10;
        int result12 = currentNumber % 10;
        if (result11 != 0) {
            userResult1ImageView.setImageResource(viewModel.getDigitImages()[result11]);
            userResult1ImageView.setVisibility(View.VISIBLE);
        } else {
            userResult1ImageView.setImageResource(viewModel.getDigitImages()[0]);
            userResult1ImageView.setVisibility(View.GONE);
        }

        userResult2ImageView.setImageResource(viewModel.getDigitImages()[result12]);
        userResult2ImageView.setVisibility(View.VISIBLE);
        int[] question = viewModel.getQuestionLiveData().getValue();
        if (question == null) {
            return;
        }
        // Splits the expected product the same way, for example 7×8 = 56 gives tens 5 and units 6.
        int result = question[0] * question[1];
        int result21 = result / 10;
        int result22 = result % 10;
        // For a two-digit entry, both digits take the question colour only on a full match. For a
        // single digit, the colour depends only on whether it equals the product's tens digit.
        if (result11 != 0) {
            userResult1ImageView.setColorFilter(ContextCompat.getColor(getApplicationContext(), result == (currentNumber) ? R.color.verify_question : R.color.verify_result));
            userResult2ImageView.setColorFilter(ContextCompat.getColor(getApplicationContext(), result != (currentNumber) ? R.color.verify_result : R.color.verify_question));
        } else {
            userResult2ImageView.setColorFilter(ContextCompat.getColor(getApplicationContext(), result12 != result21 ? R.color.verify_result : R.color.verify_question));
        }
        // A single digit matching the answer's tens digit waits for the second digit
        if (currentNumber < 10 && result12 == result21) {
            return;
        }
        checkAnswer(currentNumber);

    }

    public final void checkAnswer(int currentNumber) {
        // Blocks further taps until the delayed runnable finishes.
        inputEnabled = true;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The runnable can run after the activity has changed, so it re-reads the current
                // question instead of using a captured one.
                if (viewModel == null || viewModel.getQuestionLiveData() == null) {
                    return;
                }
                int[] question = viewModel.getQuestionLiveData().getValue();
                if (question == null) {
                    return;
                }
                // Incremented before the comparison, so successful checks count too.
                errorCount++;
                int result = question[0] * question[1];
                if (result == currentNumber) {
                    Analytics.get().onVerifySuccess(verifyType, requestCode, titleKind);
                    setResult(1);
                    // Stores the success time in VerifyConfig; request code 276 additionally
                    // triggers the traffic success event.
                    VerifyConfig.get().setLastUnLockTime(System.currentTimeMillis());
                    if (requestCode == 276) {
                        Analytics.get().trafficVerifySuccess();
                    }
                    finish();
                    // The result is delivered to ResultManager after finish() is requested,
                    // matching the value given to setResult.
                    ResultManager.get().onResult(requestCode, 1, null);
                } else {

                    userResult1ImageView.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.verify_result));
                    userResult2ImageView.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.verify_result));
                    ToastUtils.showShort(getApplicationContext(), R.string.verify_google_check_failed);
                    Analytics.get().onClickError(verifyType, requestCode, titleKind);
                    // Reaching the configured maximum calls VerifyConfig.ipcLock and finishes with
                    // result 0 instead of offering another question.
                    if (errorCount >= VerifyConfig.get().getMaxErrorTime()) {
                        ToastUtils.showLong(getApplicationContext(), getString(R.string.verify_fail_lock_tip));
                        Analytics.get().onLock(verifyType, requestCode, titleKind);
                        VerifyConfig.ipcLock();
                        setResult(0);
                        finish();
                        ResultManager.get().onResult(requestCode, 0, null);
                    } else {
                        if (viewModel != null) {
                            // Uses the explicit outer reference because the parameter shadows the
                            // field. The reset lets the next question start from an empty entry.
                            InLandMultiVerifyActivity.this.currentNumber = 0;
                            viewModel.generateQuestion();
                        }
                    }
                }
                // Re-enables taps in every branch that gets this far, including after finish.
                inputEnabled = false;
            }
        }, 300);
    }

    public final void showTitle(TextQuestion question) {
        // The configured title is one-shot: it is shown once and then cleared in VerifyConfig, so
        // later calls fall through to the intent title or the question text.
        final String titleVerify = VerifyConfig.get().getTitle();
        if (!TextUtils.isEmpty(titleVerify)) {
            titleView.setText(titleVerify);
            VerifyConfig.get().setTitle("");
            return;
        }
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            return;
        }
        // Title kinds 1 and 2 use the current text size, kind 7 uses the fixed banner string, and
        // every other kind uses size 44.
        if (question != null) {
            switch (titleKind) {
                case 1:
                case 2:
                    showSmallTitle(question);
                    break;
                case 7:
                    showDefaultTitle();
                    break;
                default:
                    showLargeTitle(question);
                    break;
            }
        }
    }

    public final void showDefaultTitle() {
        // Sets the size to 44 only when the resource string replaces an empty title; a title
        // already present keeps the current size.
        if (TextUtils.isEmpty(title)) {
            title = getString(R.string.verify_title_pay_banner);
            titleView.setTextUnitSize(44);
        }

        titleView.setText(title);
        onTitleBound(null);
    }

    public final void showLargeTitle(TextQuestion question) {
        titleView.setTextUnitSize(44);
        titleView.setText(question.getText());
        onTitleBound(question);
    }

    public final void hideResults() {
        userResult1ImageView.setVisibility(View.GONE);
        userResult2ImageView.setVisibility(View.GONE);
    }

    public final void showSmallTitle(TextQuestion question) {
        titleView.setText(question.getText());
        onTitleBound(question);
    }

    // Shrinks the title and swaps in the wrapped text when it spans two or more lines
    private void adjustTitleSize(TextQuestion question) {
        // Line count reflects the last layout pass, so it is meaningful only once the view has
        // been measured with the current text.
        if (titleView.getLineCount() >= 2) {
            titleView.setTextUnitSize(36);
            if (question != null) {
                titleView.setText(question.getWrappedText());
            }
        }
    }

    public final void onTitleBound(TextQuestion question) {

    }

    public final void showDefaultBanner(TextView textView) {
        // Fills the shared title field when it is empty, so later calls to showDefaultTitle see
        // this string instead of their own default.
        if (TextUtils.isEmpty(title)) {
            title = getString(R.string.verify_pay_banner_title);
        }
        textView.setVisibility(View.VISIBLE);
        textView.setText(title);
    }

    @Override
    public void onClick(View v) {
        if (!inputEnabled) {
            // Each key maps to its digit; a tap on the bare root cancels the check like the close
            // view does.
            if (v == number1Layout) {
                inputDigit(1);
            } else if (v == number2Layout) {
                inputDigit(2);
            } else if (v == number3Layout) {
                inputDigit(3);
            } else if (v == number4Layout) {
                inputDigit(4);
            } else if (v == number5Layout) {
                inputDigit(5);
            } else if (v == number6Layout) {
                inputDigit(6);
            } else if (v == number7Layout) {
                inputDigit(7);
            } else if (v == number8Layout) {
                inputDigit(8);
            } else if (v == number9Layout) {
                inputDigit(9);
            } else if (v == number0Layout) {
                inputDigit(0);
            } else if (v == rootView) {
                ResultManager.get().onResult(requestCode, -1, null);
                Analytics.get().cancel(verifyType, requestCode, titleKind);
                setResult(-1);
                finish();
            }
        }
    }


    @Override
    public void finish() {
        // Stops any playing sound on every exit path, since all outcomes end in finish().
        SoundManager.Companion.getInstance().stop();
        super.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onResume() {
        super.onResume();

        // The 500 ms delay keeps taps from counting until the screen has been visible for a
        // moment; this runs again on every resume.
        ThreadUtils.postTaskDelay(new Runnable() {
            @Override
            public void run() {

                inputEnabled = false;
            }
        }, 500);
        // Reports the activity as viewed, with a fixed label, each time it resumes.
        Analytics.get().viewActivating("验证框");
    }


}
