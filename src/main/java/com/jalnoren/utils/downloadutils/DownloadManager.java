/*
 * Singleton downloader: getDownloadInfo or getIqyMvInfo build a DownloadInfo, singleDownload
 * records it by path, marks it started and hands it to a pool of three threads, and download
 * streams the body into a ".tmp" file that is renamed onto the target only when complete. Each
 * state change is written to the info at once and, if a listener was given, delivered on the main
 * thread through setState. cancel only sets a flag that the download loop checks per chunk.
 */
package com.jalnoren.utils.downloadutils;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.UIUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 文件下载：在后台线程下载到 path + fileType，在主线程通知状态
 * （7 开始，1 下载中，5 成功，4 失败）
 */
public class DownloadManager {

    private static final DownloadManager INSTANCE = new DownloadManager();

    private final ExecutorService pool = Executors.newFixedThreadPool(3);
    private final OkHttpClient client = new OkHttpClient();
    /** 下载过的任务，按文件路径 */
    private final Map<String, DownloadInfo> infos = new ConcurrentHashMap<>();

    public interface DownloadListener {
        void doDownload(DownloadInfo info);
    }

    public static DownloadManager get() {
        return INSTANCE;
    }

    /**
     * @param fileType 扩展名，为空时取 url 的扩展名
     * @param fileName 文件名（不含扩展名），为空时取 url 的文件名
     * @param dir      存放目录
     */
    public DownloadInfo getDownloadInfo(String url, String fileType, String fileName, String dir) {
        // The name comes from the last URL segment with any query removed: ".../clip.mp4?t=1"
        // gives "clip.mp4", so fileType ".mp4" and name "clip"; with no dot fileType is "" and the
        // whole segment is the name.
        String urlName = url.substring(url.lastIndexOf('/') + 1);
        int q = urlName.indexOf('?');
        if (q >= 0) {
            urlName = urlName.substring(0, q);
        }
        int dot = urlName.lastIndexOf('.');
        DownloadInfo info = new DownloadInfo();
        info.url = url;
        info.fileType = !TextUtils.isEmpty(fileType) ? fileType : (dot >= 0 ? urlName.substring(dot) : "");
        String name = !TextUtils.isEmpty(fileName) ? fileName : (dot >= 0 ? urlName.substring(0, dot) : urlName);
        info.path = new File(dir, name).getPath();
        return info;
    }

    /**
     * 视频 iqyId 在 MP4 目录中的下载任务；文件已在时状态为成功
     */
    public DownloadInfo getIqyMvInfo(String url, String iqyId) {
        File dir = new File(App.get().getFilesDir(), "MP4");
        DownloadInfo info = new DownloadInfo();
        info.url = url;
        info.fileType = ".mp4";
        info.path = new File(dir, iqyId).getPath();
        // A download of the same path that is starting or running is returned as is, so callers
        // share its object and its progress.
        DownloadInfo running = infos.get(info.path);
        if (running != null && (running.state == DownloadInfo.STATE_START
                || running.state == DownloadInfo.STATE_DOWNLOADING)) {
            return running;
        }
        // Otherwise a fresh info, marked successful when the finished file exists; it enters infos
        // only once singleDownload is called.
        if (new File(info.path + info.fileType).isFile()) {
            info.state = DownloadInfo.STATE_SUCCESS;
        }
        return info;
    }

    /**
     * 下载还没有的视频
     */
    public void downloadVideo(DownloadInfo info) {
        // Only this info's own state is checked, so a failed or canceled download (state 4 or 0)
        // is started again.
        if (info.url != null && info.state != DownloadInfo.STATE_SUCCESS
                && info.state != DownloadInfo.STATE_DOWNLOADING && info.state != DownloadInfo.STATE_START) {
            singleDownload(info, null);
        }
    }

    public void singleDownload(final DownloadInfo info, final DownloadListener listener) {
        // Resets progress and the cancel flag so the same object can be downloaded again.
        info.canceled = false;
        info.curSize = 0;
        info.totalSize = 0;
        infos.put(info.path, info);
        // START is set before the task is queued, so the download thread's later states come after
        // it.
        setState(info, DownloadInfo.STATE_START, listener);
        pool.execute(new Runnable() {
            @Override
            public void run() {
                download(info, listener);
            }
        });
    }

    public void cancel(DownloadInfo info) {
        if (info != null) {
            // The running loop sees the flag at its next chunk, deletes the temp file and sets
            // state 0 without notifying the listener.
            info.canceled = true;
        }
    }

    /**
     * 应用安装完成：删掉为它下载的 apk
     */
    public void installComplete(String appKey) {
        for (DownloadInfo info : infos.values()) {
            // Matches apk downloads whose file name without extension equals appKey.
            if (".apk".equals(info.fileType) && new File(info.path).getName().equals(appKey)) {
                new File(info.path + info.fileType).delete();
                infos.remove(info.path);
            }
        }
    }

    private void download(DownloadInfo info, DownloadListener listener) {
        File target = new File(info.path + info.fileType);
        File tmp = new File(target.getPath() + ".tmp");
        File parent = target.getParentFile();
        if (parent != null && !parent.isDirectory()) {
            parent.mkdirs();
        }
        Request request = new Request.Builder().url(info.url).build();
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                fail(info, response.code(), listener);
                return;
            }
            info.totalSize = response.body().contentLength();
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(tmp)) {
                byte[] buffer = new byte[8192];
                int n;
                long lastPercent = -1;
                while ((n = in.read(buffer)) != -1) {
                    // The check comes after a read, so the chunk just read is dropped, not
                    // written.
                    if (info.canceled) {
                        break;
                    }
                    out.write(buffer, 0, n);
                    info.curSize += n;
                    // 每变化 1% 通知一次
                    long percent = info.totalSize > 0 ? info.curSize * 100 / info.totalSize : info.curSize;
                    // percent is the byte count when the total is unknown, so then every chunk
                    // notifies; of a known 1,000,000 bytes, 15,000 read gives percent 1.
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        setState(info, DownloadInfo.STATE_DOWNLOADING, listener);
                    }
                }
            }
            if (info.canceled) {
                tmp.delete();
                info.state = DownloadInfo.STATE_NONE;
                return;
            }
            // An existing target is removed first so renameTo can move the temp file onto its
            // name.
            if (target.exists()) {
                target.delete();
            }
            if (!tmp.renameTo(target)) {
                // errorCode -1 marks a file error rather than an HTTP status.
                fail(info, -1, listener);
                return;
            }
            setState(info, DownloadInfo.STATE_SUCCESS, listener);
        } catch (IOException e) {
            LogUtil.e("DownloadManager", info.url + ": " + e);
            tmp.delete();
            fail(info, -1, listener);
        }
    }

    private void fail(DownloadInfo info, int code, DownloadListener listener) {
        // errorCode is set before the state, so a listener sees it together with STATE_FAIL.
        info.errorCode = code;
        setState(info, DownloadInfo.STATE_FAIL, listener);
    }

    private void setState(final DownloadInfo info, final int state, final DownloadListener listener) {
        info.state = state;
        if (listener != null) {
            UIUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 已到结束状态时，不再通知之前投递的状态
                    if (info.state != state && (info.state == DownloadInfo.STATE_SUCCESS
                            || info.state == DownloadInfo.STATE_FAIL || info.state == DownloadInfo.STATE_NONE)) {
                        return;
                    }
                    // 通知的是投递时的状态（下载线程可能已改到后面的状态）
                    info.state = state;
                    // Example: DOWNLOADING then SUCCESS posted in quick order; when the first runs
                    // the state is already SUCCESS, so it is dropped and only SUCCESS reaches the
                    // listener.
                    listener.doDownload(info);
                }
            });
        }
    }
}
