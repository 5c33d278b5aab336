/*
 * Plays verification audio. One MediaPlayer at a time plays raw voice prompts and is stopped and
 * released before the next one starts or when it completes. A lazily created ToneGenerator plays
 * short right and wrong tones. One shared instance is reached through getInstance; release frees
 * both, and a later tone recreates the generator.
 */
package com.ralbetec.jalnoren.verify.utils

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.ToneGenerator

/**
 * 验证框的声音：提示语音（raw 资源，MediaPlayer 播放）和答对、答错的提示音
 */
class SoundManager private constructor() {

    private var player: MediaPlayer? = null
    private var tone: ToneGenerator? = null

    /**
     * 播放提示语音，先停掉正在播的
     */
    fun play(resId: Int, context: Context) {
        stop()
        player = MediaPlayer.create(context, resId)?.apply {
            setOnCompletionListener { stop() }
            start()
        }
    }

    fun stop() {
        player?.let {
            it.stop()
            it.release()
        }
        player = null
    }

    /**
     * The context argument is unused here and in stopVoice, playRight and playWrong.
     */
    fun stop(context: Context) {
        stop()
    }

    fun stopVoice(context: Context) {
        stop()
    }

    fun pause() {
        player?.takeIf { it.isPlaying }?.pause()
    }

    fun playRight(context: Context) {
        playTone(ToneGenerator.TONE_PROP_ACK)
    }

    fun playWrong(context: Context) {
        playTone(ToneGenerator.TONE_PROP_NACK)
    }

    private fun playTone(type: Int) {
        try {
            if (tone == null) {
                // The generator is built once, on the music stream at half its maximum volume, and
                // then reused; each tone lasts 200 ms.
                tone = ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME / 2)
            }
            tone?.startTone(type, 200)
        } catch (e: RuntimeException) {
            // 没有音频设备时不出声
            e.printStackTrace()
        }
    }

    fun release() {
        stop()
        tone?.release()
        tone = null
    }

    companion object {
        private val manager = SoundManager()

        fun getInstance(): SoundManager = manager
    }
}
