package com.zaltatro.fanxing.livebase

import android.view.View

interface PageLifecycle {
    fun onViewCreated(view: View)

    fun onCreate()

    fun onResume()

    fun onPause()

    fun onDestroy()

    /** The page lets the part's views go (a MessageFactory's detachView). */
    fun detachView()

    /** The part stops taking events and messages (a MessageFactory's release). */
    fun release()

    /** The user's identity was verified: as onCreate, which fetches the gift. */
    fun onAuthSuccess() = onCreate()

    /** As onDestroy, which asks whether a gift waits. */
    fun check() = onDestroy()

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
