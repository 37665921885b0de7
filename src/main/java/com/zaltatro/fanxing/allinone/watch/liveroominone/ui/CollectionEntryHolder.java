package com.zaltatro.fanxing.allinone.watch.liveroominone.ui;

import com.zaltatro.fanxing.allinone.watch.liveroominone.widget.GestureLayout;

/**
 * One entry of the user card's collection row (digital collections, gifts, mount, medals): a
 * {@link SeatPanelHolder} under the names that the card uses.
 */
public class CollectionEntryHolder extends SeatPanelHolder {

    public CollectionEntryHolder(GestureLayout layout, String title, boolean compact) {
        super(layout, title, compact);
    }

    public void applyDefaultStyle() {
        setCompactLayout();
    }

    public void setOnGestureListener(GestureLayout.OnGestureListener listener) {
        setGestureListener(listener);
    }

    public void bindData(String message, String imageUrl, boolean colored) {
        setContent(message, imageUrl, colored);
    }
}
