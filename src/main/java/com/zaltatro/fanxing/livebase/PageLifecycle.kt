package com.zaltatro.fanxing.livebase

import android.view.View

interface PageLifecycle {
    fun onViewCreated(view: View)

    fun onCreate()

    fun onResume()

    fun onPause()

    fun onDestroy()

    companion object

    /**
     * Callers pass an int, a string and a code to onEvent, and can ask isActive whether the page
     * is active.
     */
    interface LifecycleCallback {
        fun isActive(): Boolean

        fun onEvent(param: Int, value: String, code: Int)
    }
}
