/*
 * Wraps an inflated item view so the adapter can show its empty-state layout.
 */
package com.zaltatro.fanxing.allinone.watch.playtogether.adapter

import android.support.v7.widget.RecyclerView
import android.view.View

class EmptyHolder(private val view: View, itemView: View) : RecyclerView.ViewHolder(itemView)
