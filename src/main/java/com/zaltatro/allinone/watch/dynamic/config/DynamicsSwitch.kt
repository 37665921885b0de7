/*
 * Reads the dynamics switch from AppConstants once, on the first isEnabled call, then returns that
 * cached value for the rest of the process.
 */
package com.zaltatro.allinone.watch.dynamic.config

import com.zaltatro.fanxing.allinone.common.constant.AppConstants

object DynamicsSwitch {

    private var loaded = false
    private var enabled = true

    private fun ensureLoaded() {
        if (loaded) return
        enabled = AppConstants.isDynamicsSwitchEnabled()
        loaded = true
    }

    @JvmStatic
    fun isEnabled(): Boolean {
        ensureLoaded()
        return enabled
    }
}
