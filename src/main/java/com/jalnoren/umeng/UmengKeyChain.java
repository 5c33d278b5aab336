/*
 * Keeps one file under the app's external files directory and appends event text to it. init must
 * run before writeData, because until then writes are dropped; each init deletes the old file so
 * the next write starts it afresh.
 */
package com.jalnoren.umeng;

import com.jalnoren.app.App;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * 描述：调试包把发送的友盟事件写入外部存储的文件，供测试查看
 */
public class UmengKeyChain {

    public static UmengKeyChain get() {
        return Holder.INSTANCE;
    }

    private static class Holder {
        private static final UmengKeyChain INSTANCE = new UmengKeyChain();
    }

    private File mFile;

    /**
     * 每次启动重新建立文件
     */
    public void init() {
        mFile = new File(App.get().getExternalFilesDir(null), "umeng_keychain.txt");
        mFile.delete();
    }

    /**
     * synchronized keeps concurrent writes from interleaving; each call appends the text as given,
     * with no separator added.
     */
    public synchronized void writeData(String data) {
        if (mFile == null) {
            return;
        }
        try (FileWriter writer = new FileWriter(mFile, true)) {
            writer.write(data);
        } catch (IOException e) {
            // Write failures are only printed, and the caller never sees them.
            e.printStackTrace();
        }
    }
}
