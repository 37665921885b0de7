/*
 * Picks nothing when there is no controller or canPlay() fails, keeps the current item while the
 * list scrolls, and defers to BasePlayRule's pick once scrolling is idle or no item is current.
 */
package com.zaltatro.fanxing.modul.playlist.rule

import android.support.v7.widget.RecyclerView
import com.zaltatro.fanxing.modul.playlist.ListVideoPlayController
import com.zaltatro.fanxing.modul.playlist.SelectedItem

/**
 * 基于控制器的列表播放规则
 *
 * @package com.zaltatro.fanxing.modul.playlist.rule
 */

class ControllerPlayRule(private val playController: ListVideoPlayController) :
    BasePlayRule(playController) {

    override fun pickNext(): SelectedItem? {
        controller ?: return null
        if (!canPlay()) return null
        if (controller?.scrollState == RecyclerView.SCROLL_STATE_IDLE
            || currentItem == null
        ) {
            return super.pickNext()
        }
        return currentItem
    }
}
