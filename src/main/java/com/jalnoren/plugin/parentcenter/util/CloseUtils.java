/*
 * Closes any number of streams or other Closeables in one call.
 */
package com.jalnoren.plugin.parentcenter.util;

import java.io.Closeable;
import java.io.IOException;

/**
 * 关闭流
 */
public class CloseUtils {

    /**
     * 依次关闭，跳过 null，忽略关闭时的异常
     */
    public static void closeIO(Closeable... closeables) {
        // A failing close is only printed, so later entries are still closed; an empty argument
        // list does nothing.
        for (Closeable c : closeables) {
            if (c != null) {
                try {
                    c.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
