package com.zaltatro.fanxing.modul.mainframe.bi;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zaltatro.fanxing.allinone.common.bi.BiReporter;
import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryAnchorItem;

import java.util.Map;

/** The list exposure reports of a page that tells what it shows (BiDataProvider). */
public class ExposureBiHelper {
    /** Moves smaller than this (px) are jitter, not scrolling. */
    private static final int MIN_SCROLL = 2;
    /** Scroll moves since the last report. */
    private static int scrollMoves;

    public static boolean isValidScroll(int dx, int dy) {
        return Math.abs(dx) >= MIN_SCROLL || Math.abs(dy) >= MIN_SCROLL;
    }

    public static void onScrolled(RecyclerView view) {
        if (view != null) {
            scrollMoves++;
        }
    }

    /** last, or the item before it when less than half of last shows above the list's bottom. */
    public static int getLastVisiblePosition(int last, LinearLayoutManager layoutManager, RecyclerView view) {
        if (last <= 0 || layoutManager == null || view == null) {
            return last;
        }
        View child = layoutManager.findViewByPosition(last);
        if (child == null || child.getHeight() == 0) {
            return last;
        }
        Rect rect = new Rect();
        return child.getLocalVisibleRect(rect) && rect.height() * 2 >= child.getHeight() ? last : last - 1;
    }

    /** Reports each room of exposed (room to data position) with the page's source and type. */
    public static void reportExposure(Map<?, ?> exposed, BiDataProvider<CategoryAnchorItem> provider) {
        if (exposed == null || provider == null) {
            return;
        }
        int moves = scrollMoves;
        scrollMoves = 0;
        for (Map.Entry<?, ?> entry : exposed.entrySet()) {
            if (entry.getKey() instanceof CategoryAnchorItem) {
                CategoryAnchorItem item = (CategoryAnchorItem) entry.getKey();
                BiReporter.onEvent("fx_list_room_expo", provider.getPageName(), provider.getSource(), provider.getPageType(),
                        item.roomId, entry.getValue(), moves);
            }
        }
    }
}
