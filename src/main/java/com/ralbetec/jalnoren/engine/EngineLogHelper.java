/*
 * Formats engine flow logs as "tag [flow] msg" and sends them to a replaceable sink. When no sink
 * is set, it falls back to Logcat under the tag EngineLog.
 */
package com.ralbetec.jalnoren.engine;

import android.util.Log;

/**
 * 引擎流程日志，可由外部替换输出方式
 */
public class EngineLogHelper {

    public interface IEngineLog {
        void printLog(String content, Object... args);
    }

    private static IEngineLog logImpl;

    public static void setLogImpl(IEngineLog impl) {
        logImpl = impl;
    }

    /**
     * @param tag  标签
     * @param flow 所属流程
     * @param msg  内容
     */
    public static void printLog(String tag, String flow, String msg) {
        String content = tag + " [" + flow + "] " + msg;
        if (logImpl != null) {
            // No format arguments are passed, so the sink receives the finished string as is.
            logImpl.printLog(content);
        } else {
            Log.d("EngineLog", content);
        }
    }
}
