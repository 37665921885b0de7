package com.zaltatro.fanxing.allinone.watch.liveroominone.event;

/**
 * A dynamic was deleted (or found deleted): lists drop it.
 */
public class DynamicDeletedEvent {
    public String dynamicId;

    public DynamicDeletedEvent(String dynamicId) {
        this.dynamicId = dynamicId;
    }
}
