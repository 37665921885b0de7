/*
 * Lets a subclass work in data positions only. The base shifts adapter positions past any header
 * rows, tags headers with one reserved view type, and passes an isHeader flag to the create and
 * bind hooks.
 */
package com.zaltatro.fanxing.modul.mainframe.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over a list of dynamics items. Subclasses create and bind their rows by data
 * position; rows above the data (headers) are counted by getHeaderCount, and the tree adds none.
 */
public abstract class BaseDynamicAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    /**
     * Reserved for headers; a data view type of -1 would be taken for a header.
     */
    private static final int TYPE_HEADER = -1;

    protected ArrayList<T> items = new ArrayList<>();

    public abstract VH onCreateViewHolder(ViewGroup parent, int viewType, boolean isHeader);

    public abstract void onBindViewHolder(VH holder, int position, boolean isHeader);

    public abstract int getDataViewType(int position);

    public abstract int getDataCount();

    public List<T> getItems() {
        return items;
    }

    public void addItems(List<T> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        // Example: with one header and 4 items, adding 3 notifies an insert at positions 5 to 7.
        int start = getHeaderCount() + items.size();
        items.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    public int getHeaderCount() {
        return 0;
    }

    @Override
    public int getItemCount() {
        // The data part of the count comes from getDataCount, not from items.size().
        return getHeaderCount() + getDataCount();
    }

    @Override
    public int getItemViewType(int position) {
        return position < getHeaderCount() ? TYPE_HEADER : getDataViewType(position - getHeaderCount());
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateViewHolder(parent, viewType, viewType == TYPE_HEADER);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        boolean isHeader = position < getHeaderCount();
        // With 2 headers, adapter position 1 reaches the hook as header 1, and position 5 as data
        // position 3.
        onBindViewHolder(holder, isHeader ? position : position - getHeaderCount(), isHeader);
    }
}
