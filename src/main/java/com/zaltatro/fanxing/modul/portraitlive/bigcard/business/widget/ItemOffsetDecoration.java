/*
 * Gives every RecyclerView item the same offsets by copying the Rect passed at construction into
 * each item's out-rect. Because the Rect itself is kept, changing it later changes all later
 * layouts.
 */
package com.zaltatro.fanxing.modul.portraitlive.bigcard.business.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ItemOffsetDecoration extends RecyclerView.ItemDecoration {
    private Rect offsets;

    public ItemOffsetDecoration(Rect rect) {
        this.offsets = rect;
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        super.getItemOffsets(rect, view, recyclerView, state);
        rect.set(this.offsets);
    }
}
