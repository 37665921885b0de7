package com.zaltatro.fanxing.allinone.watch.liveroominone.event;

/**
 * A dynamic's status changed (type 2: set on the detail page, with the new status; type 3: the
 * detail should be reloaded).
 */
public class DynamicStatusEvent {
    public String dynamicId;
    public int type;
    public int status;
}
