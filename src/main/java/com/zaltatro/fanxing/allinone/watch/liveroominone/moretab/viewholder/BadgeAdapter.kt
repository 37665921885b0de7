/*
 * Supplies badge rows for the more-tab list: each holder is built by inflating the badge item
 * layout and wrapping it in a BadgeViewHolder, while binding leaves the holder as inflated.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.moretab.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.zaltatro.fanxing.allinone.res.ResourceIds.LayoutIds
import com.zaltatro.fanxing.allinone.watch.liveroominone.moretab.entity.MoreTabDataEntity
import com.zaltatro.fanxing.base.BaseRecyclerAdapter

class BadgeAdapter : BaseRecyclerAdapter<BadgeViewHolder, MoreTabDataEntity.ModuleEntity>() {

    override fun inflateViewHolder(
        parent: ViewGroup?,
        viewType: Int
    ): BadgeViewHolder {
        val inflater = LayoutInflater.from(parent?.context)
        // The item view is inflated without a parent, so it is not attached here; the list
        // attaches it once the holder is used.
        val view = inflater.inflate(LayoutIds.moreTabBadgeItem, null)
        return BadgeViewHolder(view)
    }

    /**
     * Nothing is read from the entity or position, so every badge row shows only what the layout
     * and the holder's constructor set up.
     */
    override fun bindViewHolder(
        holder: BadgeViewHolder?,
        entity: MoreTabDataEntity.ModuleEntity?,
        position: Int
    ) {
    }

}
