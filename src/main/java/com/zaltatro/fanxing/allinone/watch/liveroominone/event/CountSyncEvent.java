package com.zaltatro.fanxing.allinone.watch.liveroominone.event;

/**
 * The server's comment (type 1) or like (type 2) count of a dynamic, for the lists to show.
 */
public class CountSyncEvent {
    public int type;
    public String dynamicId;
    public long count;

    public CountSyncEvent(int type, String dynamicId, long count) {
        this.type = type;
        this.dynamicId = dynamicId;
        this.count = count;
    }
}
