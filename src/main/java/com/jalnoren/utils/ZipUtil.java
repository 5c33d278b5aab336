/*
 * Extracts every entry of a zip file under a target directory, stopping with false at any entry
 * whose path resolves outside it.
 */
package com.jalnoren.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 解压 zip
 */
public class ZipUtil {

    /**
     * 把 zipPath 解压到 dir，成功返回 true
     */
    public static boolean unzip(String zipPath, String dir) {
        File root = new File(dir);
        try (ZipFile zip = new ZipFile(zipPath)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File out = new File(root, entry.getName());
                String rootPath = root.getCanonicalPath();
                String outPath = out.getCanonicalPath();
                String rootPrefix = rootPath.endsWith(File.separator) ? rootPath : rootPath + File.separator;
                // Canonical paths resolve ".." and links; an entry like "../x" lands outside, so
                // the method returns false at once and leaves already extracted files in place.
                // The trailing separator keeps a sibling such as "out2" from passing as inside
                // "out".
                if (!outPath.equals(rootPath) && !outPath.startsWith(rootPrefix)) {
                    return false;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // Entries may come without their directory entries, so parents are created here;
                // existing files are overwritten.
                out.getParentFile().mkdirs();
                try (InputStream in = zip.getInputStream(entry); OutputStream os = new FileOutputStream(out)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        os.write(buf, 0, n);
                    }
                }
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
