/*
 * Adapter for module entities: createViewHolder delegates to createHolder, which inflates the
 * module layout into a ModuleViewHolder, and bindItem hands each item to that holder's bind.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.moretab.viewholder

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.zaltatro.fanxing.allinone.resource.ResourceIds
import com.zaltatro.fanxing.allinone.watch.liveroominone.moretab.entity.MoreTabDataEntity
import com.zaltatro.fanxing.base.BaseRecyclerAdapter

/**
 * 适配器：ModuleViewHolder
 */
class ModuleAdapter : BaseRecyclerAdapter<ModuleViewHolder, MoreTabDataEntity.ModuleEntity>() {

    override fun bindItem(viewHolder: ModuleViewHolder?, item: MoreTabDataEntity.ModuleEntity?, itemPosition: Int) {
        // A null item still reaches bind, which ignores it, so a recycled row keeps whatever it
        // showed before.
        viewHolder?.bind(item)
    }

    override fun createViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        return createHolder(parent, viewType)
    }

    override fun createHolder(parent: ViewGroup?, viewType: Int): ModuleViewHolder {
        // parent supplies only the context; the layout is inflated with no root view.
        val rootView = LayoutInflater.from(parent?.context).inflate(ResourceIds.LayoutIds.more_tab_module_layout, null)
        return ModuleViewHolder(rootView)
    }
}
