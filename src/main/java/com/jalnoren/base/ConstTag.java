package com.jalnoren.base;

import android.util.Log;

/**
 * 按流程打标签的日志
 */
public class ConstTag {

    /**
     * @param tag     流程标签
     * @param content 内容
     * @param sub     流程中的环节
     */
    public static void log(String tag, String content, String sub) {
        // Example: log("pay", "ok", "init") writes "[init] ok" under the tag "pay".
        Log.d(tag, "[" + sub + "] " + content);
    }
}
