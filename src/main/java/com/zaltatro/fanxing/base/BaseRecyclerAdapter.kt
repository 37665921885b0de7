package com.zaltatro.fanxing.base

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup

/**
 * Subclasses create holders per view type and bind each item.
 */
abstract class BaseRecyclerAdapter<T, VH : RecyclerView.ViewHolder> {
    abstract fun createViewHolder(parent: ViewGroup, viewType: Int): VH
    abstract fun bindItem(holder: VH, item: T, position: Int)
}
