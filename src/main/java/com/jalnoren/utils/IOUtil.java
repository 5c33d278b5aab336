/*
 * Lets cleanup code close a stream without its own null check or try block; a failed close is only
 * printed.
 */
package com.jalnoren.utils;

import java.io.Closeable;
import java.io.IOException;

/**
 * 流工具
 */
public class IOUtil {

    /**
     * 关闭流，null 和关闭时的异常都忽略
     */
    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
