/*
 * Parses integers leniently, falling back to 0 or a given default instead of throwing.
 */
package com.jalnoren.utils;

/**
 * 描述：字符串转整数
 */
public class IntegerUtil {

    public static int str2Int(String str) {
        return str2Int(str, 0);
    }

    /**
     * 转换失败时返回默认值
     */
    public static int str2Int(String str, int def) {
        try {
            // Spaces are trimmed first, so " 42 " gives 42; null, "4.5" and values beyond int
            // range land in the catch and give def.
            return Integer.parseInt(str.trim());
        } catch (Exception e) {
            return def;
        }
    }
}
