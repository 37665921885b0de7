/*
 * Gives grid RecyclerView items left and right offsets so the outer columns get equal edge margins
 * and every gap between columns has the same width. Each getItemOffsets call runs applyOffsets and
 * zeroes the rect if that throws. An ItemOffsetsProvider decides per adapter position whether to
 * decorate, whether the item spans all columns, its column and its vertical spacing, and may
 * override both widths.
 */
package com.zaltatro.fanxing.modul.mainframe.ui

import android.graphics.Rect
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.View
import com.zaltatro.fanxing.allinone.common.base.AppFacade
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils

class GridItemOffsetDecoration(private val mItemOffsetsFactory: ItemOffsetsProvider) :
    RecyclerView.ItemDecoration() {

    interface ItemOffsetsProvider {
        fun isDecorated(position: Int): Boolean
        fun isFullSpan(position: Int): Boolean
        fun getColumnIndex(position: Int): Int
        fun getEdgeSpacingOverride(): Int
        fun getGapSpacingOverride(): Int
        fun getTopSpacing(position: Int): Int
        fun getBottomSpacing(position: Int): Int
    }

    open class DefaultItemOffsetsProvider : ItemOffsetsProvider {
        override fun isDecorated(position: Int): Boolean = true
        override fun isFullSpan(position: Int): Boolean = false
        override fun getColumnIndex(position: Int): Int = position
        /**
         * Zero or less makes applyOffsets use the built-in width instead.
         */
        override fun getEdgeSpacingOverride(): Int = -1
        override fun getGapSpacingOverride(): Int = -1
        override fun getTopSpacing(position: Int): Int = 0
        override fun getBottomSpacing(position: Int): Int = 0
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        try {
            applyOffsets(outRect, view, parent)
        } catch (t: Throwable) {
            outRect?.set(0, 0, 0, 0)
        }
    }

    private fun applyOffsets(outRect: Rect?, view: View?, parent: RecyclerView?) {
        outRect ?: return
        view ?: return
        parent ?: return
        val position = parent.getChildAdapterPosition(view)
        // Undecorated positions return without touching outRect, so it keeps whatever offsets it
        // already held.
        if (!mItemOffsetsFactory.isDecorated(position)) {
            return
        }
        val spanCount = getSpanCount(parent)
        val edgeSpacing = mItemOffsetsFactory.getEdgeSpacingOverride().takeIf { it > 0 } ?: edgeSpacing
        val gapSpacing = mItemOffsetsFactory.getGapSpacingOverride().takeIf { it > 0 } ?: gapSpacing
        // Every column gets the same share of the outer edges plus the gaps between columns
        val totalSpacing = edgeSpacing * 2 + gapSpacing * (spanCount - 1)
        // Combined left plus right offset of each column, truncated by integer division; with edge
        // 10, gap 8 and three spans this is 36 / 3 = 12.
        val itemSize = totalSpacing / spanCount
        val isFullSpan = mItemOffsetsFactory.isFullSpan(position)
        val left = if (isFullSpan) {
            edgeSpacing
        } else {
            val column = mItemOffsetsFactory.getColumnIndex(position) % spanCount
            // Left shrinks by itemSize - gap per column, and right takes the rest of itemSize.
            // With 10, 8 and three spans, columns 0, 1 and 2 get left/right 10/2, 6/6 and 2/10, so
            // both edges are 10 and each gap is 2 + 6 = 8.
            edgeSpacing + (gapSpacing - itemSize) * column
        }
        val right = if (isFullSpan) edgeSpacing else (itemSize - left)
        outRect.set(
            left,
            mItemOffsetsFactory.getTopSpacing(position),
            right,
            mItemOffsetsFactory.getBottomSpacing(position)
        )
    }

    private fun getSpanCount(parent: RecyclerView): Int {
        val layoutManager = parent.layoutManager
        // Other layout managers count as one column, which gives edge spacing on both sides.
        return when (layoutManager) {
            is GridLayoutManager -> layoutManager.spanCount
            is StaggeredGridLayoutManager -> layoutManager.spanCount
            else -> 1
        }
    }

    companion object {
        private val edgeSpacing = DisplayUtils.dp2Pixel(AppFacade.getApplication(), 10f)
        private val gapSpacing = DisplayUtils.dp2Pixel(AppFacade.getApplication(), 8f)

        @JvmStatic
        fun getSpacing(): Int = edgeSpacing
    }
}
