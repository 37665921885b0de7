package com.zaltatro.fanxing.leakmonitor.b

import android.util.Log

/**
 * Forwards debug, error and info messages to android.util.Log behind one process-wide switch. It
 * is off by default, so nothing is logged until setEnabled(true) is called.
 */
object Logger {

    /**
     * 日志开关，默认关闭
     */
    private var enabled: Boolean = false

    /**
     * 设置日志开关
     */
    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun debug(tag: String, msg: String) {
        if (!enabled) {
            return
        }
        Log.d(tag, msg)
    }

    fun error(tag: String, msg: String) {
        if (!enabled) {
            return
        }
        Log.e(tag, msg)
    }

    fun info(tag: String, msg: String) {
        if (!enabled) {
            return
        }
        Log.i(tag, msg)
    }


}
