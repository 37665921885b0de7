/*
 * Binds one followed-user row. The inherited bind runs first, then the item's follow flag decides
 * whether the follow button or the "已关注" label is shown. A click on the follow button passes
 * ClickThrottle and is then reported to the shared child-click listener with the row position.
 */
package com.zaltatro.fanxing.modul.follow

import android.view.View
import android.widget.TextView
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle
import com.zaltatro.fanxing.core.modul.information.entity.AllFollowInfo
import com.zaltatro.fanxing.res.R

/**
 * 全部关注页面 ViewHolder
 */
class AllFollowViewHolder(itemView: View) : FollowItemViewHolder<AllFollowInfo>(itemView,
    R.layout.follow_fans_item
) {

    private val followText: TextView? = itemView.findViewById(R.id.follow_button)
    private val followedText: TextView? = itemView.findViewById(R.id.followed_text)

    init {
        // A click is forwarded only when ClickThrottle.tryAcquire() returns true; otherwise it is
        // dropped.
        followText?.setOnClickListener { view ->
            if (ClickThrottle.tryAcquire()) {
                // adapterPosition is -1 while a layout is pending or the holder is detached, so
                // the holder's index is used instead.
                val position = if (adapterPosition >= 0) adapterPosition else index
                // When no listener is set, the click does nothing.
                onItemChildClickListener?.invoke(view, position)
            }
        }
    }

    override fun bind(index: Int, item: AllFollowInfo?) {
        super.bind(index, item)
        // A null item still goes through super.bind, but the follow views keep whatever state they
        // had from the last bind.
        item?.let { updateFollowState(it) }
    }

    private fun updateFollowState(item: AllFollowInfo) {
        val isFollow = item.isFollow()
        // In expanded mode both views are hidden, whatever the follow flag says.
        if (isExpanded) {
            followText?.visibility = View.GONE
            followedText?.visibility = View.GONE
        } else {
            if (isFollow) {
                followText?.visibility = View.GONE
                followedText?.text = "已关注"
                followedText?.visibility = View.VISIBLE
            } else {
                followText?.text = "关注"
                followText?.visibility = View.VISIBLE
                followedText?.visibility = View.GONE
            }
        }
    }
}
