/*
 * Bare MoreTabViewHolder that PlaceholderAdapter2 creates for placeholder rows.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.moretab.viewholder

import android.view.View

class PlaceholderViewHolder2(itemView: View) : MoreTabViewHolder(itemView)
