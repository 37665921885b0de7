/*
 * Adapter for blank spacer rows in the more tab: it inflates the empty item layout into an
 * EmptyViewHolder and binds nothing, so it accepts entities of any type.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.moretab.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.zaltatro.fanxing.allinone.res.ResourceIds.LayoutIds
import com.zaltatro.fanxing.base.BaseRecyclerAdapter

class EmptyAdapter : BaseRecyclerAdapter<EmptyViewHolder, Any>() {
    override fun inflateViewHolder(parent: ViewGroup?, viewType: Int): EmptyViewHolder {
        val inflater = LayoutInflater.from(parent?.context)
        val view = inflater.inflate(LayoutIds.moreTabEmptyItem, null)
        return EmptyViewHolder(view)
    }

    /**
     * There is nothing to bind; the row's look comes from the layout alone.
     */
    override fun bindViewHolder(holder: EmptyViewHolder?, entity: Any?, position: Int) {

    }
}
