/*
 * Binds a category anchor row and picks a single status line for it. In selected mode the action
 * button takes the place of the status block. Otherwise updateStatus checks in priority order:
 * party, then live, then non-anchor (block hidden), then an offline text. updateStatus and
 * getActionText are open, so a subclass can change the status logic or supply a different action
 * view. Clicks on the action view pass ClickThrottle and reach the child-click listener with the
 * row position.
 */
package com.zaltatro.fanxing.modul.follow

import android.content.res.ColorStateList
import android.graphics.Typeface
import android.support.v4.content.ContextCompat
import android.support.v4.graphics.drawable.DrawableCompat
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle
import com.zaltatro.fanxing.allinone.common.utils.DateUtils
import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryAnchorInfo
import com.zaltatro.fanxing.res.R

/**
 * 分区主播 ViewHolder
 * 包含主播状态显示逻辑
 */
open class CategoryAnchorViewHolder(itemView: View) : FollowItemViewHolder<CategoryAnchorInfo>(itemView,
    R.layout.follow_anchor_item
) {

    private val container: View? = itemView.findViewById(R.id.status_container)
    private val icon: ImageView? = itemView.findViewById(R.id.status_icon)
    private val statusText: TextView? = itemView.findViewById(R.id.status_text)
    private val actionText: TextView? = itemView.findViewById(R.id.action_text)

    override val isStarEnabled: Boolean get() = true

    init {
        actionText?.setOnClickListener { view ->
            if (ClickThrottle.tryAcquire()) {
                // adapterPosition is -1 while a layout is pending or the holder is detached, so
                // the holder's index is used instead.
                val position = if (adapterPosition >= 0) adapterPosition else index
                onItemChildClickListener?.invoke(view, position)
            }
        }
    }

    override fun bind(index: Int, item: CategoryAnchorInfo?) {
        // A null item skips both super.bind and updateStatus, so a recycled row keeps its previous
        // content.
        if (item != null) {
            super.bind(index, item)
            updateStatus(item)
        }
    }

    open fun getActionText(): TextView? = actionText

    /** The action button replaces the status block while it shows (selected mode). */
    fun isActionEnabled(): Boolean = actionText?.visibility == View.VISIBLE

    open fun updateStatus(item: CategoryAnchorInfo) {
        // This returns early. The status text and icon keep their last values and are only hidden.
        if (isSelected) {
            container?.visibility = View.GONE
            actionText?.visibility = View.VISIBLE
            return
        }
        actionText?.visibility = View.GONE
        val partyRoomStatus = item.partyRoomStatus
        val isLiving = item.isLiving
        when {
            // Party is checked before live, so an anchor who is both partying and living shows
            // "派对中".
            partyRoomStatus != null && partyRoomStatus.isPartting -> {
                statusText?.setTextColor(ContextCompat.getColor(itemView.context, R.color.status_highlight_text))
                statusText?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                statusText?.text = "派对中"
                applyIconTint(R.color.status_highlight_icon)
                container?.visibility = View.VISIBLE
            }
            isLiving -> {
                statusText?.setTextColor(ContextCompat.getColor(itemView.context, R.color.status_highlight_text))
                statusText?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                statusText?.text = "直播中"
                applyIconTint(R.color.status_highlight_icon)
                container?.visibility = View.VISIBLE
            }
            // Users who are not anchors, and neither partying nor living, get no status block at
            // all.
            !item.isAnchor -> {
                container?.visibility = View.GONE
            }
            else -> {
                statusText?.setTextColor(ContextCompat.getColor(itemView.context, R.color.status_normal))
                statusText?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                // The offline text falls back in order: the server tips, then the live preview on
                // a second line, then the last online time.
                val offlineTips = item.offlineContentTips?.tips
                if (!offlineTips.isNullOrEmpty()) {
                    statusText?.text = offlineTips
                } else {
                    val livePreview = item.livePreview
                    if (!livePreview.isNullOrEmpty()) {
                        statusText?.text = "直播预告\n$livePreview"
                    } else {
                        val lastOnlineTime = item.lastOnlineTime
                        // A stored time of 0 means no time is recorded, so the row shows "未开播".
                        if (lastOnlineTime == 0L) {
                            statusText?.text = "未开播"
                        } else {
                            // The stored value is scaled by 1000 before formatting; for example,
                            // 90 is passed to formatTime as 90000.
                            statusText?.text = DateUtils.formatTime(lastOnlineTime * 1000) + "开播"
                        }
                    }
                }
                applyIconTint(R.color.status_normal)
                container?.visibility = View.VISIBLE
            }
        }
    }

    private fun applyIconTint(colorId: Int) {
        // If the drawable cannot be loaded, the icon is left unchanged.
        ContextCompat.getDrawable(itemView.context, R.drawable.status_indicator)?.let {
            // mutate() gives this copy its own state, so tinting it does not recolour other
            // drawables loaded from the same resource.
            val wrap = DrawableCompat.wrap(it).mutate()
            val tintList = ColorStateList.valueOf(ContextCompat.getColor(itemView.context, colorId))
            DrawableCompat.setTintList(wrap, tintList)
            icon?.setImageDrawable(wrap)
        }
    }
}
