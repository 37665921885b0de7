package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event;

/**
 * A PK's change of the room's stream layout (as it starts or ends): a layout change that the room's
 * players hear as such; needRefresh: the stream is to be pulled again (false when it is preloaded).
 */
public class ChangeStreamEvent extends StreamLayoutChangeEvent {
    public final boolean needRefresh;

    public ChangeStreamEvent(int layout, boolean broadcast) {
        this(layout, broadcast, true);
    }

    public ChangeStreamEvent(int layout, boolean broadcast, boolean needRefresh) {
        super(layout, broadcast);
        this.needRefresh = needRefresh;
    }
}
