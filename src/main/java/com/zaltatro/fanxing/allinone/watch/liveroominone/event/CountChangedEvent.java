package com.zaltatro.fanxing.allinone.watch.liveroominone.event;

/**
 * A dynamic's comment (type 1) or like (type 2) count as another page now has it.
 */
public class CountChangedEvent {
    public String dynamicId;
    public int type;
    public int count;

    public CountChangedEvent(String dynamicId, int type, int count) {
        this.dynamicId = dynamicId;
        this.type = type;
        this.count = count;
    }
}
