package com.zaltatro.fanxing.modul.mine.config

import com.zaltatro.fanxing.allinone.common.constant.AppConstants
import kotlin.jvm.JvmStatic

object FeatureSwitch {

    private var initialized = false
    private var enabled = true

    /** Whether the user page shows the fanxing id where there is no room id. */
    @JvmStatic
    fun isShowFanxingId(): Boolean = isEnabled()

    @JvmStatic
    fun isEnabled(): Boolean {
        loadSwitch()
        return enabled
    }

    /**
     * AppConstants is read only on the first call. Later calls return the cached value and never
     * see a change.
     */
    private fun loadSwitch() {
        if (initialized) return
        enabled = AppConstants.isFeatureEnabled()
        initialized = true
    }
}
