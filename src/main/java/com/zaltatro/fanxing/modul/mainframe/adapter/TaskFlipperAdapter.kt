/*
 * Backs a RecyclerView of task flipper rows, each a FlipperUiBean shown by a
 * TaskFlipperViewHolder. setItems copies the list in and redraws all rows, and binding reads the
 * item at the given position.
 */
package com.zaltatro.fanxing.modul.mainframe.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.zaltatro.fanxing.R
import com.zaltatro.fanxing.allinone.common.base.Logger
import com.zaltatro.fanxing.modul.mainframe.adapter.viewholder.TaskFlipperViewHolder
import com.zaltatro.fanxing.modul.mainframe.adapter.viewholder.TaskFlipperViewHolder.FlipperUiBean

class TaskFlipperAdapter: RecyclerView.Adapter<TaskFlipperViewHolder>() {

    private val items = mutableListOf<FlipperUiBean>()

    fun setItems(newItems: List<FlipperUiBean>) {
        // List equality compares elements, so a content-equal list skips the log and the redraw;
        // unlike FuncAdapter, an empty list is accepted and clears the rows.
        if (items == newItems) {
            return
        }
        Logger.log("LiveHelperRobotDelegate", "notifyDataSetChanged")
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TaskFlipperViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.fx_task_flipper_item, parent, false)
        return TaskFlipperViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: TaskFlipperViewHolder, position: Int) {
        // Guards against a position past the end of the list; such a row keeps whatever it showed
        // before.
        if (position >= items.size) {
            return
        }
        val item = items[position]
        holder.bind(item)
    }

}
