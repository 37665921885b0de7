package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event;

/**
 * The room's tips move with the content under them: active, the shown tips are moved up by the
 * offset (px); updateOffset, offset is the new one (else the last one is applied again).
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
