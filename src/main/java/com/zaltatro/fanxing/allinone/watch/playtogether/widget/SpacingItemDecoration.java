/*
 * Works out each item's offsets from its adapter position and the state's item count, so the first
 * and last items are known even before every view is laid out.
 */
package com.zaltatro.fanxing.allinone.watch.playtogether.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 横向列表间距：首项左侧、末项右侧留 edge，相邻两项之间各留 half（合计 2*half），上下留 vertical。
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int edge;
    private final int vertical;
    private final int half;

    public SpacingItemDecoration(int edge, int vertical, int half) {
        this.edge = edge;
        this.vertical = vertical;
        this.half = half;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view with no adapter position, such as one being removed, gets no offsets set here.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int count = state.getItemCount();
        outRect.left = position == 0 ? edge : half;
        // A single item (count 1) is both first and last and gets edge on both sides. With edge 16
        // and half 4, the middle of three items gets 4 on each side.
        outRect.right = position == count - 1 ? edge : half;
        outRect.top = vertical;
        outRect.bottom = vertical;
    }
}
