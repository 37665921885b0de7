package com.zaltatro.fanxing.modul.information.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * contract to create a holder, bind it by position and give each position an id
 */
public interface HolderBinder<T extends RecyclerView.ViewHolder> {
    T createViewHolder(ViewGroup parent);
    void bindViewHolder(T holder, int position);
    long getItemId(int position);
}
