/*
 * Thin wrappers that route shop logs through LogUtil, adding the caller's tag and a fixed log tag.
 * d and e make the identical call, w uses the caller's tag as the log tag, and test always uses
 * the fixed test tags. logStackTrace writes one line for each frame of the current thread's stack.
 */
package com.ralbetec.jalnoren.eshop.utils;

import com.ralbetec.jalnoren.base.proxy.LogUtil;

public class EshopLogUtil {
    private static final String TAG = "矩阵商城";
    private static final String TAG_TEST = "测试日志";
    private static final String ESHOP_TEST = "商城测试";

    public static void d(String targetTag, Object... msg) {
        LogUtil.addTags(targetTag).log(TAG, msg);
    }

    public static void w(String targetTag, Object... msg) {
        LogUtil.addTags(targetTag).log(targetTag, msg);
    }

    public static void e(String targetTag, Object... msg) {
        LogUtil.addTags(targetTag).log(TAG, msg);
    }

    public static void test(Object... msg){
        LogUtil.addTags(TAG_TEST).log(ESHOP_TEST, msg);
    }

    public static void logException(Exception ex){
        LogUtil.e(ESHOP_TEST, "捕获到的异常信息：" + ex.getMessage());
    }

    public static void logStackTrace(){
        StackTraceElement[] btt = Thread.currentThread().getStackTrace();
        for (StackTraceElement element : btt) {
            LogUtil.d("Nemo",element.getClassName() + "." + element.getMethodName()+ "(), line " +element.getLineNumber());
        }
    }
}
