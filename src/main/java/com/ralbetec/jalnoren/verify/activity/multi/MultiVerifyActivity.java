/*
 * Runs a multiplication check for unlocking. The view model supplies two single-digit factors and
 * a set of two-digit options, and the activity draws each of them as digit images. Tapping an
 * option shows the chosen number and tints it. After 300 ms the activity does one of three things:
 * it reports success (result 1), asks for a new question, or, once the answer count reaches the
 * configured maximum, locks and reports failure (result 0). Closing or pressing back reports -1.
 * The checking flag blocks taps while a check is pending, and every outcome is sent both through
 * setResult and ResultManager under the intent's request code.
 */
package com.ralbetec.jalnoren.verify.activity.multi;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.ralbetec.jalnoren.verify.R;
import com.ralbetec.jalnoren.verify.activity.ViewModelActivity;
import com.ralbetec.jalnoren.verify.base.analytics.Analytics;
import com.ralbetec.jalnoren.verify.base.config.VerifyConfig;
import com.ralbetec.jalnoren.verify.base.result.ResultManager;
import com.ralbetec.jalnoren.verify.base.utils.ThreadUtils;
import com.ralbetec.jalnoren.verify.base.utils.ToastUtils;
import com.ralbetec.jalnoren.verify.utils.OrientationChecker;

public class MultiVerifyActivity extends ViewModelActivity<MultiVerifyViewModel> implements View.OnClickListener {
    public static final String TAG2 = "MultiVerifyActivity";

    //顶部关闭按钮
    public View closeButton;
    //题干图片
    public ImageView questionNumber1, questionNumber2;
    //用户选择结果
    public ImageView userResult1, userResult2;
    //待选答案，6个答案结果和两位数位置
    public ImageView result1Number1, result1Number2;
    public ImageView result2Number1, result2Number2;
    public ImageView result3Number1, result3Number2;
    public ImageView result4Number1, result4Number2;
    public ImageView result5Number1, result5Number2;
    public ImageView result6Number1, result6Number2;
    //待选答案点击区域
    public View result1Layout, result2Layout, result3Layout, result4Layout, result5Layout, result6Layout;

    public RelativeLayout rootLayout;
    //正在校验答案，期间忽略点击
    public boolean checking = false;
    //答题次数，达到最大错误次数后会锁住
    public int errorCount = 0;
    //标题，从 Intent 获取
    public String title;
    //宝宝版和家长版样式
    public TextView titleView;
    /**
     * verifyType and titleKind come from the intent and, with requestCode, are passed to every
     * Analytics call.
     */
    public int verifyType, titleKind;
    public String text = "";

    /**
     * Defaults to 272 when the intent has no REQUEST_CODE; a value of 276 adds an extra traffic
     * success event on a correct answer.
     */
    public int requestCode;

    /**
     * Created with no looper argument, so it is bound to the thread that constructs the activity;
     * the delayed check in checkAnswer runs there and updates views.
     */
    public Handler handler = new Handler();

    @Override
    public int getLayoutId() {

        // Chooses the landscape or portrait layout; both layouts must define every id looked up in
        // initViews, since the results are used without null checks.
        return  OrientationChecker.getInstance().isLandscape(this)?R.layout.verify_activity_multi:R.layout.verify_activity_multi_portrait;
    }

    /**
     * Tints the chosen answer immediately: the question color when it equals the product of the
     * two factors, the result color otherwise. For factors 7 and 8, an answer of 56 gets the
     * question color. Does nothing until a question exists.
     */
    public final void applyResultColor(int result) {
        int[] values = viewModel.getQuestionLiveData().getValue();
        if(values == null) return;
        if (values[0] * values[1] == result) {
            userResult1.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.verify_question));
            userResult2.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.verify_question));
        } else {
            userResult1.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.verify_result));
            userResult2.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.verify_result));
        }
    }

    /**
     * Splits each of the six options into a tens digit and a units digit; for example, 42 draws
     * digitImages[4] and then digitImages[2]. The values must lie in 0..99, and at least six
     * entries are read. Hiding the user's answer clears the previous pick whenever new options
     * arrive.
     */
    public final void updateResultImages(int[] values) {
        result1Number1.setImageResource(viewModel.getDigitImages()[values[0] / 10]);
        result1Number2.setImageResource(viewModel.getDigitImages()[values[0] % 10]);
        result2Number1.setImageResource(viewModel.getDigitImages()[values[1] / 10]);
        result2Number2.setImageResource(viewModel.getDigitImages()[values[1] % 10]);
        result3Number1.setImageResource(viewModel.getDigitImages()[values[2] / 10]);
        result3Number2.setImageResource(viewModel.getDigitImages()[values[2] % 10]);
        result4Number1.setImageResource(viewModel.getDigitImages()[values[3] / 10]);
        result4Number2.setImageResource(viewModel.getDigitImages()[values[3] % 10]);
        result5Number1.setImageResource(viewModel.getDigitImages()[values[4] / 10]);
        result5Number2.setImageResource(viewModel.getDigitImages()[values[4] % 10]);
        result6Number1.setImageResource(viewModel.getDigitImages()[values[5] / 10]);
        result6Number2.setImageResource(viewModel.getDigitImages()[values[5] % 10]);
        userResult1.setVisibility(View.GONE);
        userResult2.setVisibility(View.GONE);
    }


    /**
     * Draws the tapped value with the same tens/units split as the options, then starts the
     * delayed check.
     */
    public final void showResult(int value) {
        userResult1.setImageResource(viewModel.getDigitImages()[value / 10]);
        userResult2.setImageResource(viewModel.getDigitImages()[value % 10]);
        userResult1.setVisibility(View.VISIBLE);
        userResult2.setVisibility(View.VISIBLE);
        checkAnswer(value);
    }

    @Override
    public void initIntentData() {
        title = getIntent().getStringExtra("TITLE");
        // Missing extras fall back to verify type 1, title kind 0 and request code 272.
        verifyType = getIntent().getIntExtra("VERIFY_TYPE", 1);
        titleKind = getIntent().getIntExtra("TITLE_KIND", 0);
        requestCode=getIntent().getIntExtra("REQUEST_CODE",272);
    }

    /**
     * Sets checking before posting so that onClick ignores further taps during the 300 ms delay.
     * The runnable re-reads the current question when it runs instead of capturing it now.
     */
    public final void checkAnswer(int result) {
        applyResultColor(result);
        //此处结果要与当前题目位置的数字一致，因为生成的时候根据对应题目生成了结果
        checking = true;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (viewModel != null) {
                    int[] values = viewModel.getQuestionLiveData().getValue();
                    if(values == null) return ;
                    // Incremented for every answer, correct or not, before the comparison, so the
                    // lock check below counts all answers given.
                    errorCount++;
                    if (values[0] * values[1] == result) {
                        userResult1.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.verify_question));
                        userResult2.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.verify_question));
                        Analytics.get().onVerifySuccess(verifyType, requestCode, titleKind);
                        Analytics.get().onClickRight(verifyType, requestCode, titleKind);
                        // Success publishes result 1 through setResult and ResultManager, and
                        // stores the unlock time in VerifyConfig.
                        setResult(1);
                        VerifyConfig.get().setLastUnLockTime(System.currentTimeMillis());
                        if(requestCode==276) {
                            Analytics.get().trafficVerifySuccess();
                        }
                        finish();
                        ResultManager.get().onResult(requestCode, 1, null);
                    } else {
                        userResult1.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.verify_result));
                        userResult2.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.verify_result));
                        ToastUtils.showShort(getApplicationContext(), R.string.verify_google_check_failed);
                        Analytics.get().onClickError(verifyType, requestCode, titleKind);
                        //错误次数达到上限后锁定并退出
                        if (errorCount >= VerifyConfig.get().getMaxErrorTime()) {
                            Analytics.get().onLock(verifyType, requestCode, titleKind);
                            ToastUtils.showLong(getApplicationContext(), R.string.verify_fail_lock_tip);
                            // Locks through VerifyConfig, then reports result 0 the same two ways
                            // as success does.
                            VerifyConfig.ipcLock();
                            setResult(0);
                            finish();
                            ResultManager.get().onResult(requestCode, 0, null);
                        } else {
                            if (viewModel != null) {
                                // A wrong answer below the limit gets a fresh question; through
                                // the observers, this also replaces the options and hides the
                                // picked answer.
                                viewModel.generateQuestion();
                            }
                        }
                    }
                    // Cleared only when the view model is present and a question exists; onResume
                    // also clears it after 500 ms.
                    checking = false;
                }
            }
        }, 300);
    }


    @Override
    public void initData() {
        //比如需要根据参数进行展示需要的UI逻辑
        updateTitle();
        // verifyType must reach the view model before generateQuestion, because it decides the
        // smallest factors that buildCandidates allows.
        viewModel.setVerifyType(verifyType);
        //生成1道题目
        viewModel.generateQuestion();
        Analytics.get().onVerifyShow(verifyType, requestCode, titleKind);
    }

    @Override
    public void observeData() {
        viewModel.getQuestionLiveData().observe(this, new Observer<int[]>() {
            @Override
            public void onChanged(int[] values) {
                // Question factors are single digits, so each one indexes digitImages directly
                // without a tens split.
                questionNumber1.setImageResource(viewModel.getDigitImages()[values[0]]);
                questionNumber2.setImageResource(viewModel.getDigitImages()[values[1]]);
            }
        });
        viewModel.getOptionsLiveData().observe(this, new Observer<int[]>() {
            @Override
            public void onChanged(int[] values) {
                updateResultImages(values);
            }
        });
    }

    @Override
    public void initViews() {
        closeButton = findViewById(R.id.close);
        questionNumber1 = findViewById(R.id.question_number1);
        questionNumber2 = findViewById(R.id.question_number2);
        userResult1 = findViewById(R.id.user_result1);
        userResult2 = findViewById(R.id.user_result2);

        result1Number1 = findViewById(R.id.result1_number1);
        result1Number2 = findViewById(R.id.result1_number2);
        result2Number1 = findViewById(R.id.result2_number1);
        result2Number2 = findViewById(R.id.result2_number2);
        result3Number1 = findViewById(R.id.result3_number1);
        result3Number2 = findViewById(R.id.result3_number2);
        result4Number1 = findViewById(R.id.result4_number1);
        result4Number2 = findViewById(R.id.result4_number2);
        result5Number1 = findViewById(R.id.result5_number1);
        result5Number2 = findViewById(R.id.result5_number2);
        result6Number1 = findViewById(R.id.result6_number1);
        result6Number2 = findViewById(R.id.result6_number2);


        result1Layout = findViewById(R.id.result1_layout);
        result2Layout = findViewById(R.id.result2_layout);
        result3Layout = findViewById(R.id.result3_layout);
        result4Layout = findViewById(R.id.result4_layout);
        result5Layout = findViewById(R.id.result5_layout);
        result6Layout = findViewById(R.id.result6_layout);
        rootLayout=findViewById(R.id.rlRoot);
        // Question digits and answer digits start in the question color; applyResultColor later
        // recolors only the answer digits.
        questionNumber1.setColorFilter(ContextCompat.getColor(this.getApplicationContext(), R.color.verify_question));
        questionNumber2.setColorFilter(ContextCompat.getColor(this.getApplicationContext(), R.color.verify_question));
        userResult1.setColorFilter(ContextCompat.getColor(this.getApplicationContext(), R.color.verify_question));
        userResult2.setColorFilter(ContextCompat.getColor(this.getApplicationContext(), R.color.verify_question));
        titleView = findViewById(R.id.title);
        result1Layout.setOnClickListener(this);
        result2Layout.setOnClickListener(this);
        result3Layout.setOnClickListener(this);
        result4Layout.setOnClickListener(this);
        result5Layout.setOnClickListener(this);
        result6Layout.setOnClickListener(this);
        // 给关闭按钮设置点击事件
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing reports -1 to both ResultManager and setResult, the same as
                // onBackPressed.
                ResultManager.get().onResult(requestCode, -1, null);
                Analytics.get().cancel(verifyType, requestCode, titleKind);
                setResult(-1);
                finish();
            }
        });
    }

    public final void updateTitle() {
        TextView textView;
        // Both branches end up with the view whose id is title. Only kinds 0, 1, 2 and 8 replace
        // its text with the parent title; other kinds keep the layout's text.
        if (titleKind == 0) {
            textView = titleView;
        } else {
            textView = findViewById(R.id.title);
        }
        if (titleKind == 0 || titleKind == 1 || titleKind == 2 || titleKind == 8) {
            textView.setText(R.string.verify_google_title_parent);
        }
    }

    @Override
    public void onBackPressed() {
        ResultManager.get().onResult(requestCode, -1, null);
        Analytics.get().cancel(verifyType, requestCode, titleKind);
        setResult(-1);
        finish();
    }

    @Override
    public void onClick(View v) {
        // Taps are dropped while a check is pending.
        if (!checking) {
            int result = 0;
            int[] values = viewModel.getOptionsLiveData().getValue();
            if(values == null) return ;
            // Maps each of the six layouts to the option at the same position; for example,
            // result3_layout reads values[2]. Any other view is ignored.
            if (v.getId() == R.id.result1_layout) {
                result = values[0];
            } else if (v.getId() == R.id.result2_layout) {
                result = values[1];
            } else if (v.getId() == R.id.result3_layout) {
                result = values[2];
            } else if (v.getId() == R.id.result4_layout) {
                result = values[3];
            } else if (v.getId() == R.id.result5_layout) {
                result = values[4];
            } else if (v.getId() == R.id.result6_layout) {
                result = values[5];
            } else {
                return;
            }
            showResult(result);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.get().viewActivating("验证框");
        // Releases the tap block 500 ms after every resume, whatever state checking was left in.
        ThreadUtils.postTaskDelay(new Runnable() {
            @Override
            public void run() {
                checking=false;
            }
        },500);
    }
}
