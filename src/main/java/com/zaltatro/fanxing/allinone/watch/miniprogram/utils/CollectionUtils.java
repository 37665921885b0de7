/*
 * Null-tolerant checks for maps and collections, plus two scans that match MPSimpleInfoEntity
 * items on their layoutType field. Both scans go through isCollectionEmpty first, so a null or
 * empty input returns false or an empty list without any loop.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.utils;

import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.MPSimpleInfoEntity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class CollectionUtils {

    public static boolean isMapEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isCollectionEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * Returns defaultValue when the map is null, when the key is absent, and when the key maps to
     * null, so a stored null can't be told apart from a missing key.
     */
    public static <K, T> T getOrDefault(Map<K, T> map, K key, T defaultValue) {
        if (map == null) {
            return defaultValue;
        }
        T value = map.get(key);
        return value != null ? value : defaultValue;
    }

    /**
     * 集合中是否包含布局类型
     *
     * @param collection 集合
     * @param layoutType 布局类型
     */
    public static <T extends MPSimpleInfoEntity> boolean containsLayoutType(Collection<T> collection, int layoutType) {
        if (isCollectionEmpty(collection)) {
            return false;
        }
        for (T t : collection) {
            if (layoutType == t.layoutType) {
                return true;
            }
        }
        return false;
    }

    /**
     * 过滤出对应布局类型的对象
     *
     * @param collection 带过滤的集合
     * @param layoutType 布局类型
     */
    public static <T extends MPSimpleInfoEntity> List<T> filterByLayoutType(Collection<T> collection, int layoutType) {
        if (isCollectionEmpty(collection)) {
            // An empty input gives the shared immutable empty list, while a non-empty input gives
            // a new ArrayList, even when nothing matched. Callers must not add to the result
            // without knowing which case they got. Matches keep the input's iteration order.
            return Collections.emptyList();
        }
        ArrayList<T> list = new ArrayList<>();
        for (T t : collection) {
            if (layoutType == t.layoutType) {
                list.add(t);
            }
        }
        return list;
    }
}
