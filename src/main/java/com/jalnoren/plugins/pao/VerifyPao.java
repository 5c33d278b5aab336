package com.jalnoren.plugins.pao;

import com.jalnoren.utils.BBLogUtil;

/**
 * 家长验证插件的入口。本程序中没有按此入口打开的验证插件，只记录日志
 */
public class VerifyPao {

    public static void showVerify(int verifyType, int requestCode, String title, int extra) {
        BBLogUtil.ad("showVerify:" + verifyType + " " + requestCode + " " + title + " " + extra);
    }
}
