package com.zaltatro.fanxing.allinone.watch.liveroominone.event;

/**
 * Posted when a dynamic's status changes on the server, so every list holding the same id can
 * update it in place. type 2: publish status, where status 1 is published and 2 is not.
 */
public class DynamicsStatusChangeEvent {
    public String dynamicId;
    public int type;
    public int status;
}
