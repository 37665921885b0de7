/*
 * Detects when a RecyclerView has been scrolled to its last item and then calls onLoadMore, which
 * subclasses override to fetch the next page. onScrolled stores the last visible adapter position
 * after each scroll. onScrollStateChanged compares that stored position with the item count once
 * scrolling stops. The layout manager type is detected on the first scroll and cached for all
 * later calls.
 */
package com.zaltatro.fanxing.modul.album.helper;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import com.zaltatro.fanxing.allinone.common.base.Logger;

public class OnRcvScrollListener extends RecyclerView.OnScrollListener {

    /**
     * Null until the first onScrolled call. Because it is protected, a subclass can set it
     * beforehand.
     */
    protected LAYOUT_MANAGER_TYPE layoutManagerType;

    private int lastVisiblePosition;

    private int[] lastPositions;

    private String logTag = getClass().getSimpleName();

    private boolean isLoading = false;

    private int scrollState = RecyclerView.SCROLL_STATE_IDLE;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManagerType == null) {
            if (layoutManager instanceof LinearLayoutManager) {
                layoutManagerType = LAYOUT_MANAGER_TYPE.LINEAR;
            } else if (layoutManager instanceof GridLayoutManager) {
                layoutManagerType = LAYOUT_MANAGER_TYPE.GRID;
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                layoutManagerType = LAYOUT_MANAGER_TYPE.STAGGERED_GRID;
            } else {
                // Any other layout manager makes the first scroll event throw, instead of the list
                // quietly never loading more.
                throw new RuntimeException(
                        "Unsupported LayoutManager used. Valid ones are LinearLayoutManager, GridLayoutManager and StaggeredGridLayoutManager");
            }
        }

        switch (layoutManagerType) {
            case LINEAR:
                lastVisiblePosition = ((LinearLayoutManager) layoutManager)
                        .findLastVisibleItemPosition();
                break;
            case GRID:
                lastVisiblePosition = ((GridLayoutManager) layoutManager)
                        .findLastVisibleItemPosition();
                break;
            case STAGGERED_GRID:
                StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                // The array is sized from the span count once and then reused, so no new array is
                // made per scroll event. findLastVisibleItemPositions fills one last visible
                // position per span.
                if (lastPositions == null) {
                    lastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
                }
                staggeredGridLayoutManager.findLastVisibleItemPositions(lastPositions);
                // Staggered columns end at different items, so the largest position per span is
                // used. For example, spans ending at 17 and 19 give 19.
                lastVisiblePosition = findMaxPosition(lastPositions);
                break;
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        scrollState = newState;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int childCount = layoutManager.getChildCount();
        // This is the last adapter index. With 20 items it is 19, so the bottom counts as reached
        // when lastVisiblePosition is 19 or more.
        int itemCount = layoutManager.getItemCount() - 1;
        // childCount > 0 skips an empty list. Checking only on IDLE fires once per stop rather
        // than on every scroll frame.
        if (childCount > 0 && scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            if (lastVisiblePosition >= itemCount) {
                onReachBottom();
            }
        }
    }

    /**
     * Logs the event and forwards to onLoadMore. A subclass may override either method.
     */
    public void onReachBottom() {
        Logger.log(logTag, "is onBottom");
        onLoadMore();
    }

    /** The list's end was reached: the next page loads here. */
    public void onLoadMore() {
    }

    /**
     * positions must hold at least one element, or positions[0] throws. A span with no visible
     * item reports RecyclerView.NO_POSITION (-1), which is below any real position and so never
     * wins.
     */
    private int findMaxPosition(int[] positions) {
        int max = positions[0];
        for (int p : positions) {
            if (p > max) {
                max = p;
            }
        }
        return max;
    }

    public enum LAYOUT_MANAGER_TYPE {
        LINEAR, GRID, STAGGERED_GRID
    }
}
