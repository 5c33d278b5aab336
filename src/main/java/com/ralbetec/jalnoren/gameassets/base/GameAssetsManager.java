/*
 * Singleton that manages asset packs by key. DownloadTask.execute fetches the zip into the cache
 * dir, records it in downloads, and writes progress into a DynamicDownloadInfo kept in infos. On
 * success a worker thread unzips the pack into a temp dir, which then replaces the key's install
 * directory. A key counts as installed whenever that directory is non-empty.
 */
package com.ralbetec.jalnoren.gameassets.base;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.utils.ZipUtil;
import com.jalnoren.utils.downloadutils.DownloadInfo;
import com.jalnoren.utils.downloadutils.DownloadManager;
import com.ralbetec.jalnoren.base.proxy.ThreadManager;
import com.ralbetec.jalnoren.gameassets.base.model.DynamicDownloadInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 动态资源包：按 key 从资源包服务器下载 key.zip，解压到安装目录 files/gameassets/key
 */
public class GameAssetsManager {

    private static final GameAssetsManager instance = new GameAssetsManager();

    //资源包服务器地址，以 "/" 结尾；未设置时本应用不支持动态包
    private String baseUrl;
    /**
     * infos keeps the last status per key; downloads holds only downloads still in flight, which
     * is what execute and isReady consult.
     */
    private final Map<String, DynamicDownloadInfo> infos = new ConcurrentHashMap<>();
    private final Map<String, DownloadInfo> downloads = new ConcurrentHashMap<>();

    /**
     * 检查结果：需要下载的 key
     */
    public interface CheckKeyListCallback {
        void onResult(List<String> needDownloadKeys);
    }

    public static GameAssetsManager get() {
        return instance;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public boolean isSupport() {
        return !TextUtils.isEmpty(baseUrl);
    }

    public boolean isInstall(String key) {
        // list() returns null when the directory does not exist, so a missing or empty directory
        // both mean not installed.
        String[] files = rootDir(key).list();
        return files != null && files.length > 0;
    }

    /**
     * 已安装且没有在下载新的包
     */
    public boolean isReady(String key) {
        // While an installed pack is being re-downloaded, its old files exist but isReady stays
        // false until the download entry is removed.
        return isInstall(key) && !downloads.containsKey(key);
    }

    /**
     * 安装目录，未安装时为空
     */
    public String getRootPath(String key) {
        return isInstall(key) ? rootDir(key).getPath() : "";
    }

    /**
     * 列表中还没有安装的 key 需要下载，交给 callback（可为 null）
     */
    public void checkKeyListState(List<String> keyList, CheckKeyListCallback callback) {
        // Only presence on disk is checked, so a key that is currently downloading is still
        // returned as needing a download.
        List<String> needDownload = new ArrayList<>();
        for (String key : keyList) {
            if (!isInstall(key)) {
                needDownload.add(key);
            }
        }
        if (callback != null) {
            callback.onResult(needDownload);
        }
    }

    public DynamicDownloadInfo getDownloadInfo(String key) {
        DynamicDownloadInfo info = infos.get(key);
        // With no recorded status, an installed key gets a synthesized INSTALLED info at 100 and
        // an uninstalled key gets null; the synthesized object is not stored.
        if (info == null && isInstall(key)) {
            info = new DynamicDownloadInfo();
            info.state = DynamicDownloadInfo.STATE_INSTALLED;
            info.progress = 100;
            info.rootPath = getRootPath(key);
        }
        return info;
    }

    public DownloadTask download(String key) {
        return new DownloadTask(key);
    }

    /**
     * 停止下载，已安装的包不动
     */
    public void stop(String key) {
        DownloadInfo download = downloads.remove(key);
        if (download != null) {
            DownloadManager.get().cancel(download);
            // Sets the pause state only when a download was in flight; otherwise the stored info
            // is left as it was.
            infos.get(key).state = DynamicDownloadInfo.STATE_PAUSE;
        }
    }

    /**
     * 停止下载，并删除已安装的包和下载信息
     */
    public void stopNClear(String key) {
        DownloadInfo download = downloads.remove(key);
        if (download != null) {
            DownloadManager.get().cancel(download);
        }
        infos.remove(key);
        delete(rootDir(key));
    }

    /**
     * For example, key "abc" maps to filesDir/gameassets/abc; the key is used as a path segment
     * unchanged.
     */
    private File rootDir(String key) {
        return new File(new File(App.get().getFilesDir(), "gameassets"), key);
    }

    /**
     * Children are deleted depth first because File.delete fails on a non-empty directory;
     * failures are not reported.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    /**
     * 一个包的下载：下载完成后解压到安装目录
     */
    public class DownloadTask {
        private final String key;

        DownloadTask(String key) {
            this.key = key;
        }

        public void execute() {
            // A second execute while a key is downloading is ignored; a finished or failed key can
            // be executed again.
            if (downloads.containsKey(key)) {
                return;
            }
            final DynamicDownloadInfo info = new DynamicDownloadInfo();
            infos.put(key, info);
            File dir = new File(App.get().getCacheDir(), "gameassets");
            // The zip is saved under cacheDir/gameassets, apart from the install directory.
            DownloadInfo download = DownloadManager.get().getDownloadInfo(baseUrl + key + ".zip", ".zip", key, dir.getPath());
            downloads.put(key, download);
            DownloadManager.get().singleDownload(download, new DownloadManager.DownloadListener() {
                @Override
                public void doDownload(DownloadInfo d) {
                    // 已停止的下载不再更新
                    if (downloads.get(key) != d) {
                        return;
                    }
                    info.downloadSize = d.curSize;
                    info.totalSize = d.totalSize;
                    if (d.state == DownloadInfo.STATE_START || d.state == DownloadInfo.STATE_DOWNLOADING) {
                        info.state = DynamicDownloadInfo.STATE_DOWNLOADING;
                        // For example, curSize 3000 of totalSize 12000 gives 25. The
                        // multiplication happens before the division, so the value is truncated,
                        // and it stays 0 while the total is unknown.
                        info.progress = d.totalSize > 0 ? (int) (d.curSize * 100 / d.totalSize) : 0;
                    } else if (d.state == DownloadInfo.STATE_FAIL) {
                        // Removing the entry allows a retry through execute, and later callbacks
                        // for this download then fail the identity check.
                        downloads.remove(key);
                        info.errorCode = d.errorCode;
                        info.errorMsg = "download failed";
                        info.state = DynamicDownloadInfo.STATE_FAIL;
                    } else if (d.state == DownloadInfo.STATE_SUCCESS) {
                        // 之前排队的通知读到的也是成功，只安装一次
                        downloads.remove(key);
                        // Installing runs asynchronously, so info keeps its previous state until
                        // the unzip finishes.
                        install(info, d);
                    }
                }
            });
        }

        private void install(final DynamicDownloadInfo info, final DownloadInfo d) {
            ThreadManager.run(new Runnable() {
                @Override
                public void run() {
                    File zip = new File(d.path + d.fileType);
                    File root = rootDir(key);
                    // 先解压到临时目录，完整后再替换安装目录
                    File tmp = new File(root.getPath() + ".tmp");
                    delete(tmp);
                    boolean ok = ZipUtil.unzip(zip.getPath(), tmp.getPath());
                    // The zip is deleted whether or not extraction worked, so a failed install
                    // needs a fresh download.
                    zip.delete();
                    if (ok) {
                        delete(root);
                        // The rename result also decides success, so a failed move is reported the
                        // same way as a failed unzip.
                        ok = tmp.renameTo(root);
                    }
                    if (ok) {
                        info.progress = 100;
                        info.rootPath = root.getPath();
                        info.state = DynamicDownloadInfo.STATE_INSTALLED;
                    } else {
                        delete(tmp);
                        // errorCode -1 marks a local install failure, apart from the download
                        // error codes copied from DownloadInfo.
                        info.errorCode = -1;
                        info.errorMsg = "unzip failed";
                        info.state = DynamicDownloadInfo.STATE_FAIL;
                    }
                }
            });
        }
    }
}
