/*
 * Player callback that, on a player event, stops the shared music player and passes the stored
 * flag to the panel's updateMusicState at most once, reading the panel through a weak reference.
 */
package com.zaltatro.fanxing.allinone.watch.nft

import com.zaltatro.fanxing.allinone.watch.liveroominone.playmusic.MusicPlayerManager
import java.lang.ref.WeakReference

class WeakPlayCallback(
    private val target: NewYearCollectionPanel?,
    private val argument: Boolean?
) : MusicPlayerManager.PlayerCallback {
    // Makes sure the panel is only updated once
    private var fired: Boolean = false
    private var targetRef: WeakReference<NewYearCollectionPanel>? = null

    init {
        if (target != null) {
            targetRef = WeakReference(target)
        }
    }

    override fun onPlayerEvent(playerManager: MusicPlayerManager?) {
        // If no panel was given or it has been collected, the event is ignored entirely, including
        // the stop.
        val host = targetRef?.get() ?: return
        // Stopping happens on every event with a live panel, even after the update has fired.
        MusicPlayerManager.getInstance().stop()
        if (!fired) {
            fired = true
            host.updateMusicState(argument)
        }
    }

    override fun onPlayerReset() {
    }
}
