/*
 * Carries one final flag that tells receivers the overlay's new state.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.entity;

/**
 * 直播间的浮层打开（true）或收起（false）。
 */
public class LiveRoomToggleEvent {
    public final boolean open;

    public LiveRoomToggleEvent(boolean open) {
        this.open = open;
    }
}
