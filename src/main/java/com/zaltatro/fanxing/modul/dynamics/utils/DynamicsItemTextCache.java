/*
 * Keeps text per dynamic id in memory until cleared; lookups go by an item's id.
 */
package com.zaltatro.fanxing.modul.dynamics.utils;

import android.text.TextUtils;

import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;

import java.util.HashMap;

public class DynamicsItemTextCache {
    private HashMap<String, String> itemTexts = new HashMap<>();

    public void putText(String dynamicId, String text) {
        itemTexts.put(dynamicId, text);
    }

    /**
     * Returns null for a null item, an empty id, or an id that was never stored.
     */
    public String getText(DynamicsDetailEntity.DynamicsItem item) {
        return item != null && !TextUtils.isEmpty(item.id) ? itemTexts.get(item.id) : null;
    }

    public void clear() {
        itemTexts.clear();
    }
}
