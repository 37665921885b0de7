package com.zaltatro.fanxing.base

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup

/**
 * Proxy adapter of one view type: a list adapter hands it the creation and the binding of the rows
 * of that type. Subclasses create holders (createViewHolder, createHolder or inflateViewHolder) and
 * bind each item (bindItem, bindViewHolder or onBindViewHolder); each entry falls through to the next.
 */
abstract class BaseRecyclerAdapter<VH : RecyclerView.ViewHolder, T> {
    open fun createViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        return createHolder(parent, viewType)
    }

    open fun createHolder(parent: ViewGroup?, viewType: Int): VH {
        return inflateViewHolder(parent, viewType)
    }

    open fun inflateViewHolder(parent: ViewGroup?, viewType: Int): VH {
        throw UnsupportedOperationException("no holder for view type $viewType")
    }

    open fun bindItem(holder: VH?, item: T?, position: Int) {
        bindViewHolder(holder, item, position)
    }

    open fun bindViewHolder(holder: VH?, entity: T?, position: Int) {
        onBindViewHolder(holder, entity, position)
    }

    open fun onBindViewHolder(holder: VH?, data: T?, position: Int) {
    }
}
