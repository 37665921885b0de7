package com.zaltatro.fanxing.allinone.watch.liveroominone.moretab.viewholder

import android.view.View

/**
 * 占位条目
 */
class PlaceholderViewHolder(itemView: View?) : MoreTabViewHolder(itemView) {

}
