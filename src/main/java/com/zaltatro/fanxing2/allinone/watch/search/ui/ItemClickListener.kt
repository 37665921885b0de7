/*
 * Forwards a click on a search result row to the adapter's item click listener, if one is set,
 * along with the holder's current position.
 */
package com.zaltatro.fanxing2.allinone.watch.search.ui

import android.view.View

internal class ItemClickListener(private val holder: SearchDynamicsAdapter.DynamicsViewHolder,
                                 private val adapter: SearchDynamicsAdapter) : View.OnClickListener {

    override fun onClick(v: View?) {

        adapter.getOnItemClickListener()?.onItemClick(holder.itemView, holder.adapterPosition)

    }

}
