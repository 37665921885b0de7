package com.zaltatro.fanxing.modul.dynamics;

import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;
import com.zaltatro.fanxing.modul.dynamics.delegate.CachedDynamicsCallback;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The dynamics kept on the device (marked isCache) that the server's list does not hold yet: a
 * list's first page shows them on top of the server's items, and once the server's page holds one
 * of them it is shown only as the server sends it.
 */
public class DynamicsMerger {

    private static final DynamicsMerger INSTANCE = new DynamicsMerger();

    private final List<DynamicsDetailEntity.DynamicsItem> cache = new ArrayList<>();

    public static DynamicsMerger getInstance() {
        return INSTANCE;
    }

    /** Hands a copy of the kept dynamics to the callback. */
    public void loadCachedDynamics(CachedDynamicsCallback callback) {
        List<DynamicsDetailEntity.DynamicsItem> copy;
        synchronized (cache) {
            copy = new ArrayList<>(cache);
        }
        callback.onLoaded(copy);
    }

    /** Gets the kept dynamics that a list shows with its page. */
    public interface MergeCallback {
        void onMerged(List<DynamicsDetailEntity.DynamicsItem> result);
    }

    public void fetch(MergeCallback callback) {
        loadCachedDynamics(callback::onMerged);
    }

    /** Hands on the kept dynamics that carry the short video (none when the device keeps none). */
    public void fetchByVideoId(String videoId, MergeCallback callback) {
        List<DynamicsDetailEntity.DynamicsItem> found = new ArrayList<>();
        synchronized (cache) {
            for (DynamicsDetailEntity.DynamicsItem item : cache) {
                if (item != null && item.shortVideoEntity != null && videoId.equals(item.shortVideoEntity.id)) {
                    found.add(item);
                }
            }
        }
        callback.onMerged(found);
    }

    /** A server page arrived: every kept dynamic that it holds (by id) leaves the cache. */
    public void record(List<DynamicsDetailEntity.DynamicsItem> cached, List<DynamicsDetailEntity.DynamicsItem> page) {
        if (page == null) {
            return;
        }
        Set<String> pageIds = new HashSet<>();
        for (DynamicsDetailEntity.DynamicsItem item : page) {
            if (item != null && item.id != null) {
                pageIds.add(item.id);
            }
        }
        synchronized (cache) {
            for (int i = cache.size() - 1; i >= 0; i--) {
                DynamicsDetailEntity.DynamicsItem item = cache.get(i);
                if (item != null && item.id != null && pageIds.contains(item.id)) {
                    cache.remove(i);
                }
            }
        }
    }

    /**
     * The kept items that the page does not hold (by id), marked isCache and put first, then the
     * page's items. A kept item that the page holds leaves the cache.
     */
    public List<DynamicsDetailEntity.DynamicsItem> merge(List<DynamicsDetailEntity.DynamicsItem> cached, List<DynamicsDetailEntity.DynamicsItem> page) {
        List<DynamicsDetailEntity.DynamicsItem> merged = new ArrayList<>();
        Set<String> pageIds = new HashSet<>();
        if (page != null) {
            for (DynamicsDetailEntity.DynamicsItem item : page) {
                if (item != null && item.id != null) {
                    pageIds.add(item.id);
                }
            }
        }
        if (cached != null) {
            for (DynamicsDetailEntity.DynamicsItem item : cached) {
                if (item == null) {
                    continue;
                }
                if (item.id != null && pageIds.contains(item.id)) {
                    synchronized (cache) {
                        cache.remove(item);
                    }
                } else {
                    item.isCache = true;
                    merged.add(item);
                }
            }
        }
        if (page != null) {
            merged.addAll(page);
        }
        return merged;
    }

    /** A dynamic was deleted: it is no longer kept. */
    public void remove(String id) {
        if (id == null) {
            return;
        }
        synchronized (cache) {
            for (int i = cache.size() - 1; i >= 0; i--) {
                DynamicsDetailEntity.DynamicsItem item = cache.get(i);
                if (item != null && id.equals(item.id)) {
                    cache.remove(i);
                }
            }
        }
    }
}
