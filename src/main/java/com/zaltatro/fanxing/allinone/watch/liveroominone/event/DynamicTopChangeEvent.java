package com.zaltatro.fanxing.allinone.watch.liveroominone.event;

/**
 * Posted when a dynamic is pinned to the top of its star's list (type 0) or unpinned (type 1).
 */
public class DynamicTopChangeEvent {
    public String dynamicId;
    public int type;

    public DynamicTopChangeEvent(int type, String dynamicId) {
        this.type = type;
        this.dynamicId = dynamicId;
    }
}
