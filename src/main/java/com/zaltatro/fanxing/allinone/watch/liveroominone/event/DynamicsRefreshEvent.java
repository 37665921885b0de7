package com.zaltatro.fanxing.allinone.watch.liveroominone.event;

/**
 * Posted when a star's dynamics changed (dynamicId: the one removed): the lists showing them
 * drop it or reload.
 */
public class DynamicsRefreshEvent {
    public String dynamicId;

    public DynamicsRefreshEvent(String dynamicId) {
        this.dynamicId = dynamicId;
    }
}
