package com.zaltatro.shortvideo.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.zaltatro.fanxing.allinone.watch.kugoulive.core.widget.FxHorizontalListView;

/**
 * The short-video pages' horizontal list: the app's horizontal list with a gap between its items.
 */
public class SvHorizontalListView extends FxHorizontalListView {

    public SvHorizontalListView(Context context) {
        super(context);
    }

    public SvHorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The gap between neighbouring items, in px. */
    public void setItemSpacing(int spacing) {
        LinearLayout container = (LinearLayout) getChildAt(0);
        GradientDrawable gap = new GradientDrawable();
        gap.setSize(spacing, 1);
        container.setDividerDrawable(gap);
        container.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
    }

    public void bindAdapter(ListAdapter adapter) {
        setListAdapter(adapter);
    }
}
