/*
 * Decides whether a choose-star prompt may show by combining two limits. The first is a cooldown
 * in whole days since the last recorded cancel, which PreferenceStore persists. The second is an
 * in-memory cancel counter that starts at zero in each process. shouldShow needs the cooldown to
 * be over and the count to be below the configured maximum.
 */
package com.zaltatro.fanxing.modul.mainframe.helper

import com.zaltatro.fanxing.allinone.common.constant.AppConstants
import com.zaltatro.fanxing.allinone.common.preference.PreferenceStore
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

object StarCancelPolicy {
    private var cancelCount = 0

    /**
     * Formatting and reparsing cuts today to midnight. Because the value is lazy, it is fixed at
     * first use for the rest of the process.
     */
    private val currentData: Date by lazy {
        try {
            val dateFormat = SimpleDateFormat("yyyy-MM-dd")
            dateFormat.parse(dateFormat.format(Date()))
        } catch (e: ParseException) {
            Date()
        }
    }

    private val lastCancelDate: Date by lazy {
        // The default 0L is the epoch, so with no stored cancel the cooldown is already over.
        Date(PreferenceStore.getValue("KEY_SHOW_CHOOSE_STAR_CANCEL_TIME", 0L))
    }

    // 86400000 ms = one day
    private fun isCooldownOver(): Boolean {
        // Integer division floors the result. For example, 36 hours gives 1 day.
        return (currentData.time - lastCancelDate.time) / 86400000 >= AppConstants.getChooseStarCancelIntervalDays()
    }

    fun shouldShow(): Boolean {
        return isCooldownOver() && !isCancelLimitReached()
    }

    fun recordCancel() {
        // The cached date is updated along with the store, so shouldShow sees the new cooldown
        // right away in this process.
        lastCancelDate.time = currentData.time
        PreferenceStore.putValue("KEY_SHOW_CHOOSE_STAR_CANCEL_TIME", currentData.time)
    }

    fun isCancelLimitReached(): Boolean {
        return cancelCount >= AppConstants.getChooseStarMaxCancelCount()
    }

    fun incrementCancelCount() {
        cancelCount++
    }

    fun resetCancelCount() {
        cancelCount = 0
    }
}
