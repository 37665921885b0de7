/*
 * Shows an anchor row that ignores taps and long presses on the row itself. The action text
 * carries the row view as its tag only while the action is enabled.
 */
package com.zaltatro.fanxing.modul.follow

import android.view.View
import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryAnchorInfo
import com.zaltatro.fanxing.res.ResourceIds

class AnchorItemViewHolder(itemView: View) : CategoryAnchorViewHolder(itemView) {
    var isHighlighted = false

    /**
     * Removing both listeners and turning off clickability leaves taps on the row with no effect,
     * so only child views such as the action text can react.
     */
    init {
        itemView.setOnClickListener(null)
        itemView.isClickable = false
        itemView.setOnLongClickListener(null)
        itemView.isLongClickable = false
    }

    override fun updateStatus(info: CategoryAnchorInfo) {
        super.updateStatus(info)
        // The action text only carries the item view as tag while the action is enabled
        if (isActionEnabled()) {
            getActionText()?.setTag(ResourceIds.Id.itemViewTag, itemView)
        } else {
            getActionText()?.setTag(ResourceIds.Id.itemViewTag, null)
        }
    }
}
