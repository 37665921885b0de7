package com.zaltatro.fanxing.allinone.watch.songsquare;

import android.view.View;

/**
 * The views of one row of a list adapter (A), bound to items of type T; the row's view keeps the
 * holder in its tag.
 */
public class AdapterViewHolder<A, T> {
    protected final A adapter;
    protected final View itemView;

    public AdapterViewHolder(A adapter, View itemView) {
        this.adapter = adapter;
        this.itemView = itemView;
    }

    public View getItemView() {
        return itemView;
    }
}
