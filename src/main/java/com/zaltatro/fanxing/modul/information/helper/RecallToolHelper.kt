/*
 * Decides whether a numbered feature may be used, and whether a recall red dot and a notify tip
 * should show. Feature 2 is the only one gated, by the public switchEntity that callers assign.
 * Every other code counts as usable and never shows the dot. The two display flags are read
 * through SpHelper once, defaulting to true, and are then cached in memory. The hide and clear
 * methods write false to both storage and cache.
 */
package com.zaltatro.fanxing.modul.information.helper

import android.content.Context
import com.zaltatro.fanxing.allinone.common.utils.SpHelper
import com.zaltatro.fanxing.modul.information.entity.RecallToolSwitchEntity
import kotlin.jvm.JvmStatic

/**
 * 召回功能Helper
 */
object RecallToolHelper {
    /**
     * While this is null, feature 2 is unusable and its tips fall back to the default text.
     */
    @JvmField
    var switchEntity: RecallToolSwitchEntity? = null
    /**
     * A null value means the flag has not yet been read from storage. After the first read the
     * cached value wins, so later storage changes made elsewhere are not seen.
     */
    private var redPointForRecall: Boolean? = null
    private var showNotifyTips: Boolean? = null

    @JvmStatic
    fun isFeatureUsable(feature: Int): Boolean {
        return when (feature) {
            2 -> canUseEntity()
            else -> true
        }
    }

    @JvmStatic
    fun getFeatureTips(feature: Int): String {
        return when (feature) {
            2 -> getEntityTips()
            else -> "当前功能不可用"
        }

    }

    private fun canUseEntity(): Boolean {
        // Only an exact value of 1 counts as usable; a null entity or any other value gives false.
        return switchEntity?.canUse == 1
    }

    private fun getEntityTips(): String {
        return switchEntity?.disableTips ?: "当前功能不可用"
    }

    @JvmStatic
    fun shouldShowRecallRedPoint(context: Context, type: Int, feature: Int, canUse: Boolean): Boolean {
        // When canUse is false this returns before touching storage, so the cache stays unloaded.
        if (!canUse) {
            return false
        }
        return when (feature) {
            2 -> {
                if (redPointForRecall == null) {
                    // The default is true, so the dot shows until clearRecallRedPoint has stored
                    // false.
                    redPointForRecall = SpHelper.getBoolean(context, "SP_KEY_RED_POINT_FOR_RECALL", true)
                }
                redPointForRecall ?: false
            }
            else -> false
        }
    }

    @JvmStatic
    fun shouldShowNotifyTips(context: Context): Boolean {
        if (showNotifyTips == null) {
            showNotifyTips = SpHelper.getBoolean(context, "SP_KEY_SHOW_NOTIFY_TIPS", true)
        }
        return showNotifyTips ?: false
    }

    @JvmStatic
    fun hideNotifyTips(context: Context) {
        // Both storage and cache get false, so the tip stays hidden for this process and after a
        // restart.
        SpHelper.put(context, "SP_KEY_SHOW_NOTIFY_TIPS", false)
        showNotifyTips = false
    }

    @JvmStatic
    fun clearRecallRedPoint(context: Context, type: Int, feature: Int, canUse: Boolean) {
        // This has the same guards as shouldShowRecallRedPoint: nothing is cleared when canUse is
        // false or the feature is not 2.
        if (!canUse) {
            return
        }
        when (feature) {
            2 -> {
                redPointForRecall = false
                SpHelper.put(context, "SP_KEY_RED_POINT_FOR_RECALL", false)
            }
            else -> {
            }
        }
    }
}
