/*
 * Plays the shop's short sound effects. The enter-page sound uses one MediaPlayer that is created
 * on first use and shared by later calls. Click sounds go through BBSoundUtil. Each playSound call
 * resets the shared player, loads the raw resource and prepares it asynchronously, and the
 * prepared listener then starts playback. stopSound only pauses the shared player.
 */
package com.ralbetec.jalnoren.eshop.manager

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer

import com.ralbetec.jalnoren.eshop.R
import com.ralbetec.jalnoren.utils.BBSoundUtil

object EshopSoundManager{

    private var mediaPlayer:MediaPlayer?=null

    fun playEnterPage(context: Context){
        playSound(R.raw.eshop_enter_page,context)
    }

    fun playClick(context: Context){
        BBSoundUtil.get().playSound(R.raw.eshop_audio_click)
    }

    private fun playSound(id:Int, context: Context){
        try {
            //开启播放器
            if (null == mediaPlayer) {
                mediaPlayer = MediaPlayer()
                //设置音频输出的种类
                mediaPlayer!!.setAudioStreamType(AudioManager.STREAM_MUSIC)
                //准备完成，开启播放
                mediaPlayer!!.setOnPreparedListener { mp -> mp.start() }
            }
            //如果播放器正在播放，直接返回
            if (mediaPlayer!!.isPlaying) {
                // A request that arrives while a sound is playing is dropped; it does not restart
                // the sound.
                return
            }
            // reset returns the player to the idle state so setDataSource can be called again
            // after an earlier playback.
            mediaPlayer!!.reset()
            //资源声明
            val afd = context.resources.openRawResourceFd(id) ?: return
            //设置资源
            mediaPlayer!!.setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
            //准备播放
            mediaPlayer!!.prepareAsync()
        } catch (e: Exception) {
            // Failures are only logged, so a bad resource or a player in the wrong state just
            // plays nothing.
            e.printStackTrace()
        }
    }

    fun stopSound(){
        try {
            if (null != mediaPlayer && mediaPlayer!!.isPlaying) {
                // This pauses rather than stops the player; the next playSound resets it anyway.
                mediaPlayer!!.pause()
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

}
