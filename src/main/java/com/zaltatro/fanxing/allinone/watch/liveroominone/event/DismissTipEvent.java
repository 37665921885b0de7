package com.zaltatro.fanxing.allinone.watch.liveroominone.event;

/**
 * Closes the room's tip of a type (-1: whatever tip shows).
 */
public class DismissTipEvent {

    public final int tipType;

    public DismissTipEvent(int tipType) {
        this.tipType = tipType;
    }
}
