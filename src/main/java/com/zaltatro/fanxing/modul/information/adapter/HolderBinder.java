package com.zaltatro.fanxing.modul.information.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * contract to create a group's header holder, bind it by position and give each position its group id
 */
public interface HolderBinder<T extends RecyclerView.ViewHolder> {
    T onCreateHeaderViewHolder(ViewGroup parent);
    void onBindHeaderViewHolder(T holder, int position);
    long getGroupId(int position);

    default T createHeaderHolder(ViewGroup parent) {
        return onCreateHeaderViewHolder(parent);
    }

    default void bindHeaderHolder(T holder, int position) {
        onBindHeaderViewHolder(holder, position);
    }
}
