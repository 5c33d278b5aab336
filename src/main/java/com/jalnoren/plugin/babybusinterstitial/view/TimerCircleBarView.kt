/*
 * Draws a ring that shrinks as a countdown advances and calls back once per second on the main
 * thread. startTimer schedules the first tick a second later, each tick reschedules itself until
 * the total is reached, and pauseTimer cancels the pending tick.
 */
package com.jalnoren.plugin.babybusinterstitial.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import com.superdo.magina.autolayout.AutoLayout

/**
 * 圆形倒计时：每秒回调一次，圆环按剩余时间缩短，到时间后停止
 */
class TimerCircleBarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val handler = Handler(Looper.getMainLooper())
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
    }
    private val rect = RectF()
    private var totalSeconds = 0
    private var elapsedSeconds = 0
    private var running = false
    private var onTick: () -> Unit = {}

    /**
     * Each tick counts a second, redraws and calls onTick, then decides whether to continue; with
     * 5 seconds it runs five times and ends with running false.
     */
    private val tick = object : Runnable {
        override fun run() {
            elapsedSeconds++
            invalidate()
            onTick()
            if (running && elapsedSeconds < totalSeconds) {
                handler.postDelayed(this, 1000)
            } else {
                running = false
            }
        }
    }

    /**
     * @param width 宽（设计稿单位）
     * @param height 高（设计稿单位）
     * @param strokeWidth 圆环宽度（设计稿单位）
     * @param seconds 倒计时秒数，0 为不计时
     * @param onTick 每秒回调
     */
    fun setupTimer(width: Float, height: Float, strokeWidth: Float, seconds: Int, onTick: () -> Unit) {
        val unit = AutoLayout.getUnitSize()
        // Resizes only when layout params already exist; reassigning them makes the new size take
        // effect.
        layoutParams?.let {
            it.width = (width * unit).toInt()
            it.height = (height * unit).toInt()
            layoutParams = it
        }
        paint.strokeWidth = strokeWidth * unit
        totalSeconds = seconds
        elapsedSeconds = 0
        this.onTick = onTick
    }

    fun startTimer() {
        // Ignores a second start and refuses when no time is left, which includes a total of 0.
        if (running || elapsedSeconds >= totalSeconds) {
            return
        }
        running = true
        handler.postDelayed(tick, 1000)
    }

    fun pauseTimer() {
        running = false
        handler.removeCallbacks(tick)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (totalSeconds <= 0) {
            return
        }
        // Insets by half the stroke so the ring is not clipped. The sweep starts at the top; with
        // 5 seconds total and 1 elapsed, it covers 288 degrees.
        val inset = paint.strokeWidth / 2
        rect.set(inset, inset, width - inset, height - inset)
        canvas.drawArc(rect, -90f, 360f * (totalSeconds - elapsedSeconds) / totalSeconds, false, paint)
    }
}
