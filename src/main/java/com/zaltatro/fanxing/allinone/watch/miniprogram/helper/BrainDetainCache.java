/*
 * A process-wide singleton keyed by room id; since the map is concurrent, any thread may read or
 * remove, and a room with no notice reads as null.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.helper;

import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.BrainDetainEntity;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The brain challenge's detain notices, one a room (by room id).
 */
public class BrainDetainCache {
    private static final BrainDetainCache INSTANCE = new BrainDetainCache();

    private final Map<Long, BrainDetainEntity> entities = new ConcurrentHashMap<>();

    private BrainDetainCache() {
    }

    public static BrainDetainCache getInstance() {
        return INSTANCE;
    }

    public BrainDetainEntity getEntity(long roomId) {
        return entities.get(roomId);
    }

    /**
     * Removing a room that has no entry does nothing.
     */
    public void removeEntity(long roomId) {
        entities.remove(roomId);
    }
}
