package com.zaltatro.fanxing.allinone.watch.liveroominone.event;

/**
 * Posted when a count of a dynamic changed elsewhere: type 1 its comments, type 2 its likes.
 */
public class DynamicCountChangeEvent {
    public String dynamicId;
    public int type;
    public int count;
}
