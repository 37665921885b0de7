/*
 * Waits for the host app's login to finish and reports success or cancel once. startLogin succeeds
 * at once if the user is already logged in; otherwise it registers on EventBus2, stores the
 * callback and starts login with request code 256. Success arrives as a type-257 UserStateEvent,
 * and cancel as handleResultCode(256) while no user is logged in. takeCallback hands the callback
 * out at most once, so whichever signal comes first wins and later ones are ignored.
 */
package com.zaltatro.fanxing.allinone.watch.tmeland.login

import android.content.Context
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade
import com.zaltatro.fanxing.allinone.common.event.EventBus2
import com.zaltatro.fanxing.allinone.common.user.event.UserStateEvent
import com.zaltatro.fanxing.allinone.watch.tmeland.helper.TMELandUserHelper

class TMELandLoginHelper {
    
    interface LoginCallback {
        fun onLoginSuccess()
        
        fun onLoginCancel()
    }

    /**
     * Pending callback; it is null when no login is waiting or after a result has been taken.
     */
    private var callback: LoginCallback? = null

    private fun registerEventBus() {
        // The check keeps repeated starts from registering the same instance twice.
        if (!EventBus2.getDefault().isRegistered(this)) {
            EventBus2.getDefault().register(this)
        }
    }

    private fun unregisterEventBus() {
        if (EventBus2.getDefault().isRegistered(this)) {
            EventBus2.getDefault().unregister(this)
        }
    }

    fun clear() {
        unregisterEventBus()
        callback = null
    }

    fun startLogin(context: Context, callback: LoginCallback?) {
        if (TMELandUserHelper.isLoggedIn()) {
            // When the user is already logged in, success fires at once without registering or
            // storing the callback.
            callback?.onLoginSuccess()
            return
        }
        registerEventBus()
        this.callback = callback
        // 256 is the request code handed back to handleResultCode
        FanxingAppFacade.startLoginForResult(context, 256)
    }

    fun onEventMainThread(event: UserStateEvent?) {
        // 257 marks a completed login
        if (event != null && event.type == 257) {
            unregisterEventBus()
            takeCallback()?.onLoginSuccess()
        }
    }

    fun handleResultCode(resultCode: Int) {
        if (resultCode == 256) {
            // If the user is logged in when the result arrives, the callback is left in place so
            // the 257 event can report success.
            if (TMELandUserHelper.isLoggedIn()) {
                return
            }
            takeCallback()?.apply {
                unregisterEventBus()
                onLoginCancel()
            }
        }
    }

    /**
     * Reads the callback and clears it in one step, which prevents a second outcome from firing.
     */
    private fun takeCallback(): LoginCallback? {
        val current = callback
        callback = null
        return current
    }
}
