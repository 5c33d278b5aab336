/*
 * Runs one image-choice verification: loads a text title and a random puzzle from a local
 * repository, optionally plays a prompt, and judges answer taps. Results reach the activity only
 * through LiveData: answers and question for each puzzle, the slot of each right answer, a refresh
 * signal on every reload, and a final true or false. Right answers accumulate until they equal the
 * puzzle's answer count. A wrong answer resets that count and either reloads the puzzle or, at the
 * configured error limit, ends with false. startVerify must run before any click, since
 * clickAnswer reads the puzzle.
 */
package com.ralbetec.jalnoren.verify.activity.image;

import android.app.Application;
import android.text.SpannableString;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.ralbetec.jalnoren.verify.base.analytics.Analytics;
import com.ralbetec.jalnoren.verify.base.config.VerifyConfig;
import com.ralbetec.jalnoren.verify.bean.ImageAnswer;
import com.ralbetec.jalnoren.verify.bean.ImagePuzzle;
import com.ralbetec.jalnoren.verify.bean.TextQuestion;
import com.ralbetec.jalnoren.verify.repository.ImageResourceIds;
import com.ralbetec.jalnoren.verify.repository.VerifyRepository;
import com.ralbetec.jalnoren.verify.repository.LocalVerifyRepository;
import com.ralbetec.jalnoren.verify.utils.SoundManager;

import java.util.List;

/**
 * 儿童验证框
 */
public class ImageVerifyViewModel extends AndroidViewModel {

    public static final String TAG = "ImageVerifyViewModel";

    public VerifyRepository repository;
    public final MutableLiveData<SpannableString> questionLiveData = new MutableLiveData<>();
    public final MutableLiveData<List<ImageAnswer>> answersLiveData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> verifyResultLiveData = new MutableLiveData<>();
    public final MutableLiveData<Integer> selectedAnswerLiveData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> refreshEnabledLiveData = new MutableLiveData<>();
    public final MutableLiveData<TextQuestion> titleLiveData = new MutableLiveData<>();
    public ImagePuzzle puzzle;
    public int titleKind;
    public int verifyType;
    public int requestCode;

    /**
     * Counts wrong answers over the whole ViewModel life; reloads and refreshes never reset it.
     */
    public int errorCount = 0; // 验证窗错误次数
    /**
     * Reset whenever a puzzle loads or an answer is wrong, so only an unbroken run of right
     * answers on one puzzle succeeds.
     */
    public int correctCount = 0; // 正确个数

    public ImageVerifyViewModel(Application application) {
        super(application);

        repository = new LocalVerifyRepository(application);
    }

    public void setVerifyType(int verifyType) {
        this.verifyType = verifyType;
    }


    public void setTitleKind(int titleKind) {
        this.titleKind = titleKind;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    /**
     * 加载题目
     */
    public final void loadTitle() {
        TextQuestion textQuestion = repository.getTextQuestion(titleKind);
        titleLiveData.setValue(textQuestion);
    }

    /**
     * 随机加载拼图
     */
    public final void loadPuzzle() {
        correctCount = 0; // 重置正确个数
        puzzle = repository.getPuzzle();
        answersLiveData.setValue(puzzle.getAnswers());
        questionLiveData.setValue(puzzle.getQuestion());
        // Every load, including refreshes and reloads after a wrong answer, is reported to
        // analytics as a show.
        Analytics.get().onVerifyShow(verifyType, requestCode, titleKind);
    }

    /**
     * 播放提示音
     */
    public final void playPromptVoice() {
        // Kinds 3 to 5 default to -1 and others to 0; a stored VerifyConfig id other than -1
        // overrides both. Example: kind 1 with no stored id gives 0 and returns, so only a stored
        // positive id is played.
        int voiceId = (titleKind == 3 ||
                titleKind == 4 ||
                titleKind == 5) ? -1 : 0;
        if (VerifyConfig.get().getImageVoiceId() != -1) {
            voiceId = VerifyConfig.get().getImageVoiceId();
        }
        if (voiceId <= 0) return;

        try {
            SoundManager.Companion.getInstance().play(voiceId, getApplication().getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void onRightAnswer(int answerIndex) {
        correctCount++;
        // Example: with an answer count of 2, the first right tap plays the right sound and marks
        // its slot; the second reaches 2 and emits true without marking.
        if (correctCount == puzzle.getAnswerCount()) {
            // 全部答对了
            Log.e(TAG, "selectRightAnswer: 全答对了");
            Analytics.get().onVerifySuccess(verifyType, requestCode, titleKind);
            verifyResultLiveData.setValue(true);
        } else {
            // 没有全部答对
            SoundManager.Companion.getInstance().playRight(getApplication());
            selectedAnswerLiveData.setValue(answerIndex);
        }

    }

    public void reloadPuzzle() {
        SoundManager.Companion.getInstance().stopVoice(getApplication());
        // 刷新图片
        loadPuzzle();
        // The value is only a signal; the activity reacts to each emission.
        refreshEnabledLiveData.setValue(true);
    }


    public final void onWrongAnswer() {
        SoundManager.Companion.getInstance().playWrong(getApplication());
        Analytics.get().onClickError(verifyType, requestCode, titleKind);
        errorCount++; // 累计错误次数
        correctCount = 0; // 重置正确次数
        // 超过最大错误次数-锁定
        if (errorCount >= VerifyConfig.get().getMaxErrorTime()) {
            Analytics.get().onLock(verifyType, requestCode, titleKind);
            verifyResultLiveData.setValue(false);
        } else {
            // 重新加载图片
            loadPuzzle();
            refreshEnabledLiveData.setValue(true);
        }
    }

    public MutableLiveData<SpannableString> getQuestion() {
        return questionLiveData;
    }

    public MutableLiveData<List<ImageAnswer>> getAnswers() {
        return answersLiveData;
    }


    public MutableLiveData<Boolean> getVerifyResult() {
        return verifyResultLiveData;
    }

    public MutableLiveData<Integer> getSelectedAnswer() {
        return selectedAnswerLiveData;
    }

    private int getAnswerIndexById(int answerId) {
        // 答案id对应答案索引
        int answerIndex = 0;
        // Keeps the last matching position; an id not in ANSWER_IDS yields 0, the first slot.
        for (int i = 0; i < ImageResourceIds.ANSWER_IDS.length; i++) {
            if (answerId == ImageResourceIds.ANSWER_IDS[i]) {
                answerIndex = i;
            }
        }
        return answerIndex;
    }

    public void startVerify() {
        //加载题目
        loadTitle();

        //播放提示音
        playPromptVoice();

        //加载拼图
        loadPuzzle();
    }

    public MutableLiveData<Boolean> getRefreshEnabled() {
        return refreshEnabledLiveData;
    }

    public void clickAnswer(int answerId) {
        // Example: the id at ANSWER_IDS[2] maps to slot 2, whose isRight flag picks the branch.
        int answerIndex = getAnswerIndexById(answerId);
        if (puzzle.getAnswers().get(answerIndex).isRight()) {
            onRightAnswer(answerIndex);
        } else {
            onWrongAnswer();
            Log.e(TAG, "clickAnswer: 错误答案");
        }
    }


    public MutableLiveData<TextQuestion> getTitle() {
        return titleLiveData;
    }


}
