/*
 * Full-screen VideoView player for one ad. It plays the cached file when there is one. Otherwise
 * it streams the url and starts caching it in the background for the next time. A natural finish
 * posts AdVideoCompletionEvent and closes the page, while a playback error toasts and closes
 * without the event.
 */
package com.jalnoren.plugin.parentcenter.ui.activity;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.widget.VideoView;

import com.jalnoren.plugin.parentcenter.common.VideoCacheHelper;
import com.jalnoren.plugin.parentcenter.event.AdVideoCompletionEvent;
import com.jalnoren.utils.ToastUtil;

import de.greenrobot.event.EventBus;

/**
 * 视频广告播放页：有缓存时放缓存，否则放 url 并在后台缓存；放完发出 AdVideoCompletionEvent 并关闭
 */
public class AdVideoActivity extends Activity {

    private String adId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra("url");
        // The extra key is "Adid", case as written. A missing extra gives null, which isCached
        // treats as not cached.
        adId = getIntent().getStringExtra("Adid");
        VideoView videoView = new VideoView(this);
        setContentView(videoView);
        // A cached file plays from local storage, with no network needed.
        if (VideoCacheHelper.isCached(adId)) {
            videoView.setVideoPath(VideoCacheHelper.getCacheFile(adId).getPath());
        } else {
            videoView.setVideoURI(Uri.parse(url));
            // The first play fetches the url twice, once to stream and once to cache, so later
            // plays can use the file.
            VideoCacheHelper.cache(url, adId);
        }
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Posted only on a natural finish. The error path below finishes without posting
                // it.
                EventBus.getDefault().post(new AdVideoCompletionEvent(adId));
                finish();
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                ToastUtil.toastShort("视频播放失败");
                finish();
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener.
                return true;
            }
        });
        // VideoView accepts start before it has prepared and begins playback once ready.
        videoView.start();
    }
}
