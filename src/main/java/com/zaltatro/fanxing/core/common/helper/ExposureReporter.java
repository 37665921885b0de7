package com.zaltatro.fanxing.core.common.helper;

import android.view.View;

import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryAnchorInfo;
import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryAnchorItem;
import com.zaltatro.fanxing.core.widget.CategorySubView;

/**
 * The live state of a list card as it is shown: after the card's reset, shows its live badge and
 * play icon while the room is live.
 */
public class ExposureReporter {

    private ExposureReporter() {
    }

    public static void bind(CategoryAnchorItem item, CategorySubView view) {
        if (item == null || view == null) {
            return;
        }
        bindState(view, !item.isOffLine());
    }

    public static void bindOnline(CategoryAnchorItem item, CategorySubView view) {
        if (item == null || view == null) {
            return;
        }
        bindState(view, true);
    }

    public static void bindOnlineInfo(CategoryAnchorInfo info, CategorySubView view) {
        if (info == null || view == null) {
            return;
        }
        bindState(view, true);
    }

    /** The card as it is exposed in a list: its live state follows the anchor's. */
    public static void bindExposure(CategoryAnchorInfo info, CategorySubView view) {
        if (info == null || view == null) {
            return;
        }
        bindState(view, !info.isOffLine());
    }

    private static void bindState(CategorySubView view, boolean live) {
        show(view.getLiveStatusView(), live);
        show(view.getPlayIconView(), live);
    }

    private static void show(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
