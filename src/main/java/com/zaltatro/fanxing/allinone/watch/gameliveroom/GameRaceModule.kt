/*
 * Media module that shows a game race banner in a game live room, creating the banner delegate on
 * first show and reusing it afterward. showGameRace does nothing unless GameRaceHelper enables
 * races. On first use it attaches the delegate to the module's view, registers it with the context
 * holder and then reloads the rank. hideGameRace and updateRaceState act only while a delegate
 * exists, and release drops it so the next show builds a new one.
 */
package com.zaltatro.fanxing.allinone.watch.gameliveroom

import android.app.Activity
import com.zaltatro.fanxing.allinone.common.base.BaseContextHolder
import com.zaltatro.fanxing.allinone.common.constant.AppConstants
import com.zaltatro.fanxing.allinone.watch.gameliveroom.gamerace.GameRaceHelper
import com.zaltatro.fanxing.allinone.watch.gameliveroom.gamerace.banner.GameRaceBannerDelegate
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.base.BaseMediaModule

class GameRaceModule(activity: Activity?, holder: BaseContextHolder?, mediaContext: MediaContext?) : BaseMediaModule(activity, holder, mediaContext) {

    private var raceController: GameRaceBannerDelegate? = null

    /**
     * Nothing to reset here, because the delegate is kept until release.
     */
    override fun reset() {

    }

    override fun release() {
        super.release()
        raceController = null
    }

    fun showGameRace() {
        if (GameRaceHelper.isRaceEnabled()) {
            if (raceController == null) {
                raceController = GameRaceBannerDelegate(activity, baseContextHolder, mediaContext)
                raceController?.also {
                    // The banner lays itself over the game room's view that the module was attached to.
                    attachedView?.let { view -> it.onViewCreated(view) }
                    baseContextHolder?.register(it)
                }
            }
            // Runs on every call, so each later show refreshes the rank.
            raceController?.reloadRaceRank()
        }
    }

    fun hideGameRace() {
        raceController?.onRaceReset()
    }

    fun updateRaceState(standAlone: Boolean, reason: Int) {
        // Room switches are forwarded only while AppConstants enables race state sync.
        if (AppConstants.isRaceStateSyncEnabled()) {
            raceController?.onRoomSwitched(standAlone, reason)
        }
    }
}
