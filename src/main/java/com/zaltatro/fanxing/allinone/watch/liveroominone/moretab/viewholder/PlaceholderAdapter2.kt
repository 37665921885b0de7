/*
 * Adapter whose rows are placeholders: createHolder inflates the placeholder layout into a
 * PlaceholderViewHolder2 and createViewHolder delegates to it.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.moretab.viewholder

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.zaltatro.fanxing.allinone.resource.ResourceIds
import com.zaltatro.fanxing.base.BaseRecyclerAdapter

/**
 * 适配器：PlaceholderViewHolder2
 */
class PlaceholderAdapter2: BaseRecyclerAdapter<PlaceholderViewHolder2, Any>() {

    /**
     * Items may be of any type and are never read; nothing is bound, so each row is just the
     * inflated layout.
     */
    override fun bindItem(viewHolder: PlaceholderViewHolder2?, item: Any?, itemPosition: Int) {
    }

    override fun createViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        return createHolder(parent, viewType)
    }

    override fun createHolder(parent: ViewGroup?, viewType: Int): PlaceholderViewHolder2 {
        // parent supplies only the context; no root view is used.
        val rootView = LayoutInflater.from(parent?.context).inflate(ResourceIds.LayoutIds.more_tab_placeholder_layout, null)
        return PlaceholderViewHolder2(rootView)
    }
}
