package com.zaltatro.fanxing.util;

import java.util.ArrayList;
import java.util.List;

/**
 * A stack kept in priority order: the bottom holds the lowest priority, the top the highest.
 * Items of equal priority stay in the order they were pushed, the later one above.
 */
public class PriorityStack<T> {
    private final List<Entry<T>> entries = new ArrayList<>();

    /** Inserts the item at its priority's place; false when it is null or already in the stack. */
    public boolean push(int priority, T item) {
        if (item == null || contains(priority, item)) {
            return false;
        }
        int index = 0;
        while (index < entries.size() && entries.get(index).priority <= priority) {
            index++;
        }
        entries.add(index, new Entry<>(priority, item));
        return true;
    }

    public boolean contains(int priority, T item) {
        return indexOf(priority, item) >= 0;
    }

    /** The item's position counted from the bottom, or -1. */
    public int indexOf(int priority, T item) {
        for (int i = 0; i < entries.size(); i++) {
            Entry<T> entry = entries.get(i);
            if (entry.priority == priority && entry.item == item) {
                return i;
            }
        }
        return -1;
    }

    public boolean remove(int priority, T item) {
        int index = indexOf(priority, item);
        if (index < 0) {
            return false;
        }
        entries.remove(index);
        return true;
    }

    private static class Entry<T> {
        final int priority;
        final T item;

        Entry(int priority, T item) {
            this.priority = priority;
            this.item = item;
        }
    }
}
