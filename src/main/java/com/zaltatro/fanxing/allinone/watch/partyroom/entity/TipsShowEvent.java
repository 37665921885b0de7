package com.zaltatro.fanxing.allinone.watch.partyroom.entity;

/**
 * Asks the party room to show the guide tip of the given type (0 skin, 1 exposure room, ...).
 */
public class TipsShowEvent {
    private final int type;

    public TipsShowEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
