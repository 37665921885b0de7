/*
 * Builds a plain full-width View that is 8dp tall, with no content and no binding, to serve as a
 * spacer row.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.moretab.viewholder

import android.view.View
import android.view.ViewGroup
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils

/**
 * 占位行 ViewHolder，内容为高度 8dp 的空白 View。
 */
class SpacerViewHolder(itemView: View?) : MoreTabViewHolder(itemView) {

    companion object {
        @JvmStatic
        fun create(parent: ViewGroup?): SpacerViewHolder {
            val spacerHeightPx = DisplayUtils.dip2px(parent?.context, 8f)
            val view = android.view.View(parent?.context)
            // A freshly created View has no layoutParams, so new MATCH_PARENT by 8dp params are
            // made. The height is set again afterwards, which also covers the case where params
            // already exist.
            val params = view.layoutParams ?: ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                spacerHeightPx
            )
            params.height = spacerHeightPx
            view.layoutParams = params
            return SpacerViewHolder(view)
        }
    }
}
