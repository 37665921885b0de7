/*
 * Fires notifyCallback after the view has been visible for stayTime seconds in total. The
 * countdown pauses while hidden and resumes with the time left. A delayed main-looper Handler
 * message marks expiry.
 */
package com.zaltatro.fanxing.modul.mainframe.question

import android.os.Handler
import android.os.Looper
import android.os.Message

internal class StayTimeTrigger(config: AnswerConfigEntity?) : BaseAnswerController(config) {

    private var stayTime: Long
    private var remainingTime: Long
    private var startTime = 0L
    private var handler: Handler? = null

    init {
        // Converts seconds to milliseconds, so 30 becomes 30000. Zero or less makes setVisible do
        // nothing.
        stayTime = (config?.stayTime ?: 0) * 1000L
        remainingTime = stayTime
    }

    override fun hide() {
        super.hide()
        handler?.removeCallbacksAndMessages(null)
    }

    override fun setVisible(visible: Boolean) {
        super.setVisible(visible)
        if (stayTime <= 0) return
        ensureHandler()
        handler?.let {
            if (visible) {
                // A countdown that was used up before being hidden fires at once and reloads the
                // full period.
                if (remainingTime <= 0) {
                    remainingTime = stayTime
                    notifyCallback()
                    return
                }
                // Already counting down, so the current stretch keeps running.
                if (it.hasMessages(TRIGGER_WHAT)) return
                startTime = System.currentTimeMillis()
                it.removeMessages(TRIGGER_WHAT)
                it.sendEmptyMessageDelayed(TRIGGER_WHAT, remainingTime)
            } else {
                // Keep the part of the stay time that has not elapsed yet
                if (it.hasMessages(TRIGGER_WHAT)) {
                    // With stayTime 30000, hiding after 12000 ms leaves 18000 ms for the next
                    // visible stretch.
                    val elapsed = System.currentTimeMillis() - startTime
                    remainingTime -= elapsed
                }
                it.removeMessages(TRIGGER_WHAT)
            }
        }
    }

    private fun ensureHandler() {
        if (handler != null) return
        handler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                if (msg.what == TRIGGER_WHAT) {
                    // Each expiry reloads the full time. It fires again only after
                    // setVisible(true) schedules a new message.
                    remainingTime = stayTime
                    notifyCallback()
                }
            }
        }
    }

    companion object {
        private const val TRIGGER_WHAT = 1
    }
}
