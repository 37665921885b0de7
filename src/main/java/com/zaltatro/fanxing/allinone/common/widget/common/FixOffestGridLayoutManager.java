package com.zaltatro.fanxing.allinone.common.widget.common;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A {@link FixGridLayoutManager} that also keeps how far its list has scrolled from the top.
 */
public class FixOffestGridLayoutManager extends FixGridLayoutManager {
    private int verticalOffset;

    public FixOffestGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        verticalOffset += scrolled;
        return scrolled;
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        // With the first item in view the offset is exact; a new layout (data changed) starts over.
        View first = findViewByPosition(0);
        if (first != null) {
            verticalOffset = Math.max(0, getPaddingTop() - getDecoratedTop(first));
        } else if (getItemCount() == 0) {
            verticalOffset = 0;
        }
    }

    /** Pixels the list has scrolled down from its top. */
    public int getVerticalOffset() {
        return verticalOffset;
    }
}
