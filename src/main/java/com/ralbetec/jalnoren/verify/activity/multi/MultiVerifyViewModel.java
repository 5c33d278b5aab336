/*
 * Generates multiplication questions and their answer options. generateQuestion builds candidate
 * indexes into rows of the triangular-number sequence, picks one at random and decodes it into two
 * factors. It then asks the repository for options matching that pair. Results are published
 * through questionLiveData and optionsLiveData, and the digit images are read from the repository
 * once, at construction. loadVerifyInfo also loads a text question for a style and may play a
 * voice prompt.
 */
package com.ralbetec.jalnoren.verify.activity.multi;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.ralbetec.jalnoren.base.proxy.ThreadManager;
import com.ralbetec.jalnoren.verify.base.config.VerifyConfig;
import com.ralbetec.jalnoren.verify.bean.TextQuestion;
import com.ralbetec.jalnoren.verify.repository.LocalVerifyRepository;
import com.ralbetec.jalnoren.verify.repository.VerifyRepository;
import com.ralbetec.jalnoren.verify.utils.SoundManager;

import java.util.ArrayList;

public class MultiVerifyViewModel extends AndroidViewModel {
    public static final String TAG = "MultiVerifyViewModel";
    //题目的两个乘数
    public MutableLiveData<int[]> questionLiveData = new MutableLiveData<>();
    //6个待选答案
    public MutableLiveData<int[]> optionsLiveData = new MutableLiveData<>();

    //加载指定的验证信息
    public MutableLiveData<TextQuestion> verifyInfoLiveData = new MutableLiveData<>();

    //数字图片id
    public int[] digitImages;
    //乘法题目数量
    public final int questionCount = 6;
    //可随机的题目序号
    public ArrayList<Integer> candidates;
    public boolean enabled;
    //验证类型
    public int verifyType;
    //数据源
    public VerifyRepository repository;

    public MultiVerifyViewModel(@NonNull Application application) {
        super(application);
        repository = new LocalVerifyRepository(application);
        initRepositoryData();
    }

    private void playSound(int soundId){
        SoundManager.Companion.getInstance().play(soundId, getApplication().getApplicationContext());
    }

    /**
     * Types 3, 4 and 5 start at -1 and other types at 0, but a configured voice id other than -1
     * overrides both. Only a positive id is played, and it plays on a ThreadManager task.
     */
    public final void playImageVoice(int type) {
        int imageVoiceId = 0;
        if (type == 3 || type == 4 || type == 5) {
            imageVoiceId = -1;
        }
        if( VerifyConfig.get().getImageVoiceId() != -1){
            imageVoiceId = VerifyConfig.get().getImageVoiceId();
        }
        if(imageVoiceId <= 0 ) return ;
        int finalImageVoiceId = imageVoiceId;
        try {
            ThreadManager.run(() -> playSound(finalImageVoiceId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int[] getDigitImages() {
        return digitImages;
    }

    public MutableLiveData<int[]> getQuestionLiveData() {
        return questionLiveData;
    }

    public MutableLiveData<int[]> getOptionsLiveData() {
        return optionsLiveData;
    }

    public void loadVerifyInfo(int style) {
        //获取指定的验证信息
        verifyInfoLiveData.setValue(repository.getTextQuestion(style));
        playImageVoice(style);
        generateQuestion();
    }

    public MutableLiveData<TextQuestion> getVerifyInfoLiveData() {
        return verifyInfoLiveData;
    }

    public void setVerifyType(int verifyType) {
        this.verifyType = verifyType;
    }

    public final void initRepositoryData() {
        digitImages = repository.getDigitImages();
        candidates = new ArrayList<>();
    }

    /**
     * Treats each index as a position in rows of the triangular sequence. Row n covers indexes
     * (n-1)n/2+1 through n(n+1)/2, and the k-th index in a row stands for n*k. Indexes run up to
     * 45 = 9*10/2, so the largest question is 9*9.
     */
    public final void buildCandidates() {
        //生成随机序列
        //三角形数的基数1，3,6,10,15...24 最低可以是3*3   4*5
        //对45* 2求int的位置
        int initIndex;
        // Type 2 starts at 16, the first index of row 6, so its first factor is at least 6; other
        // types start at 4, the first index of row 3.
        if (verifyType == 2) {
            initIndex = 16;
        } else {
            initIndex = 4;
        }
        for (int index = initIndex; index <= 45; index++) {
            //index=(1+n)*n/2;:最大不能超过9*10
            int n = (int) (Math.sqrt(index * 2) + 0.5);
            int base = (n - 1) * n / 2 + 1;
            //去掉1
            if (index != base) {
                //去掉第一个数
                if (index == base + 1) {
                    continue;
                }
                //该题型要求第二个乘数大于3
                if (verifyType == 2) {
                    // tail counts the indexes after this one in the row, so past is the second
                    // factor. Index 19 in row 6 gives tail 2 and factor 4, so it is kept.
                    int tail = (n + 1) * n / 2 - index;
                    //如果上一层取第二个数的话,必须大于3
                    int past = n - tail;
                    if (past <= 3) {
                        continue;
                    }
                }
                candidates.add(index);
            }
        }
    }

    public void generateQuestion() {
        // Order matters: candidates feed pickQuestion, and updateOptions reads pickQuestion's
        // factors back from questionLiveData.
        buildCandidates();
        pickQuestion();
        updateOptions();
    }

    public final void updateOptions() {
        // Skips unless a two-factor question exists, because the options are derived from it.
        if (questionLiveData.getValue() == null || questionLiveData.getValue().length !=2) return ;
        optionsLiveData.setValue(repository.getOptions(questionLiveData.getValue()));
    }

    public final void pickQuestion() {
        // An empty candidate list leaves the previous question and options in place.
        if (candidates.size() == 0) {
            return;
        }
        int randomNumber = (int) (Math.random() * candidates.size());
        int index = candidates.get(randomNumber);
        //去掉当前题目，避免相邻题目重复
        candidates.remove(randomNumber);
        // Uses the same row decoding as buildCandidates, with n as the first factor and n - tail
        // as the second. Index 28, the last index of row 7, gives 7*7.
        int n = (int) (Math.sqrt(index * 2) + 0.5);
        //final 决定了一旦赋值之后不能再重新指向其他对象，但是可以修改对象的属性
        final int argument1 = n;
        final int argument2;
        int tail = (n + 1) * n / 2 - index;
        argument2 = n - tail;
        //随机交换两个乘数的顺序
        int random = (int) (Math.random() * 2);
        int difference, sum;
        if (random == 0) {
            difference = argument2;
            sum = argument1;
        } else {
            sum = argument2;
            difference = argument1;
        }

        int[] values = {difference, sum};
        questionLiveData.setValue(values);
        Log.e(TAG, "questionIndex = "+ index+";"+values[0]+"*"+values[1]);
    }
}
