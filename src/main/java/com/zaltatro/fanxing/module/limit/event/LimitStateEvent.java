package com.zaltatro.fanxing.module.limit.event;

/**
 * Posted when the room's watch limit starts (limited) or ends (not limited).
 */
public class LimitStateEvent {
    public final boolean limited;

    public LimitStateEvent(boolean limited) {
        this.limited = limited;
    }
}
