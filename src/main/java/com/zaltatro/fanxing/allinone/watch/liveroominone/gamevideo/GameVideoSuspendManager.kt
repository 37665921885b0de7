/*
 * Tracks whether a highlight video is shown suspended and for how long, using process-wide
 * singleton state. The feature switch and the display interval are read from AppConstants once,
 * when the object is first initialised. A caller marks the suspension and sets a start time.
 * checkSuspended then posts a GameVideoConstants event on EventBus2 once the interval has passed,
 * and clearSuspended resets all three state fields.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.gamevideo

import com.zaltatro.fanxing.allinone.adapter.AdapterProvider
import com.zaltatro.fanxing.allinone.common.event.EventBus2
import com.zaltatro.fanxing.allinone.common.constant.AppConstants
import com.zaltatro.fanxing.allinone.common.constant.FAConstantKey
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.GameVideoEntity
import com.zaltatro.fanxing.allinone.watch.liveroominone.gamevideo.constant.GameVideoConstants
import kotlin.jvm.JvmStatic

object GameVideoSuspendManager {

    private var suspendStartTime = 0L
    private var isSuspended = false
    private var suspendedEntity: GameVideoEntity? = null

    // 是否开启悬浮
    private val suspendEnabled: Int = AppConstants.getInt(FAConstantKey.fx_game_highlight_video_suspend_enable)
    // 悬浮显示时长(s)
    private var displayIntervalSeconds: Long = AppConstants.getLong(
        FAConstantKey.fx_game_highlight_video_suspend_display_interval)

    fun checkSuspended(): Boolean {
        // Runs only when both a start time and the suspended flag are set. Zeroing the start time
        // after posting makes the event fire once per timer, while isSuspended stays true until
        // clearSuspended is called.
        if (suspendStartTime > 0 && isSuspended) {
            if (System.currentTimeMillis() - suspendStartTime >= getDisplayIntervalMillis()) {
                setSuspendStartTime(0)
                EventBus2.getInstance().post(GameVideoConstants())
            }
        }
        return isSuspended
    }

    fun setSuspendStartTime(suspendStartTime: Long) {
        GameVideoSuspendManager.suspendStartTime = suspendStartTime
    }

    fun markSuspended() {
        isSuspended = true
    }

    fun clearSuspended() {
        isSuspended = false
        setSuspendStartTime(0L)
        setSuspendedEntity(null)
    }

    fun setSuspendedEntity(entity: GameVideoEntity?) {
        suspendedEntity = entity
    }

    @JvmStatic
    fun isSuspendEnabled(): Boolean {
        return AdapterProvider.isReady() && suspendEnabled == 1
    }

    fun getSuspendedEntity(): GameVideoEntity? {
        return suspendedEntity
    }

    fun updateSuspendedEntity(entity: GameVideoEntity?) {
        // Only replaces an entity that is already set with a non-null one. It neither starts
        // tracking nor clears it.
        if (suspendedEntity != null && entity != null) {
            suspendedEntity = entity
        }
    }

    @JvmStatic
    fun getDisplayIntervalMillis(): Long {
        // A negative configured value is clamped to 0 and kept, so the next check posts at once. A
        // value of 5 gives 5000 ms.
        if (displayIntervalSeconds < 0) {
            displayIntervalSeconds = 0
        }
        return displayIntervalSeconds * 1000
    }
}
