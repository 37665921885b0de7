package com.zaltatro.fanxing.modul.mainframe.helper

import com.zaltatro.fanxing.allinone.common.constant.AppConstants
import com.zaltatro.fanxing.allinone.common.utils.log.LogConfig

object DeveloperFlags {
    private var initialized = false
    private var developerSwitch: Boolean = false
    private var configSwitch: Boolean = false

    /**
     * Only reported while developer mode is on; otherwise always false.
     */
    @JvmStatic
    val isDeveloperSwitchOn: Boolean
        get() = if (LogConfig.getInstance().isDeveloperMode()) {
            // Developer mode is checked on every call, but the flag value itself is cached.
            loadFlags()
            this.developerSwitch
        } else {
            false
        }

    /**
     * Not gated on developer mode.
     */
    @JvmStatic
    val isConfigSwitchOn: Boolean
        get() {
            loadFlags()
            return configSwitch
        }

    /** The developer switch under the name that the players' debug titles use. */
    @JvmStatic
    fun isOsFlagEnabled(): Boolean = isDeveloperSwitchOn

    /** The config switch under the name that the room cells' scale uses. */
    @JvmStatic
    fun isAlternativeScaleEnabled(): Boolean = isConfigSwitchOn

    /**
     * Both values are read from AppConstants once per process; later changes are not picked up.
     */
    private fun loadFlags() {
        if (!initialized) {
            developerSwitch = AppConstants.isDeveloperSwitchEnabled()
            configSwitch = AppConstants.isConfigSwitchEnabled()
            initialized = true
        }
    }
}
