/*
 * Works out each item's offsets in a RecyclerView. getItemOffsets finds the item's adapter
 * position and the list's layout manager, then takes either a grid branch or a linear branch. No
 * state is kept per item, so every call reads the current spacing and edge fields.
 */
package com.zaltatro.fanxing.allinone.common.widget;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表项间距：相邻项之间留 spacing；includeEdge 时首尾（网格时四周）再留 edgeSpacing（为0时用 spacing）。
 * 方向与列数取自列表的 LayoutManager。
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;
    private int edgeSpacing;
    private final boolean includeEdge;

    public SpacingItemDecoration(int spacing, int edgeSpacing, boolean includeEdge) {
        this.spacing = spacing;
        this.edgeSpacing = edgeSpacing;
        this.includeEdge = includeEdge;
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }

    public void setEdgeSpacing(int edgeSpacing) {
        this.edgeSpacing = edgeSpacing;
    }

    private int edge() {
        // With includeEdge false the edge is 0 whatever edgeSpacing holds; an edgeSpacing of 0 or
        // less falls back to spacing.
        return includeEdge ? (edgeSpacing > 0 ? edgeSpacing : spacing) : 0;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view that has no adapter position, such as one being removed, gets no offsets from
        // here, and outRect is left as it came.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int count = state.getItemCount();
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            int spanCount = ((GridLayoutManager) lm).getSpanCount();
            int column = position % spanCount;
            int edge = edge();
            // 每列分到相同的总宽度 each：第0列左侧为 edge，相邻两列之间合计为 spacing
            int each = (spacing * (spanCount - 1) + edge * 2) / spanCount;
            // Example: spanCount 2, spacing 10, edge 10 gives each = (10 + 20) / 2 = 15. Column 0
            // gets left 10 and right 5, column 1 gets left 5 and right 10, so the gap between the
            // two columns is 5 + 5 = 10.
            outRect.left = edge + column * (spacing - each);
            outRect.right = each - outRect.left;
            // Only the first row gets a top offset; every other row is spaced by the bottom offset
            // of the row above it.
            if (position < spanCount) {
                outRect.top = edge;
            }
            // The item's row is compared with the last item's row. For example, with count 5 and
            // spanCount 2 the last row is 4 / 2 = 2, so only position 4 gets the bottom edge.
            outRect.bottom = (position / spanCount == (count - 1) / spanCount) ? edge : spacing;
            return;
        }
        // Any layout manager that is not a horizontal LinearLayoutManager, including none at all,
        // is spaced as a vertical list.
        boolean horizontal = lm instanceof LinearLayoutManager
                && ((LinearLayoutManager) lm).getOrientation() == LinearLayoutManager.HORIZONTAL;
        // Each item after the first gets spacing only before it, so no gap is counted twice; only
        // the last item gets the edge after it.
        int before = position == 0 ? edge() : spacing;
        int after = position == count - 1 ? edge() : 0;
        if (horizontal) {
            outRect.left = before;
            outRect.right = after;
        } else {
            outRect.top = before;
            outRect.bottom = after;
        }
    }
}
