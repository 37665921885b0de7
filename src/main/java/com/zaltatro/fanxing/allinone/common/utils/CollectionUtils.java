/*
 * Null-tolerant helpers for collections and maps, where null counts as empty everywhere. The list
 * helpers return either a new list, a shared empty list, or the caller's own list changed in
 * place.
 */
package com.zaltatro.fanxing.allinone.common.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 集合工具：判空、安全列表、计数与去重
 */
public class CollectionUtils {

    /**
     * The constructor is protected so other classes can extend this one to reuse its static
     * methods.
     */
    protected CollectionUtils() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }

    /** null 时返回空列表 */
    public static <T> List<T> safeList(List<T> list) {
        // The empty list comes from Collections.emptyList, which is immutable, so callers must not
        // add to the result.
        return list == null ? Collections.<T>emptyList() : list;
    }

    /** 去掉 null 元素后的新列表 */
    public static <T> List<T> toSafeList(List<T> list) {
        // A new list is returned even when nothing is removed, so changing it never touches the
        // input.
        List<T> result = new ArrayList<>();
        if (list != null) {
            for (T item : list) {
                if (item != null) {
                    result.add(item);
                }
            }
        }
        return result;
    }

    /** items 中有多少个也在 pool 中 */
    public static int countContained(Collection<?> items, Collection<?> pool) {
        if (isEmpty(items) || isEmpty(pool)) {
            return 0;
        }
        int count = 0;
        for (Object item : items) {
            // Matching uses pool.contains, so equals decides. A value repeated in items is counted
            // each time: items [a, a, b] with pool {a} gives 2.
            if (pool.contains(item)) {
                count++;
            }
        }
        return count;
    }

    /** 从 list 中去掉已在 existing 中的元素，返回 list 本身 */
    public static <T> List<T> removeDuplicates(List<T> list, Collection<?> existing) {
        if (list != null && !isEmpty(existing)) {
            // removeAll drops every occurrence of each matching element and edits list in place,
            // so list must be modifiable. A null list is returned as null.
            list.removeAll(existing);
        }
        return list;
    }
}
