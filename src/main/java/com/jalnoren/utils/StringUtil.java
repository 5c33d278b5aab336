/*
 * Splits paths or URLs into file names with or without extension.
 */
package com.jalnoren.utils;

/**
 * 字符串工具
 */
public class StringUtil {

    /**
     * 路径或网址的最后一段，例如 "a/b/c.png" 得到 "c.png"
     */
    public static String getFileName(String path) {
        if (path == null) return "";
        // With no '/' lastIndexOf gives -1, so the whole string is returned, e.g. "c.png" stays
        // "c.png".
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * 不带扩展名的文件名，例如 "a/b/c.png" 得到 "c"
     */
    public static String getFileNameWithOutExtension(String path) {
        String name = getFileName(path);
        // Searching only the last segment ignores dots in directories: "a.b/c" gives "c".
        int dot = name.lastIndexOf('.');
        return dot < 0 ? name : name.substring(0, dot);
    }

    /**
     * 清单中隐藏存放的值在这里还原。还原的写法不在本程序中（不解码隐藏的值），值按原样返回
     */
    public static String swapLastTwoChars(String value) {
        return value;
    }
}
