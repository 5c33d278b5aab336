/*
 * Writes a string to a file as UTF-8, replacing any old content, and reads a whole file back as
 * UTF-8. Failures are printed and swallowed: a write that can't create its folder or file does
 * nothing, and a read of a missing or unreadable file returns "".
 */
package com.jalnoren.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * 文本文件的读写
 */
public class ExtendBBFileUtil {

    /**
     * 把 data 写入 dir 下名为 name 的文件（覆盖），目录不存在时创建
     */
    public static void saveData(String data, String dir, String name) {
        File folder = new File(dir);
        // Returns silently when the folder is missing and can't be created, so no exception
        // reaches the caller.
        if (!folder.exists() && !folder.mkdirs()) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
            // A null data string writes an empty file.
            out.write((data == null ? "" : data).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取文件全文，文件不存在或读取失败时为 ""
     */
    public static String getData(String fullPath) {
        File file = new File(fullPath);
        if (!file.isFile()) {
            return "";
        }
        try (FileInputStream in = new FileInputStream(file)) {
            // The buffer is sized from the length at open time; the cast to int limits this to
            // files under 2 GB.
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                // read may return fewer bytes than asked, so the loop continues until the buffer
                // is full or -1 signals end of stream.
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) break;
                read += n;
            }
            // Only the bytes actually read are decoded, which covers a file that shrank after its
            // length was taken.
            return new String(bytes, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
