package com.zaltatro.fanxing.modul.mainframe.helper.dynamic;

import android.text.TextUtils;

import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.HotDynamicEntity;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The hot list's entries loaded so far, by dynamic id; the oldest go once MAX_SIZE is passed.
 */
public class HotDynamicCache {
    private static final int MAX_SIZE = 500;
    private static final HotDynamicCache INSTANCE = new HotDynamicCache();

    private final Map<String, HotDynamicEntity.HotDynamicItemEntity> items =
            new LinkedHashMap<String, HotDynamicEntity.HotDynamicItemEntity>() {
                @Override
                protected boolean removeEldestEntry(Map.Entry<String, HotDynamicEntity.HotDynamicItemEntity> eldest) {
                    return size() > MAX_SIZE;
                }
            };

    public static HotDynamicCache getInstance() {
        return INSTANCE;
    }

    /** The short video with this id among the loaded entries, or null. */
    public synchronized DynamicsDetailEntity.DynamicsShortVideo findVideo(String videoId) {
        HotDynamicEntity.HotDynamicItemEntity item = findItem(videoId);
        return item != null ? item.shortVideoEntity : null;
    }

    /** The loaded dynamic whose short video has this id, or null. */
    public synchronized HotDynamicEntity.HotDynamicItemEntity findItem(String videoId) {
        if (TextUtils.isEmpty(videoId)) {
            return null;
        }
        for (HotDynamicEntity.HotDynamicItemEntity item : items.values()) {
            if (item.shortVideoEntity != null && videoId.equals(item.shortVideoEntity.id)) {
                return item;
            }
        }
        return null;
    }

    public synchronized void putAll(List<HotDynamicEntity.HotDynamicItemEntity> list) {
        if (list == null) {
            return;
        }
        for (HotDynamicEntity.HotDynamicItemEntity item : list) {
            if (item != null && !TextUtils.isEmpty(item.id)) {
                items.put(item.id, item);
            }
        }
    }
}
