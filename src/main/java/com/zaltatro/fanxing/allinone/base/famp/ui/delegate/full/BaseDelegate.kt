/*
 * Base class for helpers that work for an Activity: it holds the Activity and a Handler.Callback
 * and reports through isFinished whether the host is gone. It forwards Messages built by
 * obtainMessage to the callback through dispatchMessage. onDestroy marks the delegate inactive and
 * drops the callback, so later dispatches do nothing and isFinished becomes true. The lifecycle
 * hooks are empty for subclasses to override.
 */
package com.zaltatro.fanxing.allinone.base.famp.ui.delegate.full

import android.app.Activity
import android.content.res.Configuration
import android.os.Build
import android.os.Handler
import android.os.Message

abstract class BaseDelegate(activity: Activity?, callback: Handler.Callback?) {

    private var callback: Handler.Callback? = callback
    private var active: Boolean = true

    val activity: Activity? = activity

    // Activity为空、正在结束、已销毁，或delegate已销毁时为true
    open val isFinished: Boolean
        get() {
            if (activity == null) {
                return true
            }
            if (activity!!.isFinishing) {
                return true
            }
            // Activity.isDestroyed exists only from API 17, so older devices skip this check and
            // rely on isFinishing and the active flag.
            if (Build.VERSION.SDK_INT >= 17 && activity!!.isDestroyed) {
                return true
            }
            return if (!active) {
                return true
            } else {
                false
            }
        }

    open fun onDestroy() {
        active = false
        callback = null
    }

    open fun onStart() {

    }

    open fun onResume() {

    }

    open fun onPause() {

    }

    open fun onStop() {

    }

    open fun onConfigurationChanged(newConfig: Configuration) {

    }

    /**
     * After onDestroy the callback is null, so messages are silently dropped.
     */
    fun dispatchMessage(message: Message) {
        callback?.handleMessage(message)
    }

    /**
     * Message.obtain takes a message from the shared pool instead of allocating a new one.
     */
    fun obtainMessage(what: Int): Message {
        val message = Message.obtain()
        message.what = what
        return message
    }

    fun obtainMessage(what: Int, obj: Any?): Message {
        val message = Message.obtain()
        message.what = what
        message.obj = obj
        return message
    }
}
