/*
 * Bundles a long timestamp with enabled and pinned flags, all set from constructor arguments.
 */
package com.zaltatro.allinone.watch.dynamic.event;

public class TimestampFlagsEvent {
    public long timestamp;
    public boolean enabled, pinned;

    public TimestampFlagsEvent(long timestamp, boolean enabled, boolean pinned) {
        this.timestamp = timestamp;
        this.enabled = enabled;
        this.pinned = pinned;
    }
}
