/*
 * Binds a followed-user row on the anchor layout. Only the action button is managed here: it is
 * shown in selected mode and hidden otherwise. Its clicks pass ClickThrottle and are forwarded
 * with the row position.
 */
package com.zaltatro.fanxing.modul.follow

import android.view.View
import android.widget.TextView
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle
import com.zaltatro.fanxing.allinone.watch.follow.entity.FollowUserInfo
import com.zaltatro.fanxing.res.R

/**
 * 关注页面 ViewHolder
 */
class FollowViewHolder(itemView: View) : FollowItemViewHolder<FollowUserInfo>(itemView,
    R.layout.follow_anchor_item
) {

    private val actionText: TextView? = itemView.findViewById(R.id.action_text)

    init {
        actionText?.setOnClickListener { view ->
            if (ClickThrottle.tryAcquire()) {
                // adapterPosition is -1 while a layout is pending or the holder is detached, so
                // index stands in.
                val position = if (adapterPosition >= 0) adapterPosition else index
                onItemChildClickListener?.invoke(view, position)
            }
        }
    }

    override fun bind(index: Int, item: FollowUserInfo?) {
        // For a null item, neither the bind nor the action visibility is updated.
        if (item != null) {
            super.bind(index, item)
            updateActionVisibility()
        }
    }

    /**
     * 更新操作按钮显示
     */
    private fun updateActionVisibility() {
        if (isSelected) {
            actionText?.visibility = View.VISIBLE
        } else {
            actionText?.visibility = View.GONE
        }
    }
}
