/*
 * Sets horizontal offsets for items in a three-column RecyclerView grid, chosen by adapter
 * position modulo 3. Outer edges stay flush, and the two inner gaps each get twice the spacing.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.kucard.helper

import android.content.Context
import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View
import com.zaltatro.fanxing.allinone.common.base.Logger
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils

class KuCardItemDecoration(private val context: Context) : RecyclerView.ItemDecoration() {

    private val spanCount = 3

    /**
     * Pixel value of 4.5dp. Neighbouring items each add it on their shared side, so a column gap
     * is twice this.
     */
    private val spacing = DisplayUtils.dpToPx(context, 4.5F)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // A view with no adapter position yields -1. In Kotlin, -1 % 3 is -1, which falls through
        // to the else branch.
        val position = parent?.getChildAdapterPosition(view) ?: 0
        when {
            // Example: position 4 gives 4 % 3 = 1, the middle column, which gets spacing on both
            // sides.
            position % spanCount == 0 -> {
                outRect?.left = 0
                outRect?.right = spacing
            }
            position % spanCount == 1 -> {
                outRect?.left = spacing
                outRect?.right = spacing
            }
            else -> {
                outRect?.left = spacing
                outRect?.right = 0
            }
        }

        Logger.debug("yihenggap", "position:$position left:${outRect!!.left} right:${outRect.right}")

    }
}
