/*
 * Parallel view-id tables for six puzzle options: the same index in both arrays names an option's
 * image view and its selection marker, so the two must stay equal in length and order.
 */
package com.ralbetec.jalnoren.verify.repository;

import com.ralbetec.jalnoren.verify.R;

/**
 * 图片题 6 个选项的控件和选中标记的控件
 */
public class ImageResourceIds {

    public static final int[] ANSWER_IDS = {
            R.id.iv_answer_1, R.id.iv_answer_2, R.id.iv_answer_3,
            R.id.iv_answer_4, R.id.iv_answer_5, R.id.iv_answer_6};

    public static final int[] ANSWER_SELECT_IDS = {
            R.id.iv_answer_select_1, R.id.iv_answer_select_2, R.id.iv_answer_select_3,
            R.id.iv_answer_select_4, R.id.iv_answer_select_5, R.id.iv_answer_select_6};
}
