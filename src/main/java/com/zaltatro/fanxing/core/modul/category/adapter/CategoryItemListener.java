package com.zaltatro.fanxing.core.modul.category.adapter;

import android.view.View;

import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryAnchorInfo;

/**
 * Receives taps and long presses on anchor cards, with their position.
 */
public interface CategoryItemListener {

    public void onItemClicked(CategoryAnchorInfo categoryAnchorInfo, int position);

    public void onItemLongClicked(CategoryAnchorInfo categoryAnchorInfo, int position);

    /** A playback card was tapped: its anchor, position and playback id. */
    default void onAnchorAction(CategoryAnchorInfo categoryAnchorInfo, int position, long playbackId) {
    }

    /** The part of a card that opens its anchor was tapped. */
    default void onAnchorSelected(CategoryAnchorInfo categoryAnchorInfo) {
    }

    /** The list head's sort button was tapped. */
    default void onHeaderBound(View view) {
    }

    /** The entry of the offline anchors was tapped. */
    default void onViewMoreOfflineClicked() {
    }

}
