/*
 * Badge item holder that looks up the badge text view once and, when it exists, gives it a rounded
 * background outlined by a dashed stroke; that same badge view is reported as the item's clickable
 * view.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.moretab.viewholder

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import com.zaltatro.common.DashStroke
import com.zaltatro.common.DpUtils
import com.zaltatro.fanxing.allinone.res.ResourceIds.ColorRes
import com.zaltatro.fanxing.allinone.res.ResourceIds.IdRes

/**
 * 徽章
 */
class BadgeViewHolder(itemView: View?) : MoreTabViewHolder(itemView) {

    private var badgeView: TextView? = itemView?.findViewById(IdRes.badgeText)

    init {
        badgeView?.let {
            // No gradient colors are given, so only the stroke and the corner radius shape the
            // background.
            val background = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, null)
            val dashStroke = DashStroke(0.5F, ColorRes.badgeStrokeColor)
            // DashStroke keeps width, dash length and gap in dp; each is converted to pixels here,
            // and the width is truncated to an int because setStroke takes an integer width.
            background.setStroke(
                DpUtils.dpToPx(dashStroke.width).toInt(),
                dashStroke.color, DpUtils.dpToPx(dashStroke.dashWidth), DpUtils.dpToPx(dashStroke.dashGap)
            )
            background.setCornerRadius(DpUtils.dpToPx(13F))
            it.background = background
        }
    }

    override fun getClickableViews(): Array<View?> {
        return arrayOf(badgeView)
    }
}
