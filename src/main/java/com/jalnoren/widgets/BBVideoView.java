/*
 * VideoView that passes playback completion to a single PlayerViewCallback through the MediaPlayer
 * completion listener.
 */
package com.jalnoren.widgets;

import android.content.Context;
import android.media.MediaPlayer;
import android.widget.VideoView;

/**
 * 视频播放控件，播放结束时回调 PlayerViewCallback.onPlayFinish
 */
public class BBVideoView extends VideoView {

    public interface PlayerViewCallback {
        void onPlayFinish();
    }

    public BBVideoView(Context context) {
        super(context);
    }

    /**
     * Each call replaces the previous completion listener, so only the latest callback is
     * notified. Passing null installs a listener that does nothing on completion.
     */
    public void setPlayerViewCallback(final PlayerViewCallback callback) {
        setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (callback != null) {
                    callback.onPlayFinish();
                }
            }
        });
    }
}
