package com.ralbetec.android.sign.util;

/**
 * 签名保护检查的设置
 */
public class ProtectCheckHelper {

    /**
     * 调试模式
     */
    public static boolean IS_DEBUG;
}
