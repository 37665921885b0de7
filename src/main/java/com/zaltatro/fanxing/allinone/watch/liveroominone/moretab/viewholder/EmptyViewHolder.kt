package com.zaltatro.fanxing.allinone.watch.liveroominone.moretab.viewholder

import android.view.View

/**
 * 空白条目
 */
class EmptyViewHolder(itemView: View?) : MoreTabViewHolder(itemView)
