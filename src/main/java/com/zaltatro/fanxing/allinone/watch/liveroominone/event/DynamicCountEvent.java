package com.zaltatro.fanxing.allinone.watch.liveroominone.event;

/**
 * The detail page's comment (type 1) or like (type 2) count of a dynamic; animate asks the lists
 * to animate the change.
 */
public class DynamicCountEvent {
    public int type;
    public String dynamicId;
    public long count;
    public boolean animate;

    public DynamicCountEvent(int type, String dynamicId) {
        this.type = type;
        this.dynamicId = dynamicId;
    }
}
