package com.zaltatro.fanxing.livebase

import android.content.Context

/**
 * 将各项回调依次分发给所有已注册的实现
 */
object AppLifecycleDispatcher : LiveStateHelper {
    /**
     * A plain ArrayList. Helpers must not be added while a dispatch loop is iterating, or the loop
     * throws ConcurrentModificationException.
     */
    private val mApps: MutableList<LiveStateHelper> = ArrayList()

    /**
     * Nothing stops duplicates, so a helper added twice is called twice. No helper is ever
     * removed.
     */
    fun addListener(app: LiveStateHelper) {
        mApps.add(app)
    }

    /**
     * Every dispatch calls helpers in the order they were registered.
     */
    override fun attach(context: Context?) {
        for (app in mApps) {
            app.attach(context)
        }
    }

    override fun init() {
        for (app in mApps) {
            app.init()
        }
    }

    override fun release() {
        for (app in mApps) {
            app.release()
        }
    }

    /**
     * None of the registered helpers keeps memory that it could give back, so memory warnings
     * reach none of them.
     */
    fun onLowMemory() {
    }

    fun onTrimMemory(level: Int) {
    }

    override fun setMode(mode: Int) {
        for (app in mApps) {
            app.setMode(mode)
        }
    }
}
