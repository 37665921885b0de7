/*
 * Serves anchor entries to a RecyclerView through BaseRecyclerAdapter. Item views come from the
 * anchor_login_item layout and are wrapped in an AnchorLoginViewHolder, and each bind passes the
 * row's data to that holder's bind method. Both overrides only delegate to the public create and
 * bind helpers.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.moretab.viewholder

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.zaltatro.fanxing.allinone.resource.ResourceIds
import com.zaltatro.fanxing.base.BaseRecyclerAdapter
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.MoreSlideTabAnchorLoginEntity

class AnchorLoginAdapter: BaseRecyclerAdapter<RecyclerView.ViewHolder, Any>() {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, data: Any?, position: Int) {
        // Both casts assume every holder came from createAnchorHolder and every item is an anchor
        // entity; a null holder makes the bind do nothing.
        bindAnchorHolder(holder as AnchorLoginViewHolder?, data as MoreSlideTabAnchorLoginEntity?, position)
    }

    override fun createViewHolder(group: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        return createAnchorHolder(group, viewType)
    }

    /**
     *创建主播更多面板分页滑动条子项
     */
    fun createAnchorHolder(parent: ViewGroup?, viewType: Int): AnchorLoginViewHolder {
        val view = LayoutInflater.from(parent?.context).inflate(ResourceIds.LayoutIds.anchor_login_item, parent, false)
        return AnchorLoginViewHolder(view)
    }

    /**
     * 绑定主播更多面板分页滑动条子项
     */
    fun bindAnchorHolder(holder: AnchorLoginViewHolder?, data: MoreSlideTabAnchorLoginEntity?, position: Int){
        holder?.bind(data)
    }
}
