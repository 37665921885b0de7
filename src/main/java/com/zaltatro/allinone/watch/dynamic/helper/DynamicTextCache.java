/*
 * Holds text strings keyed by dynamic item id in one HashMap, so text stored for an item can be
 * read back through that item until clear is called.
 */
package com.zaltatro.allinone.watch.dynamic.helper;

import android.text.TextUtils;

import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;

import java.util.HashMap;

public class DynamicTextCache {

    private HashMap<String, String> textCache = new HashMap<>();

    public void put(String id, String text) {
        this.textCache.put(id, text);
    }

    /**
     * Returns null for a null item, an item with an empty id, or an id never stored.
     */
    public String get(DynamicsDetailEntity.DynamicsItem item) {
        if (item == null || TextUtils.isEmpty(item.id)) {
            return null;
        }
        return this.textCache.get(item.id);
    }

    public void clear() {
        this.textCache.clear();
    }
}
