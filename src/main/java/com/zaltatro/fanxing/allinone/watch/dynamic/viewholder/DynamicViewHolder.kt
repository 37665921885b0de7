/*
 * RecyclerView row whose two action views each forward a click to the ClickListener that is
 * currently set. The handlers read the field when the click happens, so the listener can be set or
 * replaced after construction.
 */
package com.zaltatro.fanxing.allinone.watch.dynamic.viewholder

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zaltatro.fanxing.allinone.resource.R

class DynamicViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.dynamic_action_item, parent, false)) {

    /**
     * Read at click time; while it is null, taps do nothing.
     */
    private var clickListener: ClickListener? = null

    private val firstActionView = itemView.findViewById<View>(R.id.dynamic_first_action)
    private val secondActionView = itemView.findViewById<View>(R.id.dynamic_second_action)

    init {
        // findViewById gives null when the layout lacks that id, and then no handler is attached.
        firstActionView?.setOnClickListener {
            clickListener?.onFirstClick()
        }
        secondActionView?.setOnClickListener {
            clickListener?.onSecondClick()
        }
    }

    fun setClickListener(clickListener: ClickListener?) {
        this.clickListener = clickListener
    }

    interface ClickListener {

        fun onFirstClick()

        fun onSecondClick()

    }
}
