/*
 * Opens the parent verification page through VerifyBo.showVerify4Fixed, passing the verify type
 * and request code.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.bo.VerifyBo;

/**
 * 家长验证插件的入口：由 VerifyBo 打开验证页，结果回到当前页面
 */
public class VerifyPao {

    public static void showVerify(int verifyType, int requestCode, String title, int extra) {
        VerifyBo.showVerify4Fixed(verifyType, requestCode, false);
    }
}
