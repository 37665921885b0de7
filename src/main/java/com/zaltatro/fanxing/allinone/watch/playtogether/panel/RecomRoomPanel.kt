/*
 * Creates one PlayBroadcastViewHolder on the first createViewHolder call and reuses it after that.
 * It passes refresh and stop calls on to that holder. Both calls do nothing until createViewHolder
 * has run. refresh also returns early when isHostInvalid() reports true.
 */
package com.zaltatro.fanxing.allinone.watch.playtogether.panel

import android.app.Activity
import android.view.View
import com.zaltatro.fanxing.allinone.common.base.MessageFactory
import com.zaltatro.fanxing.allinone.watch.playtogether.adapter.PlayBroadcastViewHolder
import com.zaltatro.fanxing.allinone.watch.playtogether.adapter.PlayTogetherAdapter3
import com.zaltatro.fanxing.allinone.watch.playtogether.entity.PlayRecomRoomEntity
import java.util.ArrayList

/**
 * 推荐房间面板,持有其ViewHolder
 */
class RecomRoomPanel(activity: Activity, private val blockProvider: () -> ArrayList<PlayRecomRoomEntity>) :
        MessageFactory(activity), PlayTogetherAdapter3.ViewHolderFactory {
    private var adapter: PlayBroadcastViewHolder? = null

    override fun createViewHolder(parent: View): PlayBroadcastViewHolder {
        // Later calls return the cached holder even when a different parent is passed, so the
        // parent matters only on the first call.
        return adapter ?: PlayBroadcastViewHolder(parent, blockProvider).also { adapter = it }
    }

    /** The page's name for refresh. */
    fun updateRooms() = refresh()

    /**
     * 刷新
     */
    fun refresh() {
        if (isHostInvalid()) return
        adapter?.refreshView()
    }

    /**
     * 停止
     */
    fun stop() {
        adapter?.refreshAnimation()
    }
}
