/*
 * Builds verification content from app resources: titles looked up by resource name for each title
 * kind, ten digit drawables, six answer choices for a multiplication a × b, and a random image
 * puzzle. One Random instance feeds every shuffle and pick, and the Application supplies
 * resources, the package name and colors.
 */
package com.ralbetec.jalnoren.verify.repository;

import android.app.Application;
import android.content.res.Resources;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import com.ralbetec.jalnoren.verify.R;
import com.ralbetec.jalnoren.verify.bean.ImageAnswer;
import com.ralbetec.jalnoren.verify.bean.ImagePuzzle;
import com.ralbetec.jalnoren.verify.bean.TextQuestion;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

/**
 * 本地题库：标题来自字符串资源，数字和图片题用 drawable
 */
public class LocalVerifyRepository implements VerifyRepository {

    private static final int[] DIGITS = {
            R.drawable.verify_digit_0, R.drawable.verify_digit_1, R.drawable.verify_digit_2,
            R.drawable.verify_digit_3, R.drawable.verify_digit_4, R.drawable.verify_digit_5,
            R.drawable.verify_digit_6, R.drawable.verify_digit_7, R.drawable.verify_digit_8,
            R.drawable.verify_digit_9};

    /** 图片题的图（drawable 名），与 verify_puzzle_names 一一对应 */
    private static final String[] PICTURES = {
            "verify_pic_circle", "verify_pic_square", "verify_pic_triangle", "verify_pic_diamond"};

    private final Application application;
    private final Random random = new Random();

    public LocalVerifyRepository(Application application) {
        this.application = application;
    }

    /**
     * 字符串 verify_question_<类型>，没有时用类型 0 的
     */
    @Override
    public TextQuestion getTextQuestion(int titleKind) {
        Resources res = application.getResources();
        String pkg = application.getPackageName();
        int id = res.getIdentifier("verify_question_" + titleKind, "string", pkg);
        int wrappedId = res.getIdentifier("verify_question_wrapped_" + titleKind, "string", pkg);
        // getIdentifier returns 0 for a missing name; if either string of a kind is missing, both
        // fall back to kind 0, so the text and the wrapped text always come from the same kind.
        if (id == 0 || wrappedId == 0) {
            id = R.string.verify_question_0;
            wrappedId = R.string.verify_question_wrapped_0;
        }
        return new TextQuestion(res.getString(id), res.getString(wrappedId));
    }

    @Override
    public int[] getDigitImages() {
        return DIGITS;
    }

    @Override
    public int[] getOptions(int[] ab) {
        int a = ab[0];
        int b = ab[1];
        int product = a * b;
        // 相近的错误答案：乘数差 1、加法、个位或十位差 1
        List<Integer> near = new ArrayList<>();
        // For a=3 and b=4, the product 12 is added first and the candidates are 15, 9, 16, 8, 7,
        // 22, 2, 13, 11; after shuffling, the first five that fall within 1..99 join it, and
        // duplicates merge in the set.
        Collections.addAll(near, a * (b + 1), a * (b - 1), (a + 1) * b, (a - 1) * b, a + b,
                product + 10, product - 10, product + 1, product - 1);
        Collections.shuffle(near, random);
        Set<Integer> options = new LinkedHashSet<>();
        options.add(product);
        for (int value : near) {
            if (options.size() == 6) {
                break;
            }
            // Candidates of 0 or below, such as (a-1)*b when a is 1, and candidates above 99 are
            // skipped.
            if (value > 0 && value <= 99) {
                options.add(value);
            }
        }
        // When too few near values survive, random numbers from 10 to 99 fill the set; the set
        // absorbs repeats, so the loop runs until six distinct values exist.
        while (options.size() < 6) {
            options.add(10 + random.nextInt(90));
        }
        List<Integer> list = new ArrayList<>(options);
        // The final shuffle moves the product out of the first slot, where the LinkedHashSet kept
        // it.
        Collections.shuffle(list, random);
        int[] result = new int[6];
        for (int i = 0; i < 6; i++) {
            result[i] = list.get(i);
        }
        return result;
    }

    /**
     * 随机选一种图，6 个选项中有 2~3 个是它
     */
    @Override
    public ImagePuzzle getPuzzle() {
        int target = random.nextInt(PICTURES.length);
        // rightCount is 2 or 3; the first rightCount slots get the target picture, and the shuffle
        // below mixes them in with the rest.
        int rightCount = 2 + random.nextInt(2);
        List<ImageAnswer> answers = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            if (i < rightCount) {
                answers.add(new ImageAnswer(PICTURES[target], true));
            } else {
                // Adding 1 + r, with r in 0..2, and wrapping keeps other away from target: for
                // target 3 the result is 0, 1 or 2.
                int other = (target + 1 + random.nextInt(PICTURES.length - 1)) % PICTURES.length;
                answers.add(new ImageAnswer(PICTURES[other], false));
            }
        }
        Collections.shuffle(answers, random);

        String name = application.getResources().getStringArray(R.array.verify_puzzle_names)[target];
        String text = application.getString(R.string.verify_puzzle_question, name);
        SpannableString question = new SpannableString(text);
        // Only the first occurrence of the name in the formatted question is colored.
        int start = text.indexOf(name);
        question.setSpan(new ForegroundColorSpan(ContextCompat.getColor(application, R.color.verify_result)),
                start, start + name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return new ImagePuzzle(question, answers);
    }
}
