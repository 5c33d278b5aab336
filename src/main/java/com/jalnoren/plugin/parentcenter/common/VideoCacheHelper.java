/*
 * Caches ad videos as <cacheDir>/advideo/<adId>.mp4. cache downloads on a pool thread into a .tmp
 * file, and only the finished file is renamed into place. isCached checks just that the final file
 * exists, and callers then get its path from getCacheFile.
 */
package com.jalnoren.plugin.parentcenter.common;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.downloadutils.ThreadPoolFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 视频广告的本地缓存：每条广告一个文件，下载完整后才算已缓存，缓存过的视频没有网络也能播放
 */
public class VideoCacheHelper {

    public static File getCacheFile(String adId) {
        // The same id always maps to the same path; for example id 42 maps to
        // <cacheDir>/advideo/42.mp4.
        return new File(App.get().getCacheDir(), "advideo/" + adId + ".mp4");
    }

    public static boolean isCached(String adId) {
        // A null or empty id never counts as cached. A directory at the path does not count
        // either, because isFile is required.
        return !TextUtils.isEmpty(adId) && getCacheFile(adId).isFile();
    }

    /**
     * 在后台把视频存进缓存
     */
    public static void cache(final String url, final String adId) {
        // Blank inputs and ids that are already cached return at once, so calling again after a
        // successful cache does nothing.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(adId) || isCached(adId)) {
            return;
        }
        ThreadPoolFactory.getDlApkPool().execute(new Runnable() {
            @Override
            public void run() {
                File file = getCacheFile(adId);
                File tmp = new File(file.getPath() + ".tmp");
                tmp.getParentFile().mkdirs();
                try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                    if (!response.isSuccessful()) {
                        return;
                    }
                    try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(tmp)) {
                        byte[] buf = new byte[8192];
                        for (int n; (n = in.read(buf)) > 0; ) {
                            out.write(buf, 0, n);
                        }
                    }
                    // Runs only after both streams have closed, so the .mp4 appears only once the
                    // whole body is written.
                    tmp.renameTo(file);
                } catch (Exception e) {
                    LogUtil.e("VideoCacheHelper", "cache " + url + ": " + e);
                    // Any failure removes the partial .tmp, so the next cache call starts from
                    // scratch.
                    tmp.delete();
                }
            }
        });
    }
}
