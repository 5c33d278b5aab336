/*
 * Reports a fixed state: getAgeTime returns 0 and isLowAge returns false.
 */
package com.jalnoren.plugins.pao;

/**
 * 年龄设置插件（"AgeSetting"）的入口。本程序中没有年龄设置插件：没有设置过年龄，也不是低龄模式
 */
public class AgeSettingPao {

    public static long getAgeTime() {
        return 0;
    }

    public static boolean isLowAge() {
        return false;
    }
}
