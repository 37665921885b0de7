package com.zaltatro.fanxing.allinone.common.widget.common;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.zaltatro.fanxing.allinone.common.base.Logger;

/**
 * A GridLayoutManager that survives the RecyclerView's "inconsistency detected" error, thrown
 * when an adapter's data changes without a matching notify: the layout pass is dropped and the next
 * one lays the grid out again.
 */
public class FixGridLayoutManager extends GridLayoutManager {
    /** The page whose list this is, named in the log of a dropped layout pass. */
    private String tag = "";

    public FixGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    /** A vertical grid. */
    public FixGridLayoutManager(Context context, int spanCount, boolean reverseLayout) {
        super(context, spanCount, VERTICAL, reverseLayout);
    }

    public FixGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Logger.e("FixLayoutManager", tag + ": " + e.getMessage());
        }
    }

    public void setLogTag(String tag) {
        this.tag = tag;
    }

    public void setName(String tag) {
        this.tag = tag;
    }

    public void setDebugTag(String tag) {
        this.tag = tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setPageName(String tag) {
        this.tag = tag;
    }

    public void setDebugName(String tag) {
        this.tag = tag;
    }

    public void setPageTag(String tag) {
        this.tag = tag;
    }

    public void setSourceTag(String tag) {
        this.tag = tag;
    }
}
