/*
 * Keeps a process-wide set of string key/value pairs in a Properties file, preferring a folder on
 * shared external storage and otherwise the app's files directory. get creates the single instance
 * on first use, which loads the file once; reads then come from memory, and every set or delete
 * rewrites the whole file. All public methods synchronize, the instance methods on the instance
 * and get on the class.
 */
package com.jalnoren.utils;

import android.os.Environment;

import com.jalnoren.app.App;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * 秘钥串：存在 SD 卡公共目录 com.ralbetec.jalnoren/b.b（Const.KEYCHAIN_FILE_NAME）中的键值对，
 * 卸载重装后仍在；SD 卡不可写时退回应用私有目录
 */
public class KeyChainUtil {

    private static final String FOLDER = "com.ralbetec.jalnoren";
    private static final String FILE_NAME = "b.b";

    private static KeyChainUtil instance;

    private final File file;
    private final Properties props = new Properties();

    /**
     * A missing file leaves the properties empty; a read error is logged and keeps whatever
     * entries were read before it.
     */
    private KeyChainUtil(File file) {
        this.file = file;
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                props.load(in);
            } catch (IOException e) {
                LogUtil.e("KeyChainUtil", "read " + file + ": " + e);
            }
        }
    }

    /**
     * Class-level synchronization keeps two threads from creating two instances backed by the same
     * file.
     */
    public static synchronized KeyChainUtil get() {
        if (instance == null) {
            instance = new KeyChainUtil(keyChainFile());
        }
        return instance;
    }

    private static File keyChainFile() {
        // The external folder is used only when storage is mounted and the folder exists or can be
        // made and is writable; otherwise the file goes to internal storage, which is removed with
        // the app.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File dir = new File(Environment.getExternalStorageDirectory(), FOLDER);
            if ((dir.isDirectory() || dir.mkdirs()) && dir.canWrite()) {
                return new File(dir, FILE_NAME);
            }
        }
        return new File(App.get().getFilesDir(), FILE_NAME);
    }

    public synchronized String getKeyChain(String key) {
        return getKeyChain(key, "");
    }

    public synchronized String getKeyChain(String key, String def) {
        return props.getProperty(key, def);
    }

    public synchronized void setKeyChain(String key, String value) {
        // Properties cannot hold null values, so null is mapped to removing the key.
        if (value == null) {
            props.remove(key);
        } else {
            props.setProperty(key, value);
        }
        // Saving after each change keeps the file in step with memory; if the write fails, the
        // change lives only in memory until the process ends.
        save();
    }

    public synchronized void deleteKeyChain(String key) {
        props.remove(key);
        save();
    }

    private void save() {
        try (OutputStream out = new FileOutputStream(file)) {
            // store writes every current entry with a null comment, replacing the previous file
            // contents.
            props.store(out, null);
        } catch (IOException e) {
            LogUtil.e("KeyChainUtil", "write " + file + ": " + e);
        }
    }
}
