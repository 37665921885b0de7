/*
 * Fetches game race notifications after a 2-second debounce and hands any non-empty list to
 * GameRaceNotifyChatMsg.sendNotifyList. scheduleRefresh cancels the pending task before posting,
 * so repeated calls within 2 seconds collapse into one fetch 2 seconds after the last call.
 * onPause cancels a pending task.
 */
package com.zaltatro.fanxing.allinone.watch.gameliveroom.gamerace.banner

import android.app.Activity
import com.zaltatro.fanxing.allinone.common.utils.CollectionUtils
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback
import com.zaltatro.fanxing.allinone.watch.gameliveroom.gamerace.GameRaceProtocolManager
import com.zaltatro.fanxing.allinone.watch.gameliveroom.gamerace.entity.GameRaceNotifyChatMsg
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.delegate.LiveRoomMediaBase
import com.zaltatro.fanxing.util.MainThreadUtils

class GameRaceNotifyDelegate(activity: Activity, mediaContext: MediaContext) :
    LiveRoomMediaBase(activity, mediaContext) {
    /**
     * Skips the fetch if the delegate detached during the delay.
     */
    private val refreshTask = Runnable {
        if (!isDetachedFromActivity) {
            fetchNotify()
        }
    }

    fun scheduleRefresh() {
        // Cancel-then-post keeps at most one pending refresh; e.g. calls at 0s and 1.5s give a
        // single fetch at 3.5s.
        MainThreadUtils.cancel(refreshTask)
        MainThreadUtils.postDelayed(refreshTask, 2000L)
    }

    private fun fetchNotify() {
        GameRaceProtocolManager.requestRaceNotify(object : NetworkCallback<GameRaceProtocolManager.RaceNotifyEntity>() {
            override fun onSuccess(data: GameRaceProtocolManager.RaceNotifyEntity?) {
                handleNotifyEntity(data)
            }

            override fun onFail(errorCode: Int?, errorMessage: String?) {
            }

            fun handleNotifyEntity(entity: GameRaceProtocolManager.RaceNotifyEntity?) {
                if (isDetachedFromActivity) {
                    return
                }
                // A null entity or an empty list sends nothing.
                if (entity == null || CollectionUtils.isEmpty(entity.list)) {
                    return
                }
                GameRaceNotifyChatMsg.sendNotifyList(entity.list)
            }

            override fun onNetworkError() {
            }
        })
    }

    override fun onPause() {
        super.onPause()
        // A refresh still waiting when the room pauses never runs.
        MainThreadUtils.cancel(refreshTask)
    }

    override fun onRelease() {
    }
}
