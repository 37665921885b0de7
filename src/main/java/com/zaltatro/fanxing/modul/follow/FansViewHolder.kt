/*
 * Binds a fan row. The follow button and label take one of four states, chosen from isExpanded and
 * the item's follow flag. A click on the follow button passes ClickThrottle and is then forwarded
 * to the child-click listener with the row position.
 */
package com.zaltatro.fanxing.modul.follow

import android.view.View
import android.widget.TextView
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle
import com.zaltatro.fanxing.allinone.watch.information.entity.FansInfo
import com.zaltatro.fanxing.res.R

/**
 * 粉丝页面 ViewHolder
 */
class FansViewHolder(itemView: View) : FollowItemViewHolder<FansInfo>(itemView,
    R.layout.follow_fans_item
) {

    private val followText: TextView? = itemView.findViewById(R.id.follow_button)
    private val mutualText: TextView? = itemView.findViewById(R.id.followed_text)

    init {
        followText?.setOnClickListener { view ->
            if (ClickThrottle.tryAcquire()) {
                // adapterPosition is -1 while a layout is pending or the holder is detached, so
                // the holder's index is used instead and the click still names a row.
                val position = if (adapterPosition >= 0) adapterPosition else index
                onItemChildClickListener?.invoke(view, position)
            }
        }
    }

    override fun bind(index: Int, item: FansInfo?) {
        // A null item still runs super.bind but leaves the follow views as they were.
        super.bind(index, item)
        item?.let { updateFollowState(it) }
    }

    private fun updateFollowState(item: FansInfo) {
        val isFollow = item.isFollow()
        // Expanded mode shows "相互关注" when already following and "回关" when not. Otherwise the texts
        // are "已关注" and "关注".
        if (isExpanded) {
            if (isFollow) {
                followText?.visibility = View.GONE
                mutualText?.text = "相互关注"
                mutualText?.visibility = View.VISIBLE
            } else {
                followText?.text = "回关"
                followText?.visibility = View.VISIBLE
                mutualText?.visibility = View.GONE
            }
        } else {
            if (isFollow) {
                followText?.visibility = View.GONE
                mutualText?.text = "已关注"
                mutualText?.visibility = View.VISIBLE
            } else {
                followText?.text = "关注"
                followText?.visibility = View.VISIBLE
                mutualText?.visibility = View.GONE
            }
        }
    }
}
