/*
 * Reads AppConstants.isFlagEnabled() once, keeps the answer in a companion-level Boolean? and
 * returns that cached value from isEnabled() afterwards; passing null to setCachedValue makes the
 * next isEnabled() read the constant again.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper

import com.zaltatro.fanxing.allinone.common.constant.AppConstants

class CachedFlagHelper {

    companion object {

        private var cachedValue: Boolean? = null

        fun getCachedValue(): Boolean? {
            return cachedValue
        }

        fun setCachedValue(value: Boolean?) {
            cachedValue = value
        }

        @JvmStatic
        fun isEnabled(): Boolean {
            if (getCachedValue() == null) {
                setCachedValue(AppConstants.isFlagEnabled())
            }
            return getCachedValue()!!
        }
    }
}
