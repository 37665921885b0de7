package com.zaltatro.fanxing.allinone.watch.miniprogram.util;

import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.MPRunningEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The running mini programs (kept by id in the order they were shown) as a list.
 */
public class MPCollectionUtils {

    private MPCollectionUtils() {
    }

    /** newestFirst: the last shown first, as the collection panel lists them. */
    public static List<MPRunningEntity> toList(Map<String, MPRunningEntity> entities, boolean newestFirst) {
        List<MPRunningEntity> list = entities == null ? new ArrayList<MPRunningEntity>() : new ArrayList<>(entities.values());
        if (newestFirst) {
            Collections.reverse(list);
        }
        return list;
    }
}
