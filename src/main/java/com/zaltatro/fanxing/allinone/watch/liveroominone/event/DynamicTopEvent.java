package com.zaltatro.fanxing.allinone.watch.liveroominone.event;

import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;

/**
 * A dynamic was set on top of its star's page (its isTop tells the new state).
 */
public class DynamicTopEvent {
    public int type;
    public DynamicsDetailEntity.DynamicsItem item;

    public DynamicTopEvent(int type, DynamicsDetailEntity.DynamicsItem item) {
        this.type = type;
        this.item = item;
    }
}
