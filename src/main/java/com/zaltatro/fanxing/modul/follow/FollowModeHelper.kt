/*
 * Reads the follow mode from AppConstants on the first query and answers every later range or mode
 * check from that cached number.
 */
package com.zaltatro.fanxing.modul.follow

import com.zaltatro.fanxing.allinone.common.constant.AppConstants

object FollowModeHelper {

    private var cachedValue: Int = 0
    private var initialized = false

    private fun ensureLoaded() {
        // The value is loaded once and never refreshed, so a later change in AppConstants is not
        // seen.
        if (!initialized) {
            cachedValue = AppConstants.getFollowMode()
            initialized = true
        }
    }

    @JvmStatic
    fun isInRange(): Boolean {
        ensureLoaded()
        // Inclusive range: 1, 2 and 3 pass, while 0 or 4 fail.
        return cachedValue in 1..3
    }

    @JvmStatic
    fun isModeTwo(): Boolean {
        ensureLoaded()
        return cachedValue == 2
    }

    @JvmStatic
    fun isModeThree(): Boolean {
        ensureLoaded()
        return cachedValue == 3
    }
}
