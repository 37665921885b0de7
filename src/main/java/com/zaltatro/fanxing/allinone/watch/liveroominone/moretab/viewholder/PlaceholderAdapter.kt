/*
 * Adapter for placeholder rows in the more tab: each holder wraps a freshly inflated placeholder
 * item layout, and binding ignores the entity, so all placeholder rows look the same.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.moretab.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.zaltatro.fanxing.allinone.res.ResourceIds.LayoutIds
import com.zaltatro.fanxing.base.BaseRecyclerAdapter

class PlaceholderAdapter : BaseRecyclerAdapter<PlaceholderViewHolder, Any>() {
    override fun inflateViewHolder(parent: ViewGroup?, viewType: Int): PlaceholderViewHolder {
        val inflater = LayoutInflater.from(parent?.context)
        val view = inflater.inflate(LayoutIds.moreTabPlaceholderItem, null)
        return PlaceholderViewHolder(view)
    }

    override fun bindViewHolder(holder: PlaceholderViewHolder?, entity: Any?, position: Int) {

    }
}
