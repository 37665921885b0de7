package com.zaltatro.fanxing.allinone.watch.liveroominone.helper;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;

/**
 * Small helpers of the room lists: tab click reports and the list's visible range.
 */
public class LiveRoomUtils {

    private LiveRoomUtils() {
    }

    /** A sub tab of the discover page was opened; tabName is its title. */
    public static void reportTabClick(String tabName) {
        StatisticsReporter.onEvent("fx_discover_subtab_click", tabName);
    }

    /**
     * The adapter positions of the first and last item on screen, {first, last}, across all
     * columns of a grid; null when the list has no linear or staggered layout manager.
     */
    public static int[] getVisibleRange(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return null;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linear = (LinearLayoutManager) layoutManager;
            return new int[]{linear.findFirstVisibleItemPosition(), linear.findLastVisibleItemPosition()};
        }
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager grid = (StaggeredGridLayoutManager) layoutManager;
            int[] first = grid.findFirstVisibleItemPositions(null);
            int[] last = grid.findLastVisibleItemPositions(null);
            int min = RecyclerView.NO_POSITION;
            int max = RecyclerView.NO_POSITION;
            for (int position : first) {
                if (position != RecyclerView.NO_POSITION && (min == RecyclerView.NO_POSITION || position < min)) {
                    min = position;
                }
            }
            for (int position : last) {
                max = Math.max(max, position);
            }
            return new int[]{min, max};
        }
        return null;
    }
}
