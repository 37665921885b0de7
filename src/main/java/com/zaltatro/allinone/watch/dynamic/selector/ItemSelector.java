package com.zaltatro.allinone.watch.dynamic.selector;

import android.support.v7.widget.RecyclerView;

/**
 * Picks which visible item of a dynamics list plays its video.
 */
public interface ItemSelector {
    /**
     * An adapter position from firstVisible..lastVisible, or -1 when none can play.
     */
    int select(RecyclerView recyclerView, int firstVisible, int lastVisible);

    void setSelected(int position, boolean selected);

    boolean isRandom();

    /** Whether the choice is kept across list refreshes. */
    boolean isPersistent();

    void reset();
}
