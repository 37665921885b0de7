package com.zaltatro.fanxing.allinone.watch.taskcenter.cache;

import android.util.SparseArray;

import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryAnchorItem;

/** The first room of each list (by list id), which a quick enter goes into. */
public class FirstAnchorCache {
    private static final SparseArray<CategoryAnchorItem> items = new SparseArray<>();

    public static synchronized void put(int listId, CategoryAnchorItem item) {
        items.put(listId, item);
    }

    public static synchronized CategoryAnchorItem get(int listId) {
        return items.get(listId);
    }
}
