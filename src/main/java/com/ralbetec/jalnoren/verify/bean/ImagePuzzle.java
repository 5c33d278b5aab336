/*
 * Immutable image puzzle holding a styled question and its list of options; getAnswerCount scans
 * the options on every call, so right, wrong, right, wrong, wrong, right yields 3.
 */
package com.ralbetec.jalnoren.verify.bean;

import android.text.SpannableString;

import java.util.List;

/**
 * 图片题：题目和 6 个选项，要选出全部正确的图
 */
public class ImagePuzzle {

    private final SpannableString question;
    private final List<ImageAnswer> answers;

    public ImagePuzzle(SpannableString question, List<ImageAnswer> answers) {
        this.question = question;
        this.answers = answers;
    }

    public SpannableString getQuestion() {
        return question;
    }

    public List<ImageAnswer> getAnswers() {
        return answers;
    }

    /**
     * 正确图片的个数
     */
    public int getAnswerCount() {
        int count = 0;
        for (ImageAnswer answer : answers) {
            if (answer.isRight()) {
                count++;
            }
        }
        return count;
    }
}
