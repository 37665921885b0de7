/*
 * Adapter for a mini program play list: createHolder inflates the list item layout into an
 * MpPlayViewHolder, createViewHolder delegates to it, and bindItem passes each entry with its
 * position to bindPlayList.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.moretab.viewholder

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.zaltatro.fanxing.allinone.resource.ResourceIds
import com.zaltatro.fanxing.allinone.watch.miniprogram.play.MpPlayListEntity
import com.zaltatro.fanxing.base.BaseRecyclerAdapter

/**
 * 适配器：MpPlayViewHolder
 */
class MpPlayListAdapter : BaseRecyclerAdapter<MpPlayViewHolder, MpPlayListEntity>() {
    override fun bindItem(
        viewHolder: MpPlayViewHolder?,
        item: MpPlayListEntity?,
        itemPosition: Int
    ) {
        // The position goes along with the entry, which may be null.
        viewHolder?.bindPlayList(item, itemPosition)
    }

    override fun createViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        return createHolder(parent, viewType)
    }

    override fun createHolder(parent: ViewGroup?, viewType: Int): MpPlayViewHolder {
        // Inflating against parent with attachToRoot false keeps the item root's layout
        // attributes; RecyclerView attaches the view itself.
        val rootView = LayoutInflater.from(parent?.context).inflate(ResourceIds.LayoutIds.mp_play_list_item_layout, parent, false)
        return MpPlayViewHolder(rootView)
    }

}
