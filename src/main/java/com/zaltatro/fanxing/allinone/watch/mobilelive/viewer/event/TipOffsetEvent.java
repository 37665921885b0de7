package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event;

/**
 * The room's tips follow a scroll: while active they move up by offset (px); without updateOffset
 * the last offset is applied again.
 */
public class TipOffsetEvent {
    public final boolean active;
    public final boolean updateOffset;
    public final int offset;

    public TipOffsetEvent(boolean active, boolean updateOffset, int offset) {
        this.active = active;
        this.updateOffset = updateOffset;
        this.offset = offset;
    }
}
