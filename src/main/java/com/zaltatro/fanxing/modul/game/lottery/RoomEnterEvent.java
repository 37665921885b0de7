package com.zaltatro.fanxing.modul.game.lottery;

/**
 * Posted through BrowserBridgeHelper: true when the slot machine room opens, false on destroy.
 */
public class RoomEnterEvent {
    public boolean enabled;

    public RoomEnterEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
