/*
 * Feeds a RecyclerView with FuncBean entries, inflating every row from one layout into a
 * FuncViewHolder. All holders share one MineEntryHolder, made with the adapter, for their taps,
 * and getClickHandler returns that same instance. setItems copies a new list in and redraws every
 * row, and binding passes each item with its position to the holder.
 */
package com.zaltatro.fanxing.modul.mainframe.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.zaltatro.fanxing.allinone.common.base.BaseActivity
import com.zaltatro.fanxing.allinone.common.base.BaseFragment
import com.zaltatro.fanxing.resources.ResourceIds
import com.zaltatro.fanxing.modul.mainframe.adapter.viewholder.FuncViewHolder
import com.zaltatro.fanxing.modul.mainframe.adapter.viewholder.MineEntryHolder
import com.zaltatro.fanxing.modul.mine.viewmodel.FuncBean

class FuncAdapter(private val activity: BaseActivity, private val baseFragment: BaseFragment, private val inLive: Boolean) : RecyclerView.Adapter<FuncViewHolder>() {

    private val items = mutableListOf<FuncBean>()

    /**
     * Created once and handed to every holder in onCreateViewHolder, so taps from all rows go
     * through this one object.
     */
    private val clickHandler: MineEntryHolder = MineEntryHolder(activity, baseFragment)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FuncViewHolder {
        val view = LayoutInflater.from(parent?.context).inflate(ResourceIds.LayoutIds.funcItem, parent, false)
        val holder = FuncViewHolder(view, activity, baseFragment, inLive)
        holder.clickHandler = clickHandler
        return holder
    }

    override fun onBindViewHolder(holder: FuncViewHolder, position: Int) {
        holder?.bind(items[position], position)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun getClickHandler(): MineEntryHolder {
        return clickHandler
    }

    fun setItems(newItems: List<FuncBean>?) {
        // Null or empty input keeps the current rows, and a list equal element by element to the
        // current one skips the redraw.
        if (newItems == null || newItems == items || newItems.isEmpty()) {
            return
        }
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }
}
