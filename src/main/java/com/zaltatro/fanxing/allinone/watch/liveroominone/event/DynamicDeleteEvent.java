package com.zaltatro.fanxing.allinone.watch.liveroominone.event;

/**
 * Posted when a dynamic is deleted (or taken down after its audit): the lists showing it drop it.
 */
public class DynamicDeleteEvent {
    public String dynamicId;

    public DynamicDeleteEvent(String dynamicId) {
        this.dynamicId = dynamicId;
    }
}
