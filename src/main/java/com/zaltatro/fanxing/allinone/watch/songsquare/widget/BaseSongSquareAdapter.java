/*
 * Keeps its own copy of the items: setItems clears it, copies the new list in and notifies the
 * view. Looping positions are mapped back to items by getRealPosition.
 */
package com.zaltatro.fanxing.allinone.watch.songsquare.widget;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 歌曲广场的轮播适配器：多于一项时循环（getCount 很大，位置按项数取余），一项或没有时不循环。
 */
public abstract class BaseSongSquareAdapter<T> extends BaseAdapter {
    private final List<T> items = new ArrayList<>();

    public void setItems(List<T> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        // Also runs for a null list, so the view is told the adapter is now empty.
        notifyDataSetChanged();
    }

    public List<T> getItems() {
        // Returns the internal list itself, so edits through it skip notifyDataSetChanged.
        return items;
    }

    /** 轮播位置对应的真实下标 */
    public int getRealPosition(int position) {
        // With 3 items, position 7 maps to 1. With no items it maps to 0, and getItemAt returns
        // null.
        return items.isEmpty() ? 0 : position % items.size();
    }

    public T getItemAt(int position) {
        return items.isEmpty() ? null : items.get(getRealPosition(position));
    }

    @Override
    public int getCount() {
        return items.size() > 1 ? Integer.MAX_VALUE : items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are the looping positions, not item identities.
        return position;
    }
}
