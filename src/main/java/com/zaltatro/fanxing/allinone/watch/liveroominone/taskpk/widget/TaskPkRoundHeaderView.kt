/*
 * Counts down whole seconds on the main thread: show rounds the given milliseconds up, displays
 * the title and count, and posts tick one second later. Each tick lowers the count, redraws it,
 * tells countDownListener the new value and reposts until zero, when the view hides itself. reset
 * cancels the pending tick and hides the view.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.taskpk.widget

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.widget.TextView

/**
 * 任务PK一轮开始前的倒计时：标题和剩余的秒数，每秒告诉 countDownListener 剩余秒数，到 0 为止。
 */
class TaskPkRoundHeaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    TextView(context, attrs) {

    var isRedSide = true
        set(value) {
            // Changing the side recolours the text at once.
            field = value
            setTextColor(if (value) RED else BLUE)
        }

    var countDownListener: ((Long) -> Unit)? = null

    private val handler = Handler(Looper.getMainLooper())
    private var title = ""
    private var seconds = 0L
    private val tick = object : Runnable {
        override fun run() {
            seconds--
            showCountdown()
            countDownListener?.invoke(seconds)
            if (seconds > 0) {
                handler.postDelayed(this, 1000)
            } else {
                visibility = GONE
            }
        }
    }

    init {
        gravity = Gravity.CENTER
        setTextColor(RED)
        visibility = GONE
    }

    /** Shows the title with the time left (in milliseconds) and counts it down. */
    fun show(title: String, countDownMillis: Long) {
        this.title = title
        // Rounds up: 4500 ms gives 5, 1 ms gives 1 and 0 ms gives 0; from 5 the ticks report 4, 3,
        // 2, 1, 0 and hide at 0.
        seconds = (countDownMillis + 999) / 1000
        // Cancelling first makes a second show restart the count instead of running two ticks at
        // once.
        handler.removeCallbacks(tick)
        showCountdown()
        visibility = VISIBLE
        // With zero seconds no tick is posted, so the view stays visible at 0 until reset.
        if (seconds > 0) {
            handler.postDelayed(tick, 1000)
        }
    }

    private fun showCountdown() {
        text = "$title $seconds"
    }

    fun reset() {
        handler.removeCallbacks(tick)
        seconds = 0
        text = ""
        visibility = GONE
    }

    companion object {
        private const val RED = -0xa586
        private val BLUE = Color.rgb(0x5A, 0xB4, 0xFF)
    }
}
