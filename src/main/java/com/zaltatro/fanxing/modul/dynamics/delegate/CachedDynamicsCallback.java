package com.zaltatro.fanxing.modul.dynamics.delegate;

import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;

import java.util.List;

/** Gets the dynamics that the merger keeps on the device (never null, maybe empty). */
public interface CachedDynamicsCallback {
    void onLoaded(List<DynamicsDetailEntity.DynamicsItem> cached);
}
