/*
 * Plays a short raw sound with a fresh MediaPlayer on each call, using the application context,
 * and releases the player when playback completes; if create returns null, nothing plays.
 */
package com.ralbetec.jalnoren.utils;

import android.media.MediaPlayer;

import com.ralbetec.jalnoren.base.BBHelper;

/**
 * 短音效播放
 */
public class BBSoundUtil {
    private static final BBSoundUtil INSTANCE = new BBSoundUtil();

    public static BBSoundUtil get() {
        return INSTANCE;
    }

    public void playSound(int rawRes) {
        MediaPlayer player = MediaPlayer.create(BBHelper.getAppContext(), rawRes);
        if (player == null) {
            return;
        }
        player.setOnCompletionListener(MediaPlayer::release);
        player.start();
    }
}
