/*
 * Holds one priority group's items in two lists, normal and deferred, and each addItems call picks
 * one of them. The getters return the live lists, so mergeContainer appends to them directly.
 */
package com.zaltatro.fanxing.allinone.common.base.priority;

import java.util.ArrayList;
import java.util.List;

public class PriorityGroup<T> {
    private List<T> deferredItems = new ArrayList();
    private List<T> normalItems = new ArrayList();

    public void addItems(boolean isDeferred, T... items) {
        if (isDeferred) {
            addDeferred(items);
        } else {
            addNormal(items);
        }
    }

    private void addNormal(T... items) {
        for (T item : items) {
            this.normalItems.add(item);
        }
    }

    private void addDeferred(T... items) {
        for (T item : items) {
            this.deferredItems.add(item);
        }
    }

    public List<T> getNormalItems() {
        return this.normalItems;
    }

    public List<T> getDeferredItems() {
        return this.deferredItems;
    }
}
