package com.ralbetec.jalnoren.verify.repository;

import com.ralbetec.jalnoren.verify.bean.ImagePuzzle;
import com.ralbetec.jalnoren.verify.bean.TextQuestion;

/**
 * 验证题的数据源
 */
public interface VerifyRepository {

    /**
     * 标题类型对应的标题
     */
    TextQuestion getTextQuestion(int titleKind);

    /**
     * 数字 0~9 的图片
     */
    int[] getDigitImages();

    /**
     * 乘法题 a × b 的 6 个待选答案（0~99，互不相同，含正确答案）
     */
    int[] getOptions(int[] ab);

    /**
     * An image question with 6 answers, where every right one must be selected.
     */
    ImagePuzzle getPuzzle();
}
