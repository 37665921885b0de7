package com.zaltatro.fanxing.allinone.watch.liveroominone.entity;

/**
 * Tells the room to turn a feature on or off; posted with false before a web page covers it.
 */
public class ToggleEvent {
    public final boolean enabled;

    public ToggleEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
