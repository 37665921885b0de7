/*
 * Spaces RecyclerView items by layout-position parity: every item gets a bottom gap, and only
 * items at even positions get a right gap. Both sizes are given in dp and converted to pixels
 * through DisplayUtils.dip2px each time offsets are queried.
 */
package com.zaltatro.fanxing.modul.search.adapter

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils

/**
 * 为RecyclerView的Item设置右侧和底部的空间，便于网格布局中Item的间距控制。
 * @param rightSpace Item右侧的空间大小
 * @param bottomSpace Item底部的空间大小
 */
class ItemSpaceDecoration(
    private val rightSpace: Int,
    private val bottomSpace: Int
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // 获取item的索引
        val position = if (view == null) {
            null
        } else if (parent == null) {
            null
        } else {
            parent.getChildLayoutPosition(view)
        }

        // 获取item数量
        val num = if (parent == null) {
            null
        } else {
            parent.childCount
        }

        if (position != null && num != null) {
            // Example: with rightSpace 8, position 2 gives (2+1)%2 == 1, so right becomes 8 dp in
            // pixels, while position 3 gives 0 and gets no right gap.
            outRect?.bottom = DisplayUtils.dip2px(view?.context, bottomSpace.toFloat())
            // 为偶数位置（左列）的item设置右侧空间
            if ((position + 1) % 2 == 1) outRect?.right = DisplayUtils.dip2px(view?.context, rightSpace.toFloat())
            else outRect?.right = 0
        }
    }
}
